/*
 * Robolectric tests of the order screens for user 1: the list by status, detail actions, logistics
 * and commenting goods, checked against the orders in server.data. Screens are built through
 * open(), which records each controller so closeScreens() destroys them after every test. List
 * state is checked with awaitRows(), which polls until the visible order numbers match exactly.
 * Server state is read with order(), status() and stock() under the data lock. The comment tests
 * share commentList and formIntent, which openCommentForm() sets so a later step can hand the
 * form's result back.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telnotix.ShopTestCase;
import com.telnotix.component.api.UserAccountManager;
import com.telnotix.component.view.XListView;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Orders: the list by status with its tabs and paging, the row and detail actions and the status
 * rules of the server behind them, logistics, and commenting the goods of a finished order.
 * Seed orders of user 1: 1 finished, 2 shipped, 3 await_ship, 4 await_pay.
 */
public class OrdersTest extends ShopTestCase {

	/**
	 * Filled by open() and emptied of meaning only by closeScreens(), which tears each screen down
	 * after the test.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@After
	public void closeScreens() {
		// the order list stays registered on EventBus until destroyed
		for (ActivityController<?> c : opened) {
			// Lifecycle order pause, stop, destroy. Without it a list from one test would stay on
			// EventBus into the next.
			c.pause().stop().destroy();
		}
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		opened.add(c);
		return c.get();
	}

	/** The order list as the user centre opens it (flag null) or the pay screen / messages (a flag). */
	private OrderListActivity openList(String flag) throws Exception {
		login();
		// login() runs first because the list loads the logged-in user's orders as soon as it is
		// set up.
		return open(OrderListActivity.class, new Intent(context(), OrderListActivity.class).putExtra("flag", flag));
	}

