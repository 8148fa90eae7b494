package com.telnotix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.telnotix.component.api.UserAccountManager;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.component.view.XListView;
import com.telnotix.hamster.activity.CustomercenterActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.adapter.ShippingAdapter;
import com.telnotix.hamster.model.Session;

import org.json.JSONObject;

import server.ShopServer;

/**
 * Base of the app's tests: a fresh in-process shop server stand-in for each test, the app
 * pointed at it through the shop.url setting, and a wait that lets the app's callbacks run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = new ShopServer();
		server.start(0);
		System.setProperty("shop.url", server.url());
		// App singletons outlive a test in Robolectric's sandbox: start every test logged out, as at app start.
		Session.getInstance().uid = "";
		Session.getInstance().sid = "";
		ReflectionHelpers.setStaticField(SettingsComponent.class, "instance", null);
		ReflectionHelpers.setStaticField(UserAccountManager.class, "instance", null);
		ReflectionHelpers.setStaticField(TelnoTixMainActivity.class, "handler", null);
		SettingsComponent.cachedItems = null;
		ShippingAdapter.selectedIndex = 0;
		CustomercenterActivity.instance = null;
	}

	/** Logs the seeded user (id 1) in the way LoginCallback stores a login. */
	protected void login() throws Exception {
		JSONObject session;
		synchronized (server.data) {
			session = server.data.openSession("1");
		}
		context().getSharedPreferences("userInfo", 0).edit().putString("uid", session.getString("uid"))
				.putString("sid", session.getString("sid")).putString("uname", "test").commit();
		Session.fromJson(session);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The text of the view with this id in each item of the list (its headers and footers left out). */
	protected static List<String> rowTexts(AdapterView<?> list, int id) {
		Adapter adapter = list.getAdapter();
		int first = 0;
		int end = adapter.getCount();
		if (adapter instanceof HeaderViewListAdapter) {
			first = ((HeaderViewListAdapter) adapter).getHeadersCount();
			end -= ((HeaderViewListAdapter) adapter).getFootersCount();
		}
		List<String> texts = new ArrayList<String>();
		for (int i = first; i < end; i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** The view with this id in one of the list's header views (null when none holds it). */
	protected static View headerView(ListView list, int id) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getHeadersCount(); i++) {
			View view = adapter.getView(i, null, list).findViewById(id);
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	/** The load-more footer of an XListView (visible while it offers more; a click loads the next page). */
	protected static View loadMoreFooter(XListView list) {
		Adapter adapter = list.getAdapter();
		return ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
	}

	/** Runs the main looper until the condition holds (requests answer on other threads). */
	protected void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}
}
