/*
 * Robolectric tests of the address screens for the logged-in seeded user. They drive the add,
 * list, set-default and delete actions. They check both the screens' adapters and the user's
 * addresses array on the server. Server data is read and seeded under its lock, and await() waits
 * for each asynchronous reply.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telnotix.ShopTestCase;
import com.ecmoban.android.moban.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The address screens: add (first one becomes the default, a further one from the list), list, make
 * default, delete.
 */
public class AddressTest extends ShopTestCase {

	JSONArray addresses() {
		synchronized (server.data) {
			JSONArray list = server.data.find("users", "user_id", "1").optJSONArray("addresses");
			// A user with no addresses array yet counts as having none.
			return list == null ? new JSONArray() : list;
		}
	}

	void save(Address2Activity form, String consignee, String mobile, String address) {
		((EditText) form.findViewById(R.id.address2_consignee)).setText(consignee);
		((EditText) form.findViewById(R.id.address2_mobile)).setText(mobile);
		((EditText) form.findViewById(R.id.address2_address)).setText(address);
		form.findViewById(R.id.address2_save).performClick();
	}

	@Test
	public void addListMakeDefaultAndDelete() throws Exception {
		login();
		AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
		add.findViewById(R.id.add_address_button).performClick();
		Intent request = shadowOf(add).getNextStartedActivity();
		Address2Activity form = Robolectric.buildActivity(Address2Activity.class, request).setup().get();
		// With the consignee and address empty, the save fails; the toast comes asynchronously,
		// hence the await.
		save(form, "", "13900000000", "");
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(form.getString(R.string.address2_save_failed), ShadowToast.getTextOfLatestToast());
		save(form, "李四", "13900000000", "上海市示例路2号");
		await(() -> form.isFinishing());
		// Hands the form's result back to the add screen, which then sets RESULT_OK itself.
		shadowOf(add).receiveResult(request, shadowOf(form).getResultCode(), null);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		// The second address is added from the address list, which reloads after the save.
		AddressManageActivity a = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
		// The list loads asynchronously; one row means the first address has arrived.
		await(() -> a.addressAdapter.getCount() == 1);
		a.findViewById(R.id.address_add).performClick();
		request = shadowOf(a).getNextStartedActivity();
		Address2Activity second = Robolectric.buildActivity(Address2Activity.class, request).setup().get();
		save(second, "王五", "13700000000", "北京市示例路3号");
		await(() -> second.isFinishing());
		shadowOf(a).receiveResult(request, shadowOf(second).getResultCode(), null);
		// The list reloads after the save comes back, giving two rows.
		await(() -> a.addressAdapter.getCount() == 2);
		// The first address became the default and shows the marker.
		assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.address_item_default).getVisibility());
		row(a, 1).findViewById(R.id.address_setdefault).performClick();
		// Waits for both the server's flag and the screen's own list, which are updated
		// separately.
		await(() -> addresses().optJSONObject(1).optInt("default_flag") == 1
				&& a.addressManager.addressList.get(1).getDefaultFlag() == 1);
		// Only one address is the default, so the first row has lost its marker.
		assertEquals(View.GONE, row(a, 0).findViewById(R.id.address_item_default).getVisibility());
		row(a, 0).findViewById(R.id.address_delete).performClick();
		await(() -> addresses().length() == 1);
		// Deleting the first address, no longer the default, leaves only the second on the server
		// and on the screen.
		assertEquals("王五", addresses().optJSONObject(0).optString("consignee"));
		assertEquals(1, a.addressAdapter.getCount());
	}

	@Test
	public void defaultAddressCannotBeDeleted() throws Exception {
		login();
		synchronized (server.data) {
			// Seeds a single default address with id 50.
			server.data.find("users", "user_id", "1").put("addresses", new JSONArray("[{id:50,default_flag:1}]"));
		}
		AddressManageActivity a = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
		await(() -> a.addressAdapter.getCount() == 1);
		row(a, 0).findViewById(R.id.address_delete).performClick();
		// Both refusals are toasts shown at once, and the row stays.
		assertEquals(a.getString(R.string.can_not_delete), ShadowToast.getTextOfLatestToast());
		row(a, 0).findViewById(R.id.address_setdefault).performClick();
		assertEquals(a.getString(R.string.is_default_address), ShadowToast.getTextOfLatestToast());
		assertEquals(1, a.addressAdapter.getCount());
	}

	@Test
	public void deletingASlidOpenRowClosesThatRow() throws Exception {
		login();
		synchronized (server.data) {
			server.data.find("users", "user_id", "1").put("addresses",
					new JSONArray("[{id:50,default_flag:1},{id:51,default_flag:0}]"));
		}
		AddressManageActivity a = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
		// Needs the rows laid out as list children, past the header views.
		await(() -> a.addressAdapter.getCount() == 2 && a.addressListView.getChildCount() > 2);
		// The child after the headers plus one is the second row, the non-default address.
		View open = a.addressListView.getChildAt(a.addressListView.getHeaderViewsCount() + 1);
		// Scrolls the row sideways as a swipe would, sliding it open.
		open.scrollTo(100, 0);
		open.findViewById(R.id.address_delete).performClick();
		// The row closes at once, before the await for the server's delete.
		assertEquals(0, open.getScrollX());
		await(() -> addresses().length() == 1);
	}

	/**
	 * A new view built by the adapter, with no view to reuse, rather than the one on screen.
	 */
	View row(AddressManageActivity a, int position) {
		return a.addressAdapter.getView(position, null, a.addressListView);
	}
}
