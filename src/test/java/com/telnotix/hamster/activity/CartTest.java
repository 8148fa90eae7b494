/*
 * Exercises the cart in two places, the stand-alone cart screen and the main screen's cart tab,
 * against cart lines written straight into user 1 of the server data. user logs in, creates the
 * settings and cart-count managers the screens read, and seeds the cart; cart(ShopData, ...)
 * builds the lines and cart(JSONObject) reads them back, both under the server.data monitor. The
 * expected totals fit goods 2 at 284.05, goods 10 at 42.75 and goods 12 at 29.90; for example,
 * 284.05 + 2 × 42.75 = 369.55.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.ShopTestCase;
import com.telnotix.component.api.CartCountManager;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.hamster.adapter.CartAdapter;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ShopData;

/**
 * The cart screen and the cart tab: lines and total, quantities, delete, settle.
 */
public class CartTest extends ShopTestCase {

	/** User 1 (logged in, cart singletons ready) whose cart holds the lines {goods_id, number, ...}. */
	JSONObject user(int... lines) throws Exception {
		// Login comes first, then the two managers; the cart count is later read through
		// CartCountManager.getInstance.
		login();
		new SettingsComponent(context());
		new CartCountManager(context());
		return cart(server.data, lines);
	}

	/** Puts the lines {goods_id, number, ...} (rec_id 100, 102, ...) in user 1's cart; returns the user. */
	static JSONObject cart(ShopData data, int... lines) throws Exception {
		// Lines are written under the server.data monitor, the same lock that every read of
		// server.data in these tests takes.
		synchronized (data) {
			JSONArray cart = new JSONArray();
			// lines holds pairs, so i steps by two and rec_id is 100 + i: user(2, 1, 10, 2) gives
			// rec 100 with goods 2 × 1 and rec 102 with goods 10 × 2. An odd-length array would
			// throw on lines[i + 1].
			for (int i = 0; i < lines.length; i += 2) {
				cart.put(new JSONObject().put("rec_id", 100 + i).put("goods_id", lines[i])
						.put("spec_ids", new JSONArray()).put("goods_number", lines[i + 1]));
			}
			// JSONObject.put returns the same object, so the user record itself is returned; the
			// whole cart is replaced, not appended to.
			return data.find("users", "user_id", "1").put("cart", cart);
		}
	}

	@Test
	public void cartListsSettlesAndDeletesCheckedLines() throws Exception {
		JSONObject user = user(2, 1, 10, 2);
		ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		// The adapter fills only after the server answers, so the total is checked once both lines
		// are listed.
		await(() -> a.cartAdapter.getCount() == 2);
		assertEquals("合计：￥369.55", a.totalText.getText().toString());

		// No address yet: settling asks for one.
		a.settleButton.performClick();
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(AddAddressActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// In edit mode, check-all ticks both lines, and delete asks for confirmation through a
		// ConfirmDialog before the lines go.
		a.editButton.performClick();
		a.checkAllBox.performClick();
		a.findViewById(R.id.cart_delete).performClick();
		((ConfirmDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
		// The deletion is checked in the server's copy of the cart first, then on the empty view
		// and on the shared cart count, which drops to 0.
		await(() -> cart(user).length() == 0);
		assertEquals(View.VISIBLE, a.emptyView.getVisibility());
		assertEquals(0, CartCountManager.getInstance().cartCount);
	}

	@Test
	public void removingEveryLineWhileEditingShowsTheEmptyCartOnDone() throws Exception {
		user(2, 1);
		ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		await(() -> a.cartAdapter.getCount() == 1);
		a.editButton.performClick();
		// The row view is drawn by the adapter directly; its delete button removes that line while
		// the screen is still in edit mode.
		a.cartAdapter.getView(0, null, a.listView).findViewById(R.id.cart_item_delete).performClick();
		// Leaving edit mode with no lines left must switch to the empty view and hide the bottom
		// bar.
		a.editButton.performClick();
		assertEquals(View.VISIBLE, a.emptyView.getVisibility());
		assertEquals(View.GONE, a.bottomLayout.getVisibility());
	}

	@Test
	public void totalFollowsPricesAndQuantitiesWhileEditing() throws Exception {
		JSONObject user = user(12, 3, 2, 1);
		ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		await(() -> a.cartAdapter.getCount() == 2);
		// 3 × 29.90 + 284.05 = 373.75, and the count is 3 + 1 = 4 items.
		assertEquals("合计：￥373.75", a.totalText.getText().toString());
		assertEquals(4, CartCountManager.getInstance().cartCount);

		a.editButton.performClick();
		// Plus on the first line raises 3 to 4. Minus on the second line, already at 1, leaves it
		// at 1, so the total is 4 × 29.90 + 284.05 = 403.65.
		a.cartAdapter.getView(0, null, a.listView).findViewById(R.id.cart_item_plus).performClick();
		a.cartAdapter.getView(1, null, a.listView).findViewById(R.id.cart_item_minus).performClick();
		await(() -> "合计：￥403.65".equals(a.totalText.getText().toString()));
		a.editButton.performClick();
		// After edit mode is left, the count settles at 4 + 1 = 5 and the server keeps the second
		// line at 1.
		await(() -> CartCountManager.getInstance().cartCount == 5);
		assertEquals(1, cart(user).optJSONObject(1).optInt("goods_number"));
		assertEquals("合计：￥403.65", a.totalText.getText().toString());
	}

	@Test
	public void cartTabAsksLoginThenListsDeletesAndChecksOut() throws Exception {
		ActivityController<TelnoTixMainActivity> c = Robolectric.buildActivity(TelnoTixMainActivity.class).setup();
		TelnoTixMainActivity main = c.get();
		// Before login the cart tab shows its login prompt.
		main.findViewById(R.id.tab_three).performClick();
		await(() -> main.findViewById(R.id.cart_fragment_login) != null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.cart_fragment_login).getVisibility());

		JSONObject user = user(2, 1, 10, 2);
		// Pausing and resuming the main screen makes the cart tab load again, now that user 1 is
		// logged in.
		c.pause().resume();
		TextView total = (TextView) main.findViewById(R.id.cart_fragment_total);
		await(() -> "合计：￥369.55".equals(total.getText().toString()));
		assertEquals(View.GONE, main.findViewById(R.id.cart_fragment_login).getVisibility());
		ListView list = (ListView) main.findViewById(R.id.cart_fragment_list);
		CartAdapter adapter = (CartAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		adapter.getView(0, null, list).findViewById(R.id.cart_item_delete).performClick();
		// Deleting the first line (goods 2) leaves goods 10 × 2, so the total becomes 2 × 42.75 =
		// 85.50.
		await(() -> cart(user).length() == 1 && "合计：￥85.50".equals(total.getText().toString()));

		// No address yet: settling asks for one.
		main.findViewById(R.id.cart_checkout).performClick();
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(AddAddressActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		synchronized (server.data) {
			// With a default address, the next checkout goes on to order confirmation with the one
			// remaining line.
			user.put("addresses", new JSONArray("[{id:50,default_flag:1}]"));
		}
		main.findViewById(R.id.cart_checkout).performClick();
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(BalanceActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, ((ArrayList<?>) next.getSerializableExtra("good_list")).size());
	}

	/**
	 * Returns the user's live cart array, read under the server.data monitor because the server
	 * changes it while screens run.
	 */
	JSONArray cart(JSONObject user) {
		synchronized (server.data) {
			return user.optJSONArray("cart");
		}
	}
}
