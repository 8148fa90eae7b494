/*
 * Covers the user centre's favourites list: favouriting from a goods detail, paging, and edit
 * mode, each checked against user 1's collects array in the server data. A @Before step creates
 * the three managers; openFromUserCentre reaches the list by tapping its entry in the user centre,
 * tap clicks a row view drawn by the adapter, and collects returns the server's array as text. The
 * list shows the newest favourite first, so with collects 1 to 12 the first row is goods 12.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telnotix.ShopTestCase;
import com.telnotix.component.api.UserAccountManager;
import com.telnotix.component.api.CartCountManager;
import com.telnotix.component.api.SettingsComponent;
import com.ecmoban.android.moban.R;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The favourites list of the user centre: goods favourited on their detail screen, pages, edit mode.
 */
public class CollectTest extends ShopTestCase {

	/** The main screen's managers, which the user centre's screens expect. */
	@Before
	public void mainScreenManagers() {
		new SettingsComponent(context());
		new UserAccountManager(context());
		new CartCountManager(context());
	}

	CollectActivity openFromUserCentre() throws Exception {
		// The list is opened the way the app opens it, from the user centre's favourites entry, so
		// its start intent is the real one.
		CustomercenterActivity centre = Robolectric.buildActivity(CustomercenterActivity.class).setup().get();
		centre.findViewById(R.id.center_collect).performClick();
		Intent intent = shadowOf(centre).getNextStartedActivity();
		return Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
	}

	String collects() {
		synchronized (server.data) {
			// Returns the array as compact JSON text, for example [1,2,3], for string comparison;
			// it is read under the server.data monitor.
			return server.data.find("users", "user_id", "1").optJSONArray("collects").toString();
		}
	}

	/** Taps row i of the favourites list (as drawn by its adapter). */
	static void tap(CollectActivity a, int i) {
		a.collectAdapter.getView(i, null, a.listView).performClick();
	}

	@Test
	public void goodsFavouritedOnDetailIsListedAndRemoved() throws Exception {
		login();
		GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class,
				new Intent(context(), GoodDetailActivity.class).putExtra("good_id", 5)).setup().get();
		detail.collectButton.performClick();
		// The success toast shows that the favourite reached the server before the list is opened.
		await(() -> context().getString(R.string.collection_success).equals(ShadowToast.getTextOfLatestToast()));

		CollectActivity a = openFromUserCentre();
		await(() -> a.collectAdapter != null);
		assertEquals(Arrays.asList("男士衬衫"), rowTexts(a.listView, R.id.collect_item_name));
		tap(a, 0);
		assertEquals(5, shadowOf(a).getNextStartedActivity().getIntExtra("good_id", 0));

		a.editButton.performClick();
		// In edit mode the same tap ticks the row instead of opening it, and pressing the button
		// again removes the ticked row.
		tap(a, 0);
		a.editButton.performClick();
		await(() -> a.emptyView.getVisibility() == View.VISIBLE);
		assertEquals("[]", collects());
	}

	@Test
	public void pullBeforeTheFirstPageHasAnsweredLoadsTheList() throws Exception {
		login();
		CollectActivity a;
		// The list is opened and pulled while the server.data monitor is held, so the pull is made
		// before the first page has been answered; user 1 has no favourites, so the empty view
		// must appear.
		synchronized (server.data) {
			a = openFromUserCentre();
			a.onRefresh(1);
		}
		await(() -> a.emptyView.getVisibility() == View.VISIBLE);
	}

	@Test
	public void editModeRemovesOnlyTickedRows() throws Exception {
		login();
		synchronized (server.data) {
			server.data.find("users", "user_id", "1").put("collects", new JSONArray("[1,2,3,4,5,6,7,8,9,10,11,12]"));
		}
		CollectActivity a = openFromUserCentre();
		await(() -> a.collectAdapter != null);
		// The first page holds 10 of the 12 favourites; the load-more footer fetches the other 2
		// and then hides.
		assertEquals(10, a.collectAdapter.getCount());
		loadMoreFooter(a.listView).performClick();
		await(() -> a.collectAdapter.getCount() == 12);
		assertEquals(View.GONE, loadMoreFooter(a.listView).getVisibility());

		a.editButton.performClick();
		assertEquals(context().getString(R.string.shopcaritem_done), a.editButton.getText().toString());
		// Row 0 (goods 12) is ticked and row 1 is ticked and then unticked, so only goods 12 is
		// removed.
		tap(a, 0);
		tap(a, 1);
		tap(a, 1);
		await(() -> context().getString(R.string.collect_delete).equals(a.editButton.getText().toString()));
		a.editButton.performClick();
		assertEquals(context().getString(R.string.collect_compile), a.editButton.getText().toString());
		assertEquals(11, a.collectAdapter.getCount());
		// In this array only the id 12 contains the text 12, so this waits for the removal to
		// reach the server.
		await(() -> !collects().contains("12"));
		assertEquals("[1,2,3,4,5,6,7,8,9,10,11]", collects());

		a.editButton.performClick();
		tap(a, 0);
		a.onRefresh(1); // what the list calls on a pull (Robolectric lays the list out without touch mode)
		// A pull leaves edit mode and drops the tick on row 0 without removing anything: the
		// server still has 11, and a fresh page of 10 is shown.
		assertEquals(context().getString(R.string.collect_compile), a.editButton.getText().toString());
		await(() -> a.collectAdapter.getCount() == 10);
		assertEquals(11, new JSONArray(collects()).length());
		tap(a, 0);
		// After the reload, row 0 is the newest remaining favourite, goods 11, and a tap opens it.
		assertEquals(11, shadowOf(a).getNextStartedActivity().getIntExtra("good_id", 0));
	}
}
