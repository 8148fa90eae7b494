/*
 * Walks orders from goods detail and cart through the confirmation screen to the pay page, and
 * checks the order each payment leaves in user 1's server data. user seeds the login, cart lines
 * and two addresses; payments waits for the five enabled payments; next builds the screen that the
 * given one started last; back feeds a finished picker's result to its opener; order reads a field
 * of the last order. The pickers rely on that order of calls: the opener starts the picker, the
 * picker finishes with a result, and then back delivers it. The totals fit a balance of 500.00 and
 * goods 2 at 284.05.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telnotix.ShopTestCase;
import com.telnotix.component.api.CartCountManager;
import com.telnotix.component.api.SettingsComponent;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Checkout and payment: from the goods detail through cart and order confirmation to the pay page.
 */
public class CheckoutTest extends ShopTestCase {

	/**
	 * User 1's record, kept so that tests can read its orders and cart after the screens have
	 * changed them.
	 */
	JSONObject user;

	/** Logged-in user 1 with addresses 50 (default) and 51 and the given cart lines. */
	void user(int... lines) throws Exception {
		login();
		new CartCountManager(context());
		synchronized (server.data) {
			// Address 50 is the default that confirmation starts with; 51 has only a consignee,
			// which is enough for it to be chosen.
			user = CartTest.cart(server.data, lines).put("addresses", new JSONArray("[{id:50,consignee:李四,"
					+ "mobile:'13900000000',address:上海市示例路50号,default_flag:1},{id:51,consignee:王五,default_flag:0}]"));
		}
	}

	/** The payment list as the home screen loads it. */
	void payments() throws Exception {
		SettingsComponent settings = new SettingsComponent(context());
		settings.loadPayments(null);
		// Waits until all five enabled payments are loaded, so the pickers list them by position.
		await(() -> settings.enabledPayments.size() == 5);
	}

