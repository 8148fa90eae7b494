/*
 * Drives the purse screens under Robolectric against the test server's data, with a user logged in
 * before every test. Each test builds an activity, clicks a view, pops the started intent with
 * next or nextName and builds the next screen from that intent, so screens chain the way the app
 * chains them. Loads are asynchronous, so tests wait with await on visible text before asserting.
 * Server state is read or changed only inside blocks synchronized on server.data. The helpers
 * openPurse, openAccount and openWithdrawal each end on the seeded 500.00 balance, so every test
 * starts from the same state.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ecmoban.android.moban.PushActivity;
import com.ecmoban.android.moban.R;
import com.telnotix.ShopTestCase;
import com.telnotix.component.api.RechargeManager;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.hamster.model.PaymentItem;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The purse jobs against the shop server stand-in: purse, account balance, recharge, withdraw and
 * red paper, with their balance and code rules (seed user: balance 500, 100 points, red paper HB05).
 */
public class PurseTest extends ShopTestCase {

	@Before
	public void loggedIn() throws Exception {
		login();
		// Clearing the toast shadow after login means getTextOfLatestToast only sees toasts raised
		// by the test itself.
		ShadowToast.reset();
	}

	@Test
	public void walletMessageOpensPurseWithBalanceRedPapersAndPoints() throws Exception {
		// Stores one push message of type user_wallet as a JSON array string under push_messages.
		// commit writes synchronously, so the PushActivity built next already sees it.
		context().getSharedPreferences("push_messages", 0).edit().putString("messages", new JSONArray()
				.put(new JSONObject().put("type", "user_wallet").put("content", "wallet").put("date", "2024-05-01")
						.put("time", "10:00:00")).toString()).commit();
		PushActivity push = Robolectric.buildActivity(PushActivity.class).setup().get();
		ListView messages = (ListView) push.findViewById(R.id.record_list);
		// The adapter builds row 0 afresh (null convertView). Clicking its content layout is what
		// routes a wallet message to the purse.
		messages.getAdapter().getView(0, null, messages).findViewById(R.id.message_content_layout).performClick();

		MyPurseActivity purse = next(push, MyPurseActivity.class);
		// The balance arrives asynchronously, so the test waits for its formatted text before
		// reading the counts beside it. Seed data gives one red paper and 100 points.
		await(() -> text(purse, R.id.my_purse).equals("￥500.00"));
		assertEquals("1", text(purse, R.id.my_redpaper));
		assertEquals("100", text(purse, R.id.my_integral));
		// Each nextName pops the intent that its own click started, so every assert checks only
		// the screen that one item opens.
		purse.findViewById(R.id.mypurse_purse_item).performClick();
		assertEquals(AccountActivity.class.getName(), nextName(purse));
		purse.findViewById(R.id.mypurse_redpaper_item).performClick();
		assertEquals(RedpapperListActivity.class.getName(), nextName(purse));
		purse.findViewById(R.id.add_redpaper_item).performClick();
		assertEquals(AddRedpaperActivity.class.getName(), nextName(purse));
	}

	@Test
	public void aClosedPurseIsNoLongerUpdated() throws Exception {
		// The first purse is loaded, then paused, stopped and destroyed. After the server balance
		// drops to 200, a new purse shows 200 while the destroyed one must keep showing 500.
		ActivityController<MyPurseActivity> closed = Robolectric.buildActivity(MyPurseActivity.class).setup();
		await(() -> text(closed.get(), R.id.my_purse).equals("￥500.00"));
		closed.pause().stop().destroy();
		synchronized (server.data) {
			server.data.find("users", "user_id", "1").put("user_money", 200.0);
		}
		MyPurseActivity purse = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
		await(() -> text(purse, R.id.my_purse).equals("￥200.00"));
		assertEquals("￥500.00", text(closed.get(), R.id.my_purse));
	}