	private static int rows(XListView list) {
		// The XListView adapter counts its header and footer views too, so they are subtracted.
		// Before the first load there is no adapter, and this counts as 0 rows.
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(XListView list, int i) {
		// Shifts past the header views, so i = 0 is the first order.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	private static String sn(XListView list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.order_item_sn)).getText().toString();
	}

	/** Waits until the list shows exactly these order numbers (or the empty page when none). */
	private void awaitRows(OrderListActivity a, String... sns) throws Exception {
		await(() -> {
			// With no numbers given, it waits for the empty state: the null page shown and the
			// list hidden.
			if (sns.length == 0) {
				return a.findViewById(R.id.null_pager).getVisibility() == View.VISIBLE
						&& a.listView.getVisibility() == View.GONE;
			}
			// Otherwise the list must be visible with exactly as many rows as numbers, in the same
			// order. Returning false keeps await polling.
			if (a.listView.getVisibility() != View.VISIBLE || rows(a.listView) != sns.length) {
				return false;
			}
			for (int i = 0; i < sns.length; i++) {
				if (!sn(a.listView, i).equals(sns[i])) {
					return false;
				}
			}
			return true;
		});
	}

	/**
	 * Returns the live JSONObject held by the server, not a copy, so callers that put into it
	 * change the server's data. It returns null once the order is gone.
	 */
	private JSONObject order(int id) {
		synchronized (server.data) {
			JSONArray orders = server.data.find("users", "user_id", "1").optJSONArray("orders");
			for (int i = 0; i < orders.length(); i++) {
				if (orders.optJSONObject(i).optInt("order_id") == id) {
					return orders.optJSONObject(i);
				}
			}
			return null;
		}
	}

	private String status(int id) {
		synchronized (server.data) {
			return order(id).optString("status");
		}
	}

	private int stock(int goodsId) {
		synchronized (server.data) {
			return server.data.goods(goodsId).optInt("stock");
		}
	}

	@Test
	public void userCentreOpensTheListWithEachStatusUnderItsTab() throws Exception {
		login();
		CustomercenterActivity centre = open(CustomercenterActivity.class, new Intent(context(), CustomercenterActivity.class));
		centre.findViewById(R.id.center_await_pay).performClick();
		OrderListActivity a = open(OrderListActivity.class, shadowOf(centre).getNextStartedActivity());
		// The await-pay button opens the list on its own tab, showing only order 4.
		awaitRows(a, "2024050410004");
		a.waitShipText.performClick();
		awaitRows(a, "2024050310003");
		// An order awaiting shipment offers neither row action.
		assertEquals(View.GONE, row(a.listView, 0).findViewById(R.id.order_item_left).getVisibility());
		assertEquals(View.GONE, row(a.listView, 0).findViewById(R.id.order_item_right).getVisibility());
		a.shippedText.performClick();
		awaitRows(a, "2024050210002");
		a.finishedText.performClick();
		awaitRows(a, "2024050110001");
		// Goods lines appear as "name xN", joined by newlines.
		assertEquals("男士衬衫 x1\n坚果礼盒 x1",
				((TextView) row(a.listView, 0).findViewById(R.id.order_item_goods)).getText().toString());
		assertEquals("￥187.00", ((TextView) row(a.listView, 0).findViewById(R.id.order_item_amount)).getText().toString());
		a.waitPayText.performClick();
		awaitRows(a, "2024050410004");
	}

	@Test
	public void listPagesEightOrdersAndLoadsMoreWhileTheServerHasMore() throws Exception {
		synchronized (server.data) {
			JSONArray orders = server.data.find("users", "user_id", "1").getJSONArray("orders");
			// Nine copies of order 4 with ids 5 to 13 make ten await-pay orders. The list shows
			// the highest ids first, eight to a page.
			for (int i = 5; i <= 13; i++) {
				orders.put(new JSONObject(order(4).toString()).put("order_id", i).put("order_sn", "SN" + i));
			}
		}
		OrderListActivity a = openList("await_pay");
		awaitRows(a, "SN13", "SN12", "SN11", "SN10", "SN9", "SN8", "SN7", "SN6");
		// Position 0 is the header and rows follow, so rows + 1 is the footer view; its first
		// child is the load-more view.
		View footer = ((ViewGroup) a.listView.getAdapter().getView(rows(a.listView) + 1, null, a.listView)).getChildAt(0);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		// The second page holds the last two: SN5 and the original order 4.
		awaitRows(a, "SN13", "SN12", "SN11", "SN10", "SN9", "SN8", "SN7", "SN6", "SN5", "2024050410004");
		assertEquals(View.GONE, footer.getVisibility());
	}

	@Test
	public void rowActionsMoveOrdersOnTheServerAndRefreshTheTab() throws Exception {
		OrderListActivity a = openList("await_pay");
		awaitRows(a, "2024050410004");
		row(a.listView, 0).findViewById(R.id.order_item_right).performClick();
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen gets the order id, its pay code and fee, and iscreate false, because the
		// order already exists.
		assertEquals(4, pay.getIntExtra("orderinfoid", 0));
		assertEquals("pay_balance", pay.getStringExtra("pay_code"));
		assertEquals("￥299.00", pay.getStringExtra("orderfee"));
		assertFalse(pay.getBooleanExtra("iscreate", true));

		// Cancelling order 4 empties the tab and adds 1 back to the stock of goods 2.
		int stock = stock(2);
		row(a.listView, 0).findViewById(R.id.order_item_left).performClick();
		awaitRows(a);
		assertEquals("cancelled", status(4));
		assertEquals(stock + 1, stock(2));

		a.shippedText.performClick();
		awaitRows(a, "2024050210002");
		// The right action on a shipped order confirms receipt, which moves it to finished.
		row(a.listView, 0).findViewById(R.id.order_item_right).performClick();
		awaitRows(a);
		assertEquals("finished", status(2));

		a.finishedText.performClick();
		awaitRows(a, "2024050210002", "2024050110001");
		// The left action on a finished row deletes the order from the server, so order(2) returns
		// null.
		row(a.listView, 0).findViewById(R.id.order_item_left).performClick();
		awaitRows(a, "2024050110001");
		assertNull(order(2));
	}

	@Test
	public void serverRefusesCancellingAnOrderPaidMeanwhile() throws Exception {
		OrderListActivity a = openList("await_pay");
		awaitRows(a, "2024050410004");
		synchronized (server.data) {
			// Marks order 4 as paid on the server while the list still shows it as awaiting
			// payment.
			order(4).put("status", "await_ship");
		}
		int stock = stock(2);
		row(a.listView, 0).findViewById(R.id.order_item_left).performClick();
		// The server refuses the cancel: the dialog closes, the status stays await_ship and no
		// stock comes back.
		await(() -> !a.orderManager.loadingDialog.isShowing());
		assertEquals("await_ship", status(4));
		assertEquals(stock, stock(2));
	}

	@Test
	public void cancellingWithTheServerDownClosesTheLoadingDialog() throws Exception {
		OrderListActivity a = openList("await_pay");
		awaitRows(a, "2024050410004");
		// With the server stopped the cancel fails, yet the loading dialog must still close and
		// the order keep its status.
		server.stop();
		row(a.listView, 0).findViewById(R.id.order_item_left).performClick();
		await(() -> !a.orderManager.loadingDialog.isShowing());
		assertEquals("await_pay", status(4));
	}

	@Test
	public void detailCancelsThroughTheActionSheet() throws Exception {
		OrderListActivity list = openList("await_pay");
		awaitRows(list, "2024050410004");
		row(list.listView, 0).performClick();
		OrderdetailActivity d = open(OrderdetailActivity.class, shadowOf(list).getNextStartedActivity());
		await(() -> d.contentLayout.getVisibility() == View.VISIBLE);
		assertEquals("订单号：2024050410004", d.snText.getText().toString());
		// An await-pay order shows pay but neither receive nor logistics.
		assertEquals(View.VISIBLE, d.payButton.getVisibility());
		assertEquals(View.GONE, d.receiveButton.getVisibility());
		assertEquals(View.GONE, d.logisticsButton.getVisibility());
		d.payButton.performClick();
		Intent pay = shadowOf(d).getNextStartedActivity();
		assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(4, pay.getIntExtra("orderinfoid", 0));
		assertEquals("pay_balance", pay.getStringExtra("pay_code"));

		d.cancelButton.performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		await(d::isFinishing);
		assertEquals("cancelled", status(4));
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		// After cancelling, the detail starts the list again on the await_pay tab, which is now
		// empty.
		Intent back = shadowOf(d).getNextStartedActivity();
		assertEquals(OrderListActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("await_pay", back.getStringExtra("flag"));
		awaitRows(open(OrderListActivity.class, back));
	}

	@Test
	public void detailConfirmsReceiptAndShowsLogistics() throws Exception {
		OrderListActivity list = openList("shipped");
		awaitRows(list, "2024050210002");
		row(list.listView, 0).performClick();
		OrderdetailActivity d = open(OrderdetailActivity.class, shadowOf(list).getNextStartedActivity());
		await(() -> d.contentLayout.getVisibility() == View.VISIBLE);
		// A shipped order cannot be cancelled from the detail.
		assertEquals(View.GONE, d.cancelButton.getVisibility());

		d.logisticsButton.performClick();
		LogisticsActivity l = open(LogisticsActivity.class, shadowOf(d).getNextStartedActivity());
		// The logistics screen hides its loading view once the data has arrived.
		await(() -> l.loadingView.getVisibility() == View.GONE);
		assertEquals("普通快递", l.companyText.getText().toString());
		assertEquals("EX2024050210002", l.numberText.getText().toString());
		assertEquals("运输中", l.statusText.getText().toString());
		assertEquals(View.GONE, l.errorView.getVisibility());

		d.receiveButton.performClick();
		await(d::isFinishing);
		assertEquals("finished", status(2));
		assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
		// the detail's "refresh_shipped" event reloads the open list
		awaitRows(list);
	}

	@Test
	public void orderNotShippedOffersNoActionAndItsLogisticsShowTheErrorView() throws Exception {
		login();
		// Order 3, awaiting shipment, gets no detail buttons, and its logistics end in the error
		// view.
		OrderdetailActivity d = open(OrderdetailActivity.class,
				new Intent(context(), OrderdetailActivity.class).putExtra("orderid", 3));
		await(() -> d.contentLayout.getVisibility() == View.VISIBLE);
		for (View button : new View[] { d.cancelButton, d.payButton, d.receiveButton, d.logisticsButton }) {
			assertEquals(View.GONE, button.getVisibility());
		}
		LogisticsActivity l = open(LogisticsActivity.class,
				new Intent(context(), LogisticsActivity.class).putExtra("order_id", 3));
		await(() -> l.errorView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, l.loadingView.getVisibility());
	}

	/**
	 * Set by openCommentForm() so a test can later deliver the form's result to this screen.
	 */
	private OrderDetailCommentActivity commentList;
	private Intent formIntent;

	/** Opens the comment form of the first goods still to be commented of finished order 1. */
	private CommentCreateActivity openCommentForm() throws Exception {
		OrderListActivity list = openList("finished");
		awaitRows(list, "2024050110001");
		row(list.listView, 0).findViewById(R.id.order_item_right).performClick();
		OrderDetailCommentActivity c = open(OrderDetailCommentActivity.class, shadowOf(list).getNextStartedActivity());
		commentList = c;
		await(() -> c.adapter != null);
		// Of order 1's two goods only 男士衬衫 is still to be commented.
		assertEquals(1, c.goodsList.size());
		View row = c.listView.getAdapter().getView(c.listView.getHeaderViewsCount(), null, c.listView);
		assertEquals("男士衬衫", ((TextView) row.findViewById(R.id.order_comment_name)).getText().toString());
		row.findViewById(R.id.order_comment_button).performClick();
		// The form is started for a result; keeping the intent lets receiveResult route the answer
		// back to the list.
		formIntent = shadowOf(c).getNextStartedActivityForResult().intent;
		return open(CommentCreateActivity.class, formIntent);
	}

	private JSONObject lastComment() {
		synchronized (server.data) {
			JSONArray comments = server.data.list("comments");
			// The newest comment is the last entry.
			return comments.optJSONObject(comments.length() - 1);
		}
	}

	@Test
	public void commentingAnOrdersGoodsStoresItAndMarksTheGoods() throws Exception {
		CommentCreateActivity f = openCommentForm();
		RatingBar stars = (RatingBar) f.findViewById(R.id.comment_ratingbar);
		EditText text = (EditText) f.findViewById(R.id.comment_edit);
		View send = f.findViewById(R.id.comment_send);

		// Checks run in order: a rating is asked for first, then text, and text of only spaces
		// counts as empty.
		text.setText("很好");
		send.performClick();
		assertEquals("请给商品评分", ShadowToast.getTextOfLatestToast());
		stars.setRating(4);
		text.setText("  ");
		send.performClick();
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

		text.setText("质量不错");
		// Ticking anonymous stores the name "匿名评论" in place of the user's.
		f.findViewById(R.id.comment_checkbox).performClick();
		send.performClick();
		await(f::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
		JSONObject comment = lastComment();
		assertEquals(5, comment.optInt("goods_id"));
		assertEquals("匿名评论", comment.optString("user_name"));
		assertEquals("质量不错", comment.optString("content"));
		assertEquals(4, comment.optInt("rank"));
		// The first goods of order 1 is marked as commented on the server.
		assertEquals(1, order(1).getJSONArray("goods").getJSONObject(0).optInt("is_commented"));

		OrderDetailCommentActivity c = commentList;
		// An OK result makes the list reload; with nothing left to comment it shows the null page.
		shadowOf(c).receiveResult(formIntent, Activity.RESULT_OK, null);
		await(() -> c.nullPager.getVisibility() == View.VISIBLE);
		assertEquals(0, c.goodsList.size());
	}

	@Test
	public void commentIsNamedAfterTheUserUnlessAnonymousIsTicked() throws Exception {
		// Builds the account manager before the form opens, as the detail tests do; the expected
		// name "test" is the logged-in user's.
		new UserAccountManager(context());
		CommentCreateActivity f = openCommentForm();
		((RatingBar) f.findViewById(R.id.comment_ratingbar)).setRating(5);
		((EditText) f.findViewById(R.id.comment_edit)).setText("送货快");
		// ticked and unticked again
		f.findViewById(R.id.comment_checkbox).performClick();
		// The second click unticks the box again, so the user's own name is stored.
		f.findViewById(R.id.comment_checkbox).performClick();
		f.findViewById(R.id.comment_send).performClick();
		await(f::isFinishing);
		assertEquals("test", lastComment().optString("user_name"));
	}
}
