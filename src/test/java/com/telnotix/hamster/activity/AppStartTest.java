/*
 * Drives the first launch from the launcher through the welcome pages into the main screen and
 * checks that the home page fills from the shop server, printing what it shows when asked. Each
 * screen is built with Robolectric from the intent the previous one started, so the builds follow
 * the app's own navigation. A second StartActivity, built after the first run, goes straight to
 * the main screen, which shows that finishing the welcome pages is remembered. The text helper
 * reads a TextView by id, either from the home list's headers or from any other view.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.ecmoban.android.moban.R;
import com.telnotix.ShopTestCase;
import com.telnotix.component.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the launcher (first run: welcome pages, then "enter") opens the main screen, whose home
 * page loads from the shop server stand-in. With -Dshop.print=true it prints what the home screen shows.
 */
public class AppStartTest extends ShopTestCase {

	@Test
	public void launcherOpensMainScreenWithHome() throws Exception {
		// On first run a fresh StartActivity must hand over to the welcome gallery; the intent it
		// started is taken from its shadow, not launched.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(GalleryImageActivity.class.getName(), next.getComponent().getClassName());
		GalleryImageActivity gallery = Robolectric.buildActivity(GalleryImageActivity.class, next).setup().get();
		// Tapping enter on the welcome gallery starts the main screen; its intent is kept in next
		// and built only after the second launch below.
		gallery.findViewById(R.id.gallery_enter).performClick();
		next = shadowOf(gallery).getNextStartedActivity();
		// A second launch skips the guide.
		assertEquals(TelnoTixMainActivity.class.getName(), shadowOf(Robolectric.buildActivity(StartActivity.class)
				.setup().get()).getNextStartedActivity().getComponent().getClassName());

		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class, next).setup().get();
		assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(main));
		// The home fragment is only found under the tag tab_one after the main screen has set up
		// its tabs, so the lookup waits for it.
		await(() -> main.getSupportFragmentManager().findFragmentByTag("tab_one") != null);
		Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab_one");
		assertTrue(home.isResumed() && home.isVisible());
		XListView list = (XListView) home.getView().findViewById(R.id.home_listview);
		ViewGroup dots = (ViewGroup) headerView(list, R.id.viewGroup);
		// Three banner dots and three category rows mark that the home data has arrived; only then
		// can the optional print run.
		await(() -> dots.getChildCount() == 3 && rowTexts(list, R.id.good_cell_name_one).size() == 3);
		// Printing is opt-in through the system property shop.print; without it the test ends
		// here.
		if (!Boolean.getBoolean("shop.print")) {
			return;
		}
		System.out.println("Home screen of the shop at " + server.url() + "\n  banners: " + dots.getChildCount()
				+ "\n  ads: " + text(list, R.id.adsense_text1) + ", " + text(list, R.id.adsense_text2) + ", "
				+ text(list, R.id.adsense_text3) + "\n  shortcuts: "
				+ rowTexts((AdapterView<?>) headerView(list, R.id.quick_gradview), R.id.quick_item_name) + "\n  new goods: "
				+ rowTexts((AdapterView<?>) headerView(list, R.id.horizontallistview1), R.id.new_goods_putaway_name));
		List<String> two = rowTexts(list, R.id.good_cell_name_two);
		List<String> three = rowTexts(list, R.id.good_cell_name_three);
		// The loop is bounded by the second-column list and reads the first and third columns at
		// the same index, so all three columns are expected to have the same length.
		for (int i = 0; i < two.size(); i++) {
			System.out.println("  category " + rowTexts(list, R.id.good_cell_name_one).get(i) + ": " + two.get(i) + ", " + three.get(i));
		}
		// Clicking the load-more footer is what fills the hot goods header that is read next.
		loadMoreFooter(list).performClick();
		ViewGroup hot = (ViewGroup) headerView(list, R.id.myhot_item);
		await(() -> hot.getChildCount() > 0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < hot.getChildCount(); i++) {
			names.add(text(hot.getChildAt(i), R.id.good_info_one));
			names.add(text(hot.getChildAt(i), R.id.good_info_two));
		}
		// List.remove(Object) drops only the first empty name, if there is one; any further blanks
		// would still be printed.
		names.remove("");
		System.out.println("  hot goods (after scrolling to the end): " + names);
	}

	private static String text(View parent, int id) {
		// For an XListView the id is looked up through headerView, and for any other view through
		// findViewById; the cast means the id must name a TextView.
		View view = parent instanceof XListView ? headerView((XListView) parent, id) : parent.findViewById(id);
		return ((TextView) view).getText().toString();
	}
}