	@Test
	public void accountShowsBalanceAndLeadsToRechargeWithdrawAndHistory() throws Exception {
		AccountActivity account = openAccount();
		account.findViewById(R.id.account_recharge).performClick();
		assertEquals(YueRechangeActivity.class.getName(), nextName(account));
		account.findViewById(R.id.account_withdraw).performClick();
		assertEquals(WithdrawalActivity.class.getName(), nextName(account));
		account.findViewById(R.id.account_history).performClick();
		assertEquals(RechargeHistoryActivity.class.getName(), nextName(account));
	}

	@Test
	public void rechargeByBankTransferIsRecordedAndWaitsWithoutRaisingTheBalance() throws Exception {
		// Recharge types come from the payments SettingsComponent loads, so they have to be
		// present before the recharge screen is opened.
		loadPayments();
		AccountActivity account = openAccount();
		account.findViewById(R.id.account_recharge).performClick();
		YueRechangeActivity recharge = next(account, YueRechangeActivity.class);
		// The first recharge payment is selected by default. Picking row 1 of the type list
		// switches to the second one.
		assertEquals("货到付款", text(recharge, R.id.yue_choosedtype));
		recharge.findViewById(R.id.yue_choosetype).performClick();
		ListView types = (ListView) recharge.findViewById(R.id.yue_listview);
		types.getAdapter().getView(1, null, types).performClick();
		await(() -> text(recharge, R.id.yue_choosedtype).equals("银行汇款"));
		((EditText) recharge.findViewById(R.id.yue_money)).setText("50");
		recharge.findViewById(R.id.rechange_ok).performClick();

		// Confirming 50 finishes the recharge screen and starts ChoosePayActivity. Its intent
		// carries isrecharge=true and the new record's id as orderinfoid.
		await(() -> recharge.isFinishing());
		Intent payIntent = shadowOf(recharge).getNextStartedActivity();
		assertTrue(payIntent.getBooleanExtra("isrecharge", false));
		ChoosePayActivity pay = Robolectric.buildActivity(ChoosePayActivity.class, payIntent).setup().get();
		// A bank-transfer recharge is not paid in the app, so the pay screen shows the
		// offline-payment text.
		assertEquals(pay.getString(R.string.choosepay_need_line_pay), text(pay, R.id.choosepay_result_text));
		// The server leaves the balance at 500 and only records the recharge, as the first account
		// record, under the id the pay screen received.
		synchronized (server.data) {
			JSONObject user = server.data.find("users", "user_id", "1");
			assertEquals(500.0, user.getDouble("user_money"), 0.001);
			JSONObject record = user.getJSONArray("account_records").getJSONObject(0);
			assertEquals(payIntent.getIntExtra("orderinfoid", 0), record.getInt("recharge_id"));
		}

		RechargeHistoryActivity history = Robolectric.buildActivity(RechargeHistoryActivity.class).setup().get();
		// A history title is the label, two spaces, the amount with two decimals, two spaces, then
		// the payment name. The info text ends with the waiting status.
		assertEquals(pay.getString(R.string.yue_rechange) + "  ￥50.00  银行汇款", row(history, "title", 1));
		assertTrue(row(history, "info", 1).endsWith(pay.getString(R.string.record_waiting)));
	}

	@Test
	public void rechargeRefusesBlankOrZeroAmountAndSendsNothing() throws Exception {
		loadPayments();
		YueRechangeActivity recharge = Robolectric.buildActivity(YueRechangeActivity.class).setup().get();
		// A one-element array lets the anonymous subclass flag a call, since inner classes can
		// capture only effectively final locals.
		boolean[] sent = { false };
		// The manager is swapped after setup, so any request that got past validation would set
		// the flag instead of reaching the server.
		recharge.accountManager = new RechargeManager(recharge) {
			@Override
			public void recharge(Handler handler, String amount, PaymentItem payment) {
				sent[0] = true;
			}
		};
		// An empty amount gives not_null and "0" gives yue_money_wrong. Both are refused before
		// the manager is called.
		recharge.findViewById(R.id.rechange_ok).performClick();
		assertEquals(recharge.getString(R.string.not_null), ShadowToast.getTextOfLatestToast());
		((EditText) recharge.findViewById(R.id.yue_money)).setText("0");
		recharge.findViewById(R.id.rechange_ok).performClick();
		assertEquals(recharge.getString(R.string.yue_money_wrong), ShadowToast.getTextOfLatestToast());
		assertFalse(sent[0]);
	}

