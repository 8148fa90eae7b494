/*
 * Robolectric tests that walk the shop's goods screens: home row to detail, detail to spec sheet,
 * comment list and favourite, checking views and the JSON in server.data. Each screen is built
 * from the intent the previous one started, read through started(), so extras pass exactly as the
 * app sent them. Loading is asynchronous, so the tests poll with await() rather than asserting at
 * once. Any read or write of server.data holds its lock. Flows that need a user call login()
 * first. Values the tests poke in, such as stock or user level, are set before the screen that
 * reads them is opened.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.ShopTestCase;
import com.telnotix.component.api.UserAccountManager;
import com.telnotix.component.api.CartCountManager;
import com.telnotix.component.api.GoodDetailManager;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.component.view.HorizontalListView;
import com.telnotix.hamster.fragment.MenuRightFragment;
import com.telnotix.hamster.model.PHOTO;
import com.ecmoban.android.moban.R;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Goods detail: prices, specification sheet (add to cart, buy now, quantity), comments, favourite.
 */
public class GoodDetailTest extends ShopTestCase {

	/** The detail screen of the goods, once loaded, with the managers the main screen builds. */
	GoodDetailActivity open(int goodsId) throws Exception {
		// The two objects are dropped at once; the detail relies only on what their constructors
		// set up, as when the main screen has run first.
		new UserAccountManager(context());
		new CartCountManager(context());
		Intent intent = new Intent(context(), GoodDetailActivity.class).putExtra("good_id", goodsId);
		GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
		// The description fills only when the goods load ends, so callers get a loaded screen.
		// Goods that never load would hang here, which is why the unknown-id case at the end
		// builds its activity directly.
		await(() -> detail.model.description.length() > 0);
		return detail;
	}

	/** The spec sheet the detail's spec row opens. */
	SpecificationActivity sheet(GoodDetailActivity detail) {
		// The click only records a started intent; the sheet is then built from that intent so it
		// gets the extras the detail really sent.
		detail.findViewById(R.id.gooddetail_spec).performClick();
		return Robolectric.buildActivity(SpecificationActivity.class, started(detail)).setup().get();
	}

	/**
	 * Each call consumes one recorded intent, so repeated calls return the starts in order and
	 * null once none is left.
	 */
	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first search returning the first TextView whose whole text equals the given text, or
	 * null. It lets the tests tap spec values such as "128G" that have no view id.
	 */
	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Copies user 1's cart through its JSON string while holding the server's lock, so assertions
	 * read a snapshot the server thread cannot change meanwhile.
	 */
	JSONArray cart() throws Exception {
		synchronized (server.data) {
			return new JSONArray(server.data.find("users", "user_id", "1").optJSONArray("cart").toString());
		}
	}

	@Test
	public void homeGoodsTapShowsDetail() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		HorizontalListView newGoods = (HorizontalListView) main.findViewById(R.id.horizontallistview1);
		await(() -> newGoods.getAdapter().getCount() > 0);
		// Tapping the first new-goods row, at position 0, must start the detail with good_id 1.
		newGoods.performItemClick(newGoods.getAdapter().getView(0, null, newGoods), 0, 0);
		Intent tap = started(main);
		assertEquals(1, tap.getIntExtra("good_id", 0));
		GoodDetailActivity a = Robolectric.buildActivity(GoodDetailActivity.class, tap).setup().get();
		await(() -> a.model.description.length() > 0);

		assertEquals("智能手机 X1", a.nameView.getText().toString());
		assertEquals("￥1799.00", a.priceView.getText().toString());
		assertEquals("市场价：￥2399.00", a.marketPriceView.getText().toString());
		assertEquals("9.0折", a.discountView.getText().toString());
		assertTrue(a.countdownView.getText().toString().startsWith("剩余 "));
		// Three indicator children here and a size extra of 3 when the first gallery picture is
		// tapped.
		assertEquals(3, a.indicatorLayout.getChildCount());
		assertEquals(10, a.commentAdapter.getCount());
		assertTrue(a.model.description.contains("智能手机 X1"));
		// The second tab shows the property text, which ends with the stock, and hides the
		// description web view.
		a.findViewById(R.id.gooddetail_tab_two).performClick();
		assertTrue(text(a, R.id.gooddetail_property).endsWith("库存：50"));
		assertEquals(View.GONE, a.findViewById(R.id.gooddetail_webview).getVisibility());
		a.galleryItems.get(0).performClick();
		assertEquals(3, started(a).getIntExtra("size", 0));