	/** The screen that from started last, built. */
	<T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// The started intent is checked against the expected class before the screen is built from
		// it, so a wrong step fails here rather than later.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the result of the finished picker back to the screen that opened it. */
	void back(Activity to, Activity picker) throws Exception {
		// The picker must have finished, and so set its result, before the result is passed on;
		// the picker's own intent identifies the request that started it.
		await(() -> picker.isFinishing());
		shadowOf(to).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	/** A field of the user's last order. */
	String order(String key) {
		synchronized (server.data) {
			JSONArray orders = user.optJSONArray("orders");
			// Reads the newest order, which is the last one in the array.
			return orders.optJSONObject(orders.length() - 1).optString(key);
		}
	}

	@Test
	public void goodsDetailToOrderPaidByBalance() throws Exception {
		user();
		// The user level is stored in the userInfo preferences before any screen reads it.
		context().getSharedPreferences("userInfo", 0).edit().putString("level", "注册用户").commit();
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		// Building the main screen loads the payment list that confirmation needs later.
		await(() -> SettingsComponent.getInstance().enabledPayments.size() > 0);
		Intent intent = new Intent(main, GoodDetailActivity.class).putExtra("good_id", 2);
		GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
		await(() -> detail.priceView.getText().length() > 0);
		assertEquals("￥284.05", detail.priceView.getText().toString());
		detail.findViewById(R.id.gooddetail_add_cart).performClick();
		// One rec_id back from the server means the goods is in the cart.
		await(() -> detail.model.recIds.size() == 1);
		detail.findViewById(R.id.gooddetail_cart).performClick();

		ShoppingCartActivity cart = next(detail, ShoppingCartActivity.class);
		await(() -> cart.cartAdapter.getCount() == 1);
		cart.settleButton.performClick();
		BalanceActivity balance = next(cart, BalanceActivity.class);
		// Submitting waits until the button is enabled.
		await(() -> balance.submitButton.isEnabled());
		balance.submitButton.performClick();
		ChoosePayActivity pay = next(balance, ChoosePayActivity.class);
		await(() -> pay.payResult == 1);
		// With 500.00 on the account, paying 284.05 leaves 215.95.
		assertEquals("您的账户余额可用：￥215.95。", pay.resultText.getText().toString());
		assertEquals("await_ship", order("status"));
		assertEquals(0, user.getJSONArray("cart").length());
	}

	@Test
	public void confirmationPicksAddressShippingPaymentAndPlacesCashOnDelivery() throws Exception {
		user(2, 1, 10, 2, 8, 1);
		payments();
		Intent intent = new Intent(context(), BalanceActivity.class)
				.putExtra("rec_ids", new ArrayList<Integer>(Arrays.asList(100, 102)));
		BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, intent).setup().get();
		await(() -> balance.submitButton.isEnabled());
		assertEquals(2, balance.goodsListView.getAdapter().getCount());
		assertEquals("李四  13900000000  上海市示例路50号", balance.addressText.getText().toString());
		assertEquals("普通快递", balance.shippingText.getText().toString());
		assertEquals("￥0.00", balance.shippingFeeText.getText().toString());

		balance.addressItem.performClick();
		AddressManageActivity addresses = next(balance, AddressManageActivity.class);
		await(() -> addresses.addressAdapter.getCount() == 2);
		// Row 1 is address 51, so its consignee 王五 must then lead the address text.
		addresses.addressAdapter.getView(1, null, addresses.addressListView).performClick();
		back(balance, addresses);
		await(() -> balance.addressText.getText().toString().startsWith("王五"));

		balance.shippingItem.performClick();
		ShippingActivity shipping = next(balance, ShippingActivity.class);
		// Shipping row 1 carries a fee of 20.00, where the default was free.
		shipping.shippingAdapter.getView(1, null, null).performClick();
		back(balance, shipping);
		assertEquals("顺丰速运", balance.shippingText.getText().toString());
		assertEquals("￥20.00", balance.shippingFeeText.getText().toString());

		balance.payTypeItem.performClick();
		// Payment row 1 is cash on delivery.
		back(balance, pick(next(balance, PaymentActivity.class), 1));
		assertEquals("货到付款", balance.payTypeText.getText().toString());

		balance.submitButton.performClick();
		ChoosePayActivity pay = next(balance, ChoosePayActivity.class);
		// 369.55 for the goods plus 20.00 for shipping gives 389.55.
		assertEquals("￥389.55", pay.orderFee);
		await(() -> pay.payResult == 1);
		assertEquals(pay.getString(R.string.choosepay_cod), pay.resultText.getText().toString());
		assertEquals("await_ship", order("status"));
		assertEquals("王五", order("consignee"));
		// Only the ordered lines left the cart; rec 104 is still there.
		assertEquals(1, user.getJSONArray("cart").length());
	}

