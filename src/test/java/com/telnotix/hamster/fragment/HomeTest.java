/*
 * Drives the home fragment of the main activity under Robolectric against the test case's shop
 * server and checks each section against that server's data. Every test starts from openHome,
 * which waits until the first asynchronous load has filled the banner dots and the category rows.
 * hotGoods reads the hot goods header. That header stays empty until loadMore taps the list footer
 * and waits for the loading hint to go. The refresh test edits server.data while holding its lock,
 * then checks that a refresh and the next pages show the edit.
 */
package com.telnotix.hamster.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ecmoban.android.moban.R;
import com.telnotix.ShopTestCase;
import com.telnotix.hamster.activity.BannerWebActivity;
import com.telnotix.hamster.activity.GoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.WebViewActivity;
import com.telnotix.hamster.adapter.CirculatoryPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The home page of the main screen against the shop server stand-in: its sections, its taps, pull
 * to refresh and the hot goods pages (load more).
 */
public class HomeTest extends ShopTestCase {

	/**
	 * The home data arrive asynchronously, so this waits for the "tab_one" fragment and then for
	 * banner dots and category rows. Without the waits, later asserts would read empty views.
	 */
	private HomeFragment openHome() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		await(() -> main.getSupportFragmentManager().findFragmentByTag("tab_one") != null);
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab_one");
		await(() -> home.pointContainer.getChildCount() > 0 && rowTexts(home.listView, R.id.good_cell_name_one).size() > 0);
		return home;
	}

	/**
	 * Reads both goods names of each hot goods cell, two goods to a cell.
	 */
	private List<String> hotGoods(HomeFragment home) {
		ViewGroup hot = (ViewGroup) headerView(home.listView, R.id.myhot_item);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < hot.getChildCount(); i++) {
			names.add(((TextView) hot.getChildAt(i).findViewById(R.id.good_info_one)).getText().toString());
			names.add(((TextView) hot.getChildAt(i).findViewById(R.id.good_info_two)).getText().toString());
		}
		// List.remove(Object) drops only the first empty text, which is the blank half of a last
		// cell holding one goods. An even count such as 12 leaves nothing to drop.
		names.remove("");
		return names;
	}

	/** Asks the next page of hot goods through the list's footer and waits for the reply. */
	private void loadMore(HomeFragment home) throws Exception {
		TextView footer = (TextView) loadMoreFooter(home.listView);
		footer.performClick();
		String loading = home.getString(R.string.xlistview_footer_hint_loading);
		// The click sets the footer to the loading hint, so any other text means the reply has
		// been handled.
		await(() -> !loading.equals(footer.getText().toString()));
	}

	@Test
	public void homeShowsTheServersSections() throws Exception {
		HomeFragment home = openHome();
		// There is one dot per entry of the server's home "player" array. The refresh test removes
		// one of these and expects 2 dots.
		assertEquals(3, home.pointContainer.getChildCount());
		assertTrue(home.pointContainer.getChildAt(0).isEnabled());
		assertEquals("首页广告四", ((TextView) headerView(home.listView, R.id.adsense_text3)).getText().toString());
		assertEquals(View.VISIBLE, home.eventItem.getVisibility());
		assertEquals("[精选推荐]", rowTexts((AdapterView<?>) headerView(home.listView, R.id.lv_event), R.id.event_item_title).toString());
		assertEquals("[手机, 服装, 食品, 家居]",
				rowTexts((AdapterView<?>) headerView(home.listView, R.id.quick_gradview), R.id.quick_item_name).toString());
		assertEquals("[智能手机 X1, 老人手机 Y2, 男士夹克, 连衣裙, 黑巧克力, 橙汁]",
				rowTexts(home.newGoodsList, R.id.new_goods_putaway_name).toString());
		assertEquals("[手机数码, 服装, 食品]", rowTexts(home.listView, R.id.good_cell_name_one).toString());
		assertEquals("[老人手机 Y2, 男士夹克, 黑巧克力]", rowTexts(home.listView, R.id.good_cell_name_two).toString());

		// No hot goods show before the first load more, which brings six.
		assertEquals(0, hotGoods(home).size());
		loadMore(home);
		assertEquals("[智能手机 X1, 蓝牙耳机 B3, 男士衬衫, 连衣裙, 坚果礼盒, 矿泉水 24瓶]", hotGoods(home).toString());
	}

	@Test
	public void tapsOpenGoodsDetailGoodsListAndWebBanner() throws Exception {
		HomeFragment home = openHome();
		loadMore(home);
		headerView(home.listView, R.id.myhot_item).findViewById(R.id.good_cell_two).performClick();
		// Taps good_cell_two in the first hot goods cell, which must start an activity with
		// good_id 3.
		assertEquals(3, shadowOf(home.getActivity()).getNextStartedActivity().getIntExtra("good_id", 0));

		// Adding the header count to 1 skips the list headers and gives the second category row
		// (服装), the same row that good_cell_name_one lists second.
		View row = home.listView.getAdapter().getView(home.listView.getHeaderViewsCount() + 1, null, home.listView);
		row.findViewById(R.id.good_cell_three).performClick();
		Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
		// The category row's third cell opens the goods list filtered by that row's category id 2,
		// with the category name as search text.
		assertEquals("{\"category_id\":\"2\"}", intent.getStringExtra("filter"));
		assertEquals("服装", intent.getStringExtra("search_content"));

		((ViewGroup) home.eventAdapter.getView(0, null, null).findViewById(R.id.event_item_images)).getChildAt(1).performClick();
		intent = shadowOf(home.getActivity()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(server.url() + "img/ad-page-12.png", intent.getStringExtra(WebViewActivity.EXTRA_URL));

		((CirculatoryPagerAdapter) home.bannerPager.getAdapter()).views.get(2).performClick();
		intent = shadowOf(home.getActivity()).getNextStartedActivity();
		assertEquals(BannerWebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(server.url() + "img/banner-page-3.png", intent.getStringExtra("url"));
	}

	@Test
	public void refreshReloadsTheServersDataAndHotGoodsComeInPagesOfTen() throws Exception {
		HomeFragment home = openHome();
		// The server answers on other threads, so its data are edited under its lock. Dropping the
		// third player entry leaves 2 banners, and marking every goods hot gives more hot goods
		// than one page holds.
		synchronized (server.data) {
			server.data.db.getJSONObject("home").getJSONArray("player").remove(2);
			JSONArray goods = server.data.list("goods");
			for (int i = 0; i < goods.length(); i++) {
				goods.getJSONObject(i).put("is_hot", 1);
			}
		}
		// What the list calls once a pull on its header is let go (Robolectric's window is not in
		// touch mode, so the list keeps its first row selected and a pull never starts).
		home.onRefresh(0);
		// Two dots show the refreshed data replaced the old banners.
		await(() -> home.pointContainer.getChildCount() == 2);

		loadMore(home);
		// The first page holds ten of the 12 hot goods.
		assertEquals(10, hotGoods(home).size());
		loadMore(home);
		// The second page adds the remaining 2, ending with the last goods, 橙汁.
		assertEquals(12, hotGoods(home).size());
		assertEquals("橙汁", hotGoods(home).get(11));
		loadMore(home);
		// A third load past the end adds nothing, so the count stays at 12.
		assertEquals(12, hotGoods(home).size());
	}
}
