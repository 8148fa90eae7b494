/*
 * Robolectric tests of the goods list screen and its loader against the test server's goods. Every
 * open() or tab tap waits until the loader's loading dialog closes, which ends each load,
 * including one that fails. Rows are then read through ShopTestCase.rowTexts. The intent's
 * "filter" extra is a JSON object string, such as a category id or keywords, and "search_content"
 * is shown as the title.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ecmoban.android.moban.R;
import com.telnotix.ShopTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The goods list (GoodsListActivity with GoodsListLoader) against the shop server stand-in: the
 * filter of the extras, the price and hot/new tabs, pages of 6 until the last, the empty state.
 */
public class GoodsListTest extends ShopTestCase {

	private GoodsListActivity open(Intent intent) throws Exception {
		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
		// The dialog closes at the end of each load, whether it succeeds or fails, so this wait
		// also covers the server-down case.
		await(() -> !list.loader.loadingDialog.isShowing());
		return list;
	}

	private GoodsListActivity open(String filter) throws Exception {
		return open(new Intent(context(), GoodsListActivity.class).putExtra("filter", filter).putExtra("search_content", "服装"));
	}

	static String names(GoodsListActivity list) {
		return rowTexts(list.listView, R.id.homefragment_hot_name).toString();
	}

	private void tap(GoodsListActivity list, int id) throws Exception {
		list.findViewById(id).performClick();
		await(() -> !list.loader.loadingDialog.isShowing());
	}

	@Test
	public void categoryOfTheExtrasSortedByPriceBothWaysOrHotOrNewOnly() throws Exception {
		GoodsListActivity list = open("{\"category_id\":\"2\"}");
		assertEquals("服装", ((TextView) list.findViewById(R.id.top_view_text)).getText().toString());
		assertEquals("[男士衬衫, 男士夹克, 连衣裙, 女士T恤]", names(list));
		// In server order the prices are 99, 399, 199 and 79.
		assertEquals("[￥99.00, ￥399.00, ￥199.00, ￥79.00]", rowTexts(list.listView, R.id.homefragment_hot_price).toString());
		tap(list, R.id.goodslist_price);
		// The first price tap sorts high to low (399, 199, 99, 79), and the second reverses it.
		// The label then shows the ascending text.
		assertEquals("[男士夹克, 连衣裙, 男士衬衫, 女士T恤]", names(list));
		tap(list, R.id.goodslist_price);
		assertEquals("[女士T恤, 男士衬衫, 连衣裙, 男士夹克]", names(list));
		assertEquals(list.getString(R.string.goodslist_price_asc), ((TextView) list.findViewById(R.id.goodslist_price)).getText());
		tap(list, R.id.goodslist_hot);
		assertEquals("[男士衬衫, 连衣裙]", names(list));
		tap(list, R.id.goodslist_new);
		assertEquals("[男士夹克, 连衣裙]", names(list));
	}

	@Test
	public void pagesOfSixUntilAShortLastPageThenNoMoreLoading() throws Exception {
		synchronized (server.data) {
			JSONArray goods = server.data.list("goods");
			// Adds copies of the first goods with ids 13 and 14, giving 14 goods: pages of 6, 6
			// and then a short page of 2.
			for (int id = 13; id <= 14; id++) {
				goods.put(new JSONObject(goods.getJSONObject(0).toString()).put("goods_id", id).put("name", "商品" + id));
			}
		}
		GoodsListActivity list = open(new Intent(context(), GoodsListActivity.class));
		View footer = loadMoreFooter(list.listView);
		assertEquals(6, list.loader.goodsList.size());
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		await(() -> list.loader.goodsList.size() == 12);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		await(() -> list.loader.goodsList.size() == 14);
		assertEquals("[智能手机 X1, 老人手机 Y2, 蓝牙耳机 B3, 有线耳机 W4, 男士衬衫, 男士夹克, 连衣裙, 女士T恤, 坚果礼盒, "
				+ "黑巧克力, 矿泉水 24瓶, 橙汁, 商品13, 商品14]", names(list));
		// The short third page hides the footer, so no further load is offered.
		assertEquals(View.GONE, footer.getVisibility());
	}

	@Test
	public void keywordsMatchEveryWordAndNoMatchShowsTheEmptyState() throws Exception {
		// Each word must match, and case does not matter: "x1" finds "智能手机 X1", while "老人手机 Y2",
		// which has only 手机, is left out.
		GoodsListActivity list = open("{\"keywords\":\"手机 x1\"}");
		assertEquals("[智能手机 X1]", names(list));
		assertEquals(View.GONE, list.emptyView.getVisibility());

		list = open("{\"keywords\":\"没有这种商品\"}");
		assertEquals("[]", names(list));
		assertEquals(View.VISIBLE, list.emptyView.getVisibility());
		assertEquals(View.GONE, loadMoreFooter(list.listView).getVisibility());
	}

	@Test
	public void serverDownClosesTheLoadingDialogOnTheEmptyState() throws Exception {
		// Stopping the server before opening makes the first load fail; the list must still close
		// its dialog (open() waits on it) and show the empty view.
		server.stop();
		GoodsListActivity list = open("{\"category_id\":\"2\"}");
		assertEquals(View.VISIBLE, list.emptyView.getVisibility());
	}
}