	@Test
	public void invoiceTypeAndContentChosenAtCheckoutGoWithTheOrder() throws Exception {
		user(2, 1);
		payments();
		Intent intent = new Intent(context(), BalanceActivity.class)
				.putExtra("rec_ids", new ArrayList<Integer>(Arrays.asList(100)));
		BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, intent).setup().get();
		await(() -> balance.submitButton.isEnabled());
		balance.invoiceItem.performClick();
		// The invoice picker is a dialog that holds two lists, one for type and one for content.
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.invoice_type_list);
		ListView contents = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.invoice_content_list);
		assertEquals("[个人, 单位]", rowTexts(types, R.id.invoice_item_text).toString());
		// Row 1 of the types and row 0 of the contents give 单位 and 明细, which confirmation shows
		// together.
		types.performItemClick(null, 1, 1);
		contents.performItemClick(null, 0, 0);
		assertEquals("单位  明细", balance.invoiceText.getText().toString());

		balance.submitButton.performClick();
		await(() -> shadowOf(balance).peekNextStartedActivity() != null);
		// Once the order is placed, the chosen invoice fields are stored with it on the server.
		assertEquals("单位", order("invoice_type"));
		assertEquals("明细", order("invoice_content"));
	}

	/** Taps a row of the payment picker. */
	PaymentActivity pick(PaymentActivity picker, int row) {
		((ListView) picker.findViewById(R.id.payment_list)).getAdapter().getView(row, null, null).performClick();
		// The picker is returned so that back can wait for it to finish.
		return picker;
	}

	/** Opens the pay page of a new unpaid order 900 of user 1 (payment pay_id, amount). */
	ChoosePayActivity pay(String payId, double amount) throws Exception {
		// user() with no lines empties the cart and resets the addresses, so each call starts from
		// the same account.
		user();
		payments();
		String code;
		synchronized (server.data) {
			// The single order 900 replaces any earlier orders, so order() then reads it.
			user.put("orders", new JSONArray().put(new JSONObject("{order_id:900,status:await_pay,goods:[]}")
					.put("pay_id", payId).put("order_amount", amount)));
			// The pay code handed to the pay page is looked up from the payment with this pay_id.
			code = server.data.find("payment", "pay_id", payId).getString("code");
		}
		Intent intent = new Intent(context(), ChoosePayActivity.class).putExtra("orderinfoid", 900)
				.putExtra("pay_code", code).putExtra("orderfee", String.format("￥%.2f", amount));
		ChoosePayActivity a = Robolectric.buildActivity(ChoosePayActivity.class, intent).setup().get();
		// The pay page is returned only once its payResult is 1.
		await(() -> a.payResult == 1);
		return a;
	}

	@Test
	public void balanceIsRefusedWhenShortThenCashOnDeliveryShipsAndBalancePaysTheExactAmount() throws Exception {
		// 500.01 is one cent over the 500.00 balance, so payment by balance is refused and the
		// order stays unpaid.
		ChoosePayActivity a = pay("1", 500.01);
		assertEquals("账户余额不足，请选择其他支付方式", a.resultText.getText().toString());
		assertEquals("await_pay", order("status"));
		a.otherPayLayout.performClick();
		// Switching to row 1, cash on delivery, moves the unpaid order to await_ship.
		back(a, pick(next(a, PaymentActivity.class), 1));
		await(() -> a.getString(R.string.choosepay_cod).equals(a.resultText.getText().toString()));
		assertEquals("await_ship", order("status"));

		// A fresh order of exactly 500 is paid from the balance, leaving 0.00.
		ChoosePayActivity exact = pay("1", 500);
		assertEquals("您的账户余额可用：￥0.00。", exact.resultText.getText().toString());
		assertEquals("await_ship", order("status"));
	}

	@Test
	public void changedToBankTransferShowsAccountAndOrderList() throws Exception {
		ChoosePayActivity a = pay("1", 600);
		a.otherPayLayout.performClick();
		// Row 2 is bank transfer: the order's pay_id becomes 3, the bank details show, and the
		// order still awaits payment.
		back(a, pick(next(a, PaymentActivity.class), 2));
		await(() -> a.bankLayout.getVisibility() == View.VISIBLE);
		assertEquals("3", order("pay_id"));
		assertTrue(a.bankInfoText.getText().toString().startsWith("开户行"));
		assertEquals("await_pay", order("status"));
		a.orderListButton.performClick();
		// The order list opens filtered to unpaid orders.
		assertEquals("await_pay", shadowOf(a).getNextStartedActivity().getStringExtra("flag"));
	}

	@Test
	public void onlineChannelsLeaveTheOrderUnpaid() throws Exception {
		ChoosePayActivity a = pay("5", 88);
		// For payment 5, pressing pay only shows the unpaid message.
		a.payButton.performClick();
		assertEquals(a.getString(R.string.choosepay_unpaid), a.resultText.getText().toString());
		assertEquals("await_pay", order("status"));

		a = pay("4", 88);
		a.payButton.performClick();
		// Payment 4 opens a web page whose HTML names the payment channel; in both cases the order
		// stays unpaid.
		assertTrue(next(a, PayWebActivity.class).getIntent().getStringExtra("html").contains("支付宝"));
		assertEquals("await_pay", order("status"));
	}
}
