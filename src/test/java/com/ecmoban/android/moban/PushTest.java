/*
 * Robolectric tests of the messages screen. Each test hands messages to PushAgent.deliver as JSON
 * and opens the screen through the discover screen's push entry. It then reads the list rows and
 * taps them, checking the started intent's target and extras. The second test logs in midway on
 * the same open screen, so the target a tap picks is decided at tap time.
 */
package com.ecmoban.android.moban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.ShopTestCase;
import com.telnotix.hamster.activity.GoodDetailActivity;
import com.telnotix.hamster.activity.GoodsListActivity;
import com.telnotix.hamster.activity.LoginActivity;
import com.telnotix.hamster.activity.MyFindActivity;
import com.telnotix.hamster.activity.MyPurseActivity;
import com.telnotix.hamster.activity.OrderdetailActivity;
import com.telnotix.hamster.activity.SearchActivity;
import com.telnotix.hamster.activity.ShoppingCartActivity;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Messages: what the push stand-in delivered, newest first with date headers; a tap opens the
 * screen the message type names.
 */
public class PushTest extends ShopTestCase {

	static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	void deliver(String type, String key, Object value, String date, String time) throws Exception {
		// The content field is the type and the value joined by a space, so the goods_detail
		// message with id 5 reads "goods_detail 5".
		PushAgent.getInstance(context()).deliver(new JSONObject().put("type", type).put(key, value)
				.put("content", type + " " + value).put("date", date).put("time", time));
	}

	PushActivity openFromDiscover() {
		MyFindActivity find = Robolectric.buildActivity(MyFindActivity.class).setup().get();
		find.findViewById(R.id.find_push).performClick();
		Intent next = shadowOf(find).getNextStartedActivity();
		assertOpens(PushActivity.class, next);
		PushActivity push = Robolectric.buildActivity(PushActivity.class, next).setup().get();
		// Makes the list build its row views now, so that getChildAt in row() finds them.
		shadowOf((ListView) push.findViewById(R.id.record_list)).populateItems();
		return push;
	}

	View row(PushActivity push, int row) {
		return ((ListView) push.findViewById(R.id.record_list)).getChildAt(row);
	}

	String text(PushActivity push, int row, int id) {
		return ((TextView) row(push, row).findViewById(id)).getText().toString();
	}

	Intent tap(PushActivity push, int row) {
		row(push, row).findViewById(R.id.message_content_layout).performClick();
		return shadowOf(push).getNextStartedActivity();
	}

	@Test
	public void messagesShowNewestFirstAndOpenTheirScreen() throws Exception {
		// Uses the same pattern as the date the screen shows, so the expected header text can be
		// built from it.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		deliver("search", "content", "", "2019-01-01", "10:00:00");
		deliver("goods_list", "category_id", "2", "2020-01-02", "10:00:00");
		deliver("goods_detail", "goods_id", 3, today, "08:05:00");
		deliver("goods_detail", "goods_id", 5, today, "09:30:00");

		PushActivity push = openFromDiscover();
		// Rows are newest first by date and time. The first row of a day shows the date with hours
		// and minutes, a further row of that day shows only the time, and a row of an earlier day
		// shows only its date.
		assertEquals("goods_detail 5", text(push, 0, R.id.message_content));
		assertEquals(today + " 09:30", text(push, 0, R.id.message_date));
		assertEquals("08:05", text(push, 1, R.id.message_date));
		assertEquals("2020-01-02", text(push, 2, R.id.message_date));

		// Row 1 is the 08:05 message, so the detail screen gets goods_id 3 as the int extra
		// good_id. Row 3 is the oldest, the search message.
		Intent detail = tap(push, 1);
		assertOpens(GoodDetailActivity.class, detail);
		assertEquals(3, detail.getIntExtra("good_id", 0));
		Intent goodsList = tap(push, 2);
		assertOpens(GoodsListActivity.class, goodsList);
		assertEquals("2", new JSONObject(goodsList.getStringExtra("filter")).getString("category_id"));
		assertOpens(SearchActivity.class, tap(push, 3));
	}

	@Test
	public void userMessagesAskForLoginWithTheirTypeUntilLoggedIn() throws Exception {
		deliver("user_wallet", "content", "", "2020-01-01", "10:00:00");
		deliver("orders_detail", "order_id", 7, "2020-01-01", "11:00:00");
		deliver("cart", "content", "", "2020-01-01", "12:00:00");
		PushActivity push = openFromDiscover();
		// The rows are newest first, so this order is the reverse of delivery.
		String[] types = { "cart", "orders_detail", "user_wallet" };
		for (int row = 0; row < 3; row++) {
			Intent login = tap(push, row);
			assertOpens(LoginActivity.class, login);
			assertEquals(types[row], login.getStringExtra("from"));
		}

		// The screen stays open across login(), and its taps now go straight to each message's own
		// screen.
		login();
		assertOpens(ShoppingCartActivity.class, tap(push, 0));
		Intent order = tap(push, 1);
		assertOpens(OrderdetailActivity.class, order);
		assertEquals(7, order.getIntExtra("orderid", 0));
		Intent purse = tap(push, 2);
		assertOpens(MyPurseActivity.class, purse);
		// Only the login gate carries from; the direct wallet intent has none.
		assertNull(purse.getStringExtra("from"));
	}
}
