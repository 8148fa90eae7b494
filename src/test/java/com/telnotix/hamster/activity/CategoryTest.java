/*
 * Follows the category path from the home list to a child category screen and on to goods lists,
 * then runs a keyword search from the same child screen. goodsList builds the goods screen from
 * the intent the previous screen started and returns once its loader's loading dialog has closed,
 * so the names read after it are the loaded ones.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.ecmoban.android.moban.R;
import com.telnotix.ShopTestCase;
import com.telnotix.component.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Categories: the name of a home category row opens its child categories (CategoryChildActivity,
 * loaded with CatalogRequestManager); a child opens its goods list; the search box searches by
 * keywords.
 */
public class CategoryTest extends ShopTestCase {

	private GoodsListActivity goodsList(Intent intent) throws Exception {
		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
		// The closed loading dialog is taken as the sign that the first page of goods is in.
		await(() -> !list.loader.loadingDialog.isShowing());
		return list;
	}

	@Test
	public void homeCategoryOpensItsChildrenAndAChildItsGoods() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		await(() -> main.getSupportFragmentManager().findFragmentByTag("tab_one") != null);
		Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab_one");
		XListView rows = (XListView) home.getView().findViewById(R.id.home_listview);
		await(() -> rowTexts(rows, R.id.good_cell_name_one).size() == 3);
		// getHeaderViewsCount() is the position of the first data row, so this taps the first
		// category's name rather than a header.
		rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.good_cell_name_one).performClick();
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CategoryChildActivity.class.getName(), intent.getComponent().getClassName());

		CategoryChildActivity child = Robolectric.buildActivity(CategoryChildActivity.class, intent).setup().get();
		assertEquals("手机数码", ((TextView) child.findViewById(R.id.child_title)).getText().toString());
		ListView children = (ListView) child.findViewById(R.id.child_list);
		assertEquals("[手机, 耳机]", rowTexts(children, android.R.id.text1).toString());
		// Position 1 is the second child, 耳机, whose goods list follows.
		children.performItemClick(null, 1, 1);
		GoodsListActivity goods = goodsList(shadowOf(child).getNextStartedActivity());
		assertEquals("[蓝牙耳机 B3, 有线耳机 W4]", GoodsListTest.names(goods));

		child.searchInput.setText("手机");
		// The IME search action on the input starts a goods list for the typed keywords.
		child.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		goods = goodsList(shadowOf(child).getNextStartedActivity());
		assertEquals("[智能手机 X1, 老人手机 Y2]", GoodsListTest.names(goods));
	}
}