		// Sharing reads the settings config, so the test waits for it to load before opening the
		// right-hand menu.
		await(() -> SettingsComponent.getInstance().config != null);
		a.findViewById(R.id.gooddetail_menu).performClick();
		a.findViewById(R.id.toshare).performClick();
		assertTrue(started(a).getStringExtra("goodsurl").endsWith("&id=1"));
		// Without a small picture the share takes the thumb, else the full picture.
		ReflectionHelpers.setField(GoodDetailManager.getInstance().goods, "img", PHOTO.fromJson(new JSONObject("{small:'',thumb:'t.png',url:'u.png'}")));
		a.findViewById(R.id.toshare).performClick();
		assertEquals("t.png", started(a).getStringExtra("goodurl"));
		ReflectionHelpers.setField(GoodDetailManager.getInstance().goods, "img", PHOTO.fromJson(new JSONObject("{small:'',thumb:'',url:'u.png'}")));
		a.findViewById(R.id.toshare).performClick();
		assertEquals("u.png", started(a).getStringExtra("goodurl"));
		MenuRightFragment menu = (MenuRightFragment) a.getSupportFragmentManager().findFragmentById(R.id.gooddetail_menu_right);
		// A bitmap decoded from a bundled drawable must pass the menu's share-image check.
		assertTrue(menu.checkShareImage(new UMImage(a, BitmapFactory.decodeResource(a.getResources(), R.drawable.umeng_socialize_share_pic))));
		a.findViewById(R.id.tosearch).performClick();
		assertEquals(SearchActivity.class.getName(), started(a).getComponent().getClassName());
		// The home button starts the main screen and also finishes the detail.
		a.findViewById(R.id.backmain).performClick();
		assertEquals(TelnoTixMainActivity.class.getName(), started(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void priceIsPromotionThenMemberPriceThenShopPrice() throws Exception {
		// Each open() builds a fresh detail, so the price is recomputed from the current login and
		// the level stored in the "userInfo" preferences. As a guest, goods 2 shows 299.00.
		assertEquals("￥299.00", open(2).priceView.getText().toString());
		login();
		context().getSharedPreferences("userInfo", 0).edit().putString("level", "注册用户").commit();
		// With level "注册用户" goods 2 drops to 284.05, while goods 1 keeps its shop price 1799.00.
		assertEquals("￥284.05", open(2).priceView.getText().toString());
		assertEquals("￥1799.00", open(1).priceView.getText().toString());
		context().getSharedPreferences("userInfo", 0).edit().putString("level", "游客").commit();
		// Level "游客" gives the guest price 299.00 again, though the user is still logged in.
		assertEquals("￥299.00", open(2).priceView.getText().toString());
	}

	@Test
	public void sheetAddsChosenSpecsToCart() throws Exception {
		SpecificationActivity loggedOut = sheet(open(1));
		// Logged out, add to cart starts the login screen with the no_login toast instead of
		// calling the server.
		loggedOut.findViewById(R.id.spec_add_to_cart).performClick();
		assertEquals(LoginActivity.class.getName(), started(loggedOut).getComponent().getClassName());
		assertEquals(context().getString(R.string.no_login), ShadowToast.getTextOfLatestToast());

		login();
		GoodDetailActivity detail = open(1);
		SpecificationActivity s = sheet(detail);
		// Picking 128G raises the total to 1999.00, which is 200.00 above the 1799.00 shown for
		// this goods in the first test.
		find(s.getWindow().getDecorView(), "128G").performClick();
		assertEquals("总价：1999.00", text(s, R.id.good_total_price));
		s.findViewById(R.id.spec_add_to_cart).performClick();
		// The sheet finishes only once the server has answered, so the test waits for it rather
		// than asserting.
		await(s::isFinishing);
		assertEquals(context().getString(R.string.add_to_cart_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, CartCountManager.getInstance().cartCount);
		JSONObject line = cart().getJSONObject(0);
		// The stored line keeps the spec ids the sheet sent, in order, and a quantity of 1.
		assertEquals("[101,104]", line.getJSONArray("spec_ids").toString());
		assertEquals(1, line.getInt("goods_number"));
	}

	@Test
	public void closedSheetLeavesTheEventBus() throws Exception {
		GoodDetailActivity detail = open(1);
		detail.findViewById(R.id.gooddetail_spec).performClick();
		ActivityController<SpecificationActivity> sheet = Robolectric.buildActivity(SpecificationActivity.class,
				started(detail)).setup();
		// Going through pause, stop and destroy, as a closed screen does, must take the sheet off
		// the default EventBus. Otherwise a dead activity would keep receiving events.
		sheet.pause().stop().destroy();
		assertFalse(EventBus.getDefault().isRegistered(sheet.get()));
	}

	@Test
	public void buyNowChecksOutOrAsksForAnAddress() throws Exception {
		login();
		SpecificationActivity s = sheet(open(2));
		// Logged in but with no address, buy now starts the add-address screen.
		s.findViewById(R.id.spec_buy_now).performClick();
		await(() -> shadowOf(s).peekNextStartedActivity() != null);
		assertEquals(AddAddressActivity.class.getName(), started(s).getComponent().getClassName());

		// Gives user 1 a default address under the lock, so the second buy now can go through to
		// checkout.
		synchronized (server.data) {
			server.data.find("users", "user_id", "1").put("addresses", new JSONArray()
					.put(new JSONObject("{id:1,consignee:'A',mobile:'1',address:'B',default_flag:1}")));
		}
		s.findViewById(R.id.spec_buy_now).performClick();
		await(() -> shadowOf(s).peekNextStartedActivity() != null);
		Intent balance = started(s);
		assertEquals(BalanceActivity.class.getName(), balance.getComponent().getClassName());
		JSONObject line = cart().getJSONObject(0);
		// rec_ids carries just the new cart line's id, as a one-element list such as "[7]".
		assertEquals("[" + line.getInt("rec_id") + "]", balance.getSerializableExtra("rec_ids").toString());
		assertEquals(2, line.getInt("goods_number"));

		// Goods 8 is bought from the detail's own button, without the sheet; its line becomes the
		// second cart entry, index 1.
		GoodDetailActivity detail = open(8);
		detail.findViewById(R.id.gooddetail_buy_now).performClick();
		await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		balance = started(detail);
		assertEquals(BalanceActivity.class.getName(), balance.getComponent().getClassName());
		assertEquals("[" + cart().getJSONObject(1).getInt("rec_id") + "]", balance.getSerializableExtra("rec_ids").toString());
	}

	@Test
	public void quantityStaysWithinStockAndTotalFollowsChoice() throws Exception {
		synchronized (server.data) {
			// Stock 2 is set before the sheet opens, so the sheet's limit is 2.
			server.data.goods(9).put("stock", 2);
		}
		login();
		SpecificationActivity s = sheet(open(9));
		// Minus at quantity 1 stays at 1.
		s.findViewById(R.id.shop_car_item_min).performClick();
		assertEquals("1", text(s, R.id.shop_car_item_editNum));
		// From 1, the first plus gives 2; the second would give 3, above stock 2, so it is refused
		// with the understock toast and 2 stays.
		s.findViewById(R.id.shop_car_item_sum).performClick();
		s.findViewById(R.id.shop_car_item_sum).performClick();
		assertEquals("2", text(s, R.id.shop_car_item_editNum));
		assertEquals(context().getString(R.string.understock), ShadowToast.getTextOfLatestToast());
		// With two items the total is 136.00; ticking 礼品袋 adds 10.00, giving 146.00, and a second
		// tap removes it again.
		find(s.getWindow().getDecorView(), "礼品袋").performClick();
		assertEquals("总价：146.00", text(s, R.id.good_total_price));
		find(s.getWindow().getDecorView(), "礼品袋").performClick();
		assertEquals("总价：136.00", text(s, R.id.good_total_price));
		((TextView) s.findViewById(R.id.shop_car_item_editNum)).setText("3");
		assertEquals("总价：136.00", text(s, R.id.good_total_price));

		s.findViewById(R.id.spec_add_to_cart).performClick();
		await(s::isFinishing);
		// The cart already holds 2 of the 2 in stock, so adding one more is refused with the
		// understock toast. The sheet stays open and the cart line is unchanged.
		SpecificationActivity again = sheet(open(9));
		again.findViewById(R.id.spec_add_to_cart).performClick();
		await(() -> context().getString(R.string.understock).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
		assertEquals(2, cart().getJSONObject(0).getInt("goods_number"));
	}

	@Test
	public void commentsLoadPageByPageOrShowEmpty() throws Exception {
		GoodDetailActivity detail = open(1);
		detail.findViewById(R.id.gooddetail_comment_all).performClick();
		CommentActivity c = Robolectric.buildActivity(CommentActivity.class, started(detail)).setup().get();
		// Comments come newest first in pages of 10: the first page starts with comment 12, and
		// loading more adds the last two, down to comment 1.
		await(() -> c.comments.size() == 10);
		assertEquals("第12条评论：手机很好用。", c.comments.get(0).getContent());
		loadMoreFooter(c.commentList).performClick();
		await(() -> c.comments.size() == 12);
		assertEquals("第1条评论：手机很好用。", c.comments.get(11).getContent());
		// A short last page hides the load-more footer.
		assertEquals(View.GONE, loadMoreFooter(c.commentList).getVisibility());

		// CommentActivity takes the goods id as "id"; goods 2 has no comments, so the empty view
		// appears.
		CommentActivity empty = Robolectric.buildActivity(CommentActivity.class,
				new Intent(context(), CommentActivity.class).putExtra("id", 2)).setup().get();
		await(() -> empty.findViewById(R.id.no_comment).getVisibility() == View.VISIBLE);
	}

	@Test
	public void favouriteIsStoredOnceAndUnknownGoodsRefused() throws Exception {
		GoodDetailActivity guest = open(5);
		// A guest tapping favourite is sent to login, and nothing is stored.
		guest.collectButton.performClick();
		assertEquals(LoginActivity.class.getName(), started(guest).getComponent().getClassName());

		login();
		GoodDetailActivity a = open(5);
		a.collectButton.performClick();
		await(() -> context().getString(R.string.collection_success).equals(ShadowToast.getTextOfLatestToast()));
		synchronized (server.data) {
			// The server keeps favourites as a list of goods ids on the user.
			assertEquals("[5]", server.data.find("users", "user_id", "1").getJSONArray("collects").toString());
		}
		GoodDetailActivity again = open(5);
		// Reopening the detail shows the favourited drawable, and a second tap only answers
		// "collected" without storing the goods again.
		assertEquals(R.drawable.nsdk_drawable_rg_ic_turn_left_s,
				shadowOf(again.collectButton.getDrawable()).getCreatedFromResId());
		again.collectButton.performClick();
		await(() -> context().getString(R.string.collected).equals(ShadowToast.getTextOfLatestToast()));

		// Id 99 matches no goods, so the activity is built without open(), whose wait for a
		// description would never end. Favouriting it gets the unexist_information toast.
		Intent intent = new Intent(context(), GoodDetailActivity.class).putExtra("good_id", 99);
		GoodDetailActivity unknown = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
		unknown.collectButton.performClick();
		await(() -> context().getString(R.string.unexist_information).equals(ShadowToast.getTextOfLatestToast()));
	}
}