	@Test
	public void withdrawTakesTheAmountOffAndPurseAndAccountShowTheNewBalance() throws Exception {
		// Purse and account stay alive during the withdrawal. After success both must refresh: 500
		// minus 120 gives 380 on each screen and on the server.
		MyPurseActivity purse = openPurse();
		purse.findViewById(R.id.mypurse_purse_item).performClick();
		AccountActivity account = next(purse, AccountActivity.class);
		await(() -> text(account, R.id.account_money).equals("￥500.00"));
		WithdrawalActivity withdrawal = openWithdrawal(account);
		((EditText) withdrawal.findViewById(R.id.input_money)).setText("120");
		((EditText) withdrawal.findViewById(R.id.infomation_context)).setText("bank card");
		withdrawal.findViewById(R.id.withdrawal_ok).performClick();

		await(() -> withdrawal.isFinishing());
		assertEquals(withdrawal.getString(R.string.withdraw_succeed), ShadowToast.getTextOfLatestToast());
		await(() -> text(account, R.id.account_money).equals("￥380.00") && text(purse, R.id.my_purse).equals("￥380.00"));
		synchronized (server.data) {
			assertEquals(380.0, server.data.find("users", "user_id", "1").getDouble("user_money"), 0.001);
		}
		RechargeHistoryActivity history = Robolectric.buildActivity(RechargeHistoryActivity.class).setup().get();
		// The withdrawal's history title uses the withdraw label, the amount and the note typed
		// into infomation_context.
		assertEquals(history.getString(R.string.withdraw) + "  ￥120.00  bank card", row(history, "title", 1));
	}

