/*
 * Follows a search from the home tab's box into SearchActivity and on to the goods list. A keyword
 * of only spaces starts nothing, while a padded keyword is trimmed before it is passed as
 * search_content. The list's loaded names are then compared through GoodsListTest.names.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.ecmoban.android.moban.R;
import com.telnotix.ShopTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Search: the home search box opens SearchActivity; a keyword opens the goods list of the goods whose
 * names hold it, an empty keyword opens nothing.
 */
public class SearchTest extends ShopTestCase {

	@Test
	public void homeSearchBoxKeywordOpensTheMatchingGoods() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		// The home fragment is added asynchronously under tag tab_one, so the test waits for it
		// before using its view.
		await(() -> main.getSupportFragmentManager().findFragmentByTag("tab_one") != null);
		Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab_one");
		home.getView().findViewById(R.id.search_input).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		EditText keyword = (EditText) search.findViewById(R.id.search_keyword);
		keyword.setText("  ");
		search.findViewById(R.id.search_go).performClick();
		assertNull(shadowOf(search).getNextStartedActivity());

		keyword.setText(" 耳机 ");
		search.findViewById(R.id.search_go).performClick();
		intent = shadowOf(search).getNextStartedActivity();
		assertEquals("耳机", intent.getStringExtra("search_content"));
		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
		// The goods load runs behind a loading dialog. The names are read only once it is
		// dismissed.
		await(() -> !list.loader.loadingDialog.isShowing());
		assertEquals("[蓝牙耳机 B3, 有线耳机 W4]", GoodsListTest.names(list));
	}
}