	@Test
	public void withdrawRefusesBlankOrPastTheBalanceAndKeepsTheMoney() throws Exception {
		// Checks run in this order. Blank gives not_null, "." is not a number and gives
		// yue_money_wrong, and 500.01 is above the shown 500 and gives too_large. All three are
		// refused locally.
		WithdrawalActivity withdrawal = openWithdrawal(openAccount());
		EditText amount = (EditText) withdrawal.findViewById(R.id.input_money);
		withdrawal.findViewById(R.id.withdrawal_ok).performClick();
		assertEquals(withdrawal.getString(R.string.not_null), ShadowToast.getTextOfLatestToast());
		amount.setText(".");
		withdrawal.findViewById(R.id.withdrawal_ok).performClick();
		assertEquals(withdrawal.getString(R.string.yue_money_wrong), ShadowToast.getTextOfLatestToast());
		amount.setText("500.01");
		withdrawal.findViewById(R.id.withdrawal_ok).performClick();
		assertEquals(withdrawal.getString(R.string.too_large), ShadowToast.getTextOfLatestToast());

		// The balance shown is 500, but the server's has dropped meanwhile: the server refuses (error 8).
		synchronized (server.data) {
			server.data.find("users", "user_id", "1").put("user_money", 100.0);
		}
		amount.setText("200");
		withdrawal.findViewById(R.id.withdrawal_ok).performClick();
		// 200 passes the local check against the shown 500, so only the server's refusal gives the
		// failed toast. The screen stays open, the balance stays at 100 and no account_records key
		// is created.
		await(() -> withdrawal.getString(R.string.failed).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(withdrawal.isFinishing());
		synchronized (server.data) {
			JSONObject user = server.data.find("users", "user_id", "1");
			assertEquals(100.0, user.getDouble("user_money"), 0.001);
			assertNull(user.optJSONArray("account_records"));
		}
	}

	@Test
	public void addingAFreeRedPaperBindsItAndThePurseCountsIt() throws Exception {
		// HB10 is unbound in the seed data. Binding it sets its user_id to 1 and raises the purse
		// count from 1 to 2.
		MyPurseActivity purse = openPurse();
		purse.findViewById(R.id.add_redpaper_item).performClick();
		AddRedpaperActivity add = next(purse, AddRedpaperActivity.class);
		((EditText) add.findViewById(R.id.redpaper_input)).setText("HB10");
		add.findViewById(R.id.redpaper_ok).performClick();

		await(() -> add.isFinishing());
		assertEquals(add.getString(R.string.redpaper_add_succeed), ShadowToast.getTextOfLatestToast());
		await(() -> text(purse, R.id.my_redpaper).equals("2"));
		synchronized (server.data) {
			assertEquals("1", server.data.find("red_papers", "code", "HB10").getString("user_id"));
		}
		purse.findViewById(R.id.mypurse_redpaper_item).performClick();
		RedpapperListActivity list = next(purse, RedpapperListActivity.class);
		// The list's row 0 is the newly bound paper, shown as its name, two spaces and the amount
		// with two decimals.
		assertEquals("新人红包  ￥10.00", row(list, "title", 2));
	}

	@Test
	public void redPaperRefusesBlankUnknownAndUsedCodes() throws Exception {
		openPurse();
		AddRedpaperActivity add = Robolectric.buildActivity(AddRedpaperActivity.class).setup().get();
		EditText code = (EditText) add.findViewById(R.id.redpaper_input);
		// An empty code is refused at once. HB99 and HB05 need the server's answer, so their
		// toasts are awaited. HB05 is already bound, and it stays bound to user 1.
		add.findViewById(R.id.redpaper_ok).performClick();
		assertEquals(add.getString(R.string.redpaper_code_empty), ShadowToast.getTextOfLatestToast());
		code.setText("HB99");
		add.findViewById(R.id.redpaper_ok).performClick();
		await(() -> add.getString(R.string.redpaper_not_exist).equals(ShadowToast.getTextOfLatestToast()));
		code.setText("HB05");
		add.findViewById(R.id.redpaper_ok).performClick();
		await(() -> add.getString(R.string.been_used).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		synchronized (server.data) {
			assertEquals("1", server.data.find("red_papers", "code", "HB05").getString("user_id"));
		}
	}

	/** The purse as the user centre opens it, once its numbers have loaded. */
	private MyPurseActivity openPurse() throws Exception {
		CustomercenterActivity centre = Robolectric.buildActivity(CustomercenterActivity.class).setup().get();
		centre.findViewById(R.id.center_purse).performClick();
		MyPurseActivity purse = next(centre, MyPurseActivity.class);
		await(() -> text(purse, R.id.my_purse).equals("￥500.00"));
		return purse;
	}

	/**
	 * Reaches the account screen through the purse and waits for its balance, so callers start
	 * from the seeded 500.00.
	 */
	private AccountActivity openAccount() throws Exception {
		MyPurseActivity purse = openPurse();
		purse.findViewById(R.id.mypurse_purse_item).performClick();
		AccountActivity account = next(purse, AccountActivity.class);
		await(() -> text(account, R.id.account_money).equals("￥500.00"));
		return account;
	}

	private WithdrawalActivity openWithdrawal(AccountActivity account) {
		account.findViewById(R.id.account_withdraw).performClick();
		WithdrawalActivity withdrawal = next(account, WithdrawalActivity.class);
		// Asserted without await, so the balance must already be on screen when setup returns.
		assertEquals("￥500.00", text(withdrawal, R.id.user_money));
		return withdrawal;
	}

	/** The payments as the home screen loads them (SettingsComponent; recharge: cod and bank). */
	private void loadPayments() throws Exception {
		SettingsComponent settings = new SettingsComponent(context());
		settings.loadPayments(null);
		// The seed data offers two recharge payments. The loaded list reaching size 2 marks the
		// end of the asynchronous load.
		await(() -> settings.rechargePayments.size() == 2);
	}

	/**
	 * Pops the activity's next started intent, asserts its target and builds that activity with
	 * the same intent so its extras arrive. Each call uses up one intent.
	 */
	private <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private String nextName(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A list screen's row text (key "title" or "info"), once its rows (count of them) are shown. */
	private String row(Activity activity, String key, int count) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.record_list);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		// Only row 0 is read. Each item is a map keyed by title and info.
		return (String) ((Map<?, ?>) list.getAdapter().getItem(0)).get(key);
	}
}
