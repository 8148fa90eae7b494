/*
 * Reaches each settings-related screen the way the app does: from a push message, from settings,
 * from the discover screen, from goods detail or from the main screen's config load. The local
 * next pops the latest started intent, checks its target and returns it, and the caller builds the
 * activity from it. Server data is seeded or changed under a lock on server.data. configOpens
 * drains the started activities to find the closed-shop notice.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ecmoban.android.moban.PushActivity;
import com.ecmoban.android.moban.R;
import com.telnotix.ShopTestCase;
import com.telnotix.component.api.CartCountManager;
import com.telnotix.component.api.SettingsComponent;
import com.umeng.message.PushAgent;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings (update check), language, help, consultation and the shop-closed notice, each opened
 * the way the app opens it.
 */
public class SettingsTest extends ShopTestCase {

	private Intent next(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Each call inflates a fresh row from the adapter's current state, so a row fetched after a
	 * click shows the updated selection.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void settingMessageOpensSettingsWhoseUpdateCheckSaysUpToDateOrNamesTheNewerVersion() throws Exception {
		// Delivers one message of type setting, which PushActivity then lists as row 0.
		PushAgent.getInstance(context()).deliver(new JSONObject().put("type", "setting").put("content", "设置")
				.put("date", "2024-01-01").put("time", "10:00:00"));
		PushActivity push = Robolectric.buildActivity(PushActivity.class).setup().get();
		ListView messages = push.findViewById(R.id.record_list);
		row(messages, 0).findViewById(R.id.message_content_layout).performClick();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next(push, SettingActivity.class))
				.setup().get();

		// With no newer version, the check shows the settings screen's own dialog with only its
		// positive button, and tapping that button closes it.
		settings.findViewById(R.id.setting_update).performClick();
		await(() -> settings.updateDialog.isShowing());
		assertEquals(View.VISIBLE, settings.updateDialog.positiveButton.getVisibility());
		assertEquals(View.GONE, settings.updateDialog.negativeButton.getVisibility());
		settings.updateDialog.positiveButton.performClick();
		assertFalse(settings.updateDialog.isShowing());

		// The property makes the check report version 2. It is cleared in finally, so later tests
		// see no newer version even if the wait fails.
		System.setProperty("shop.update.version", "2");
		try {
			settings.findViewById(R.id.setting_update).performClick();
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		} finally {
			System.clearProperty("shop.update.version");
		}
		// A newer version is offered in a platform AlertDialog that names it, and the screen's own
		// dialog stays hidden.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertEquals("发现新版本：2", shadowOf(offer).getMessage().toString());
		assertFalse(settings.updateDialog.isShowing());
	}

	@Test
	public void pickedLanguageIsKeptAndSetsTheLocale() throws Exception {
		// The default locale is saved so the end of the test can check that choosing row 0
		// restores it.
		Locale system = Locale.getDefault();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_language).performClick();
		LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class,
				next(settings, LanguageActivity.class)).setup().get();
		ListView list = language.findViewById(R.id.language_list);
		assertEquals("English", ((TextView) row(list, 2).findViewById(R.id.lanitem_text)).getText().toString());

		row(list, 2).findViewById(R.id.lan_item).performClick();
		// Idling the main looper runs the work posted by the click before the stored value and the
		// locale are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("en", context().getSharedPreferences("userInfo", 0).getString("language", ""));
		assertEquals("en", context().getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.lanitem_selected).getVisibility());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.lanitem_selected).getVisibility());
		// A settings screen built afterwards must render its strings in English.
		assertEquals("Check for updates", ((TextView) Robolectric.buildActivity(SettingActivity.class).setup().get()
				.findViewById(R.id.setting_update)).getText().toString());

		// A restart comes up in the system's language (robolectric.properties); the launcher applies the stored one.
		RuntimeEnvironment.setQualifiers("zh-rCN");
		// StartActivity applies the stored language, so the next screens show English although the
		// qualifiers say zh-rCN.
		Robolectric.buildActivity(StartActivity.class).setup();
		CustomercenterActivity centre = Robolectric.buildActivity(CustomercenterActivity.class).setup().get();
		assertEquals("Orders to pay", ((TextView) centre.findViewById(R.id.center_await_pay)).getText().toString());
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		await(() -> main.findViewById(R.id.search_input) != null);
		assertEquals("Search goods", ((TextView) main.findViewById(R.id.search_input)).getHint().toString());

		// A reopened language list still marks row 2. Row 1 switches the strings to Chinese. Row 0
		// stores "local" and brings back the saved system locale.
		LanguageActivity reopened = Robolectric.buildActivity(LanguageActivity.class).setup().get();
		ListView again = reopened.findViewById(R.id.language_list);
		assertEquals(View.VISIBLE, row(again, 2).findViewById(R.id.lanitem_selected).getVisibility());
		row(again, 1).findViewById(R.id.lan_item).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("检查更新", ((TextView) Robolectric.buildActivity(SettingActivity.class).setup().get()
				.findViewById(R.id.setting_update)).getText().toString());
		row(again, 0).findViewById(R.id.lan_item).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("local", context().getSharedPreferences("userInfo", 0).getString("language", ""));
		assertEquals(system, context().getResources().getConfiguration().getLocales().get(0));
	}

	@Test
	public void discoverHelpListsTheArticlesAndATapShowsOne() throws Exception {
		MyFindActivity find = Robolectric.buildActivity(MyFindActivity.class).setup().get();
		find.findViewById(R.id.find_help).performClick();
		HelpListActivity help = Robolectric.buildActivity(HelpListActivity.class, next(find, HelpListActivity.class))
				.setup().get();
		await(() -> help.listView.getAdapter() != null);
		// The server holds three help articles, listed by title.
		assertEquals(3, help.listView.getAdapter().getCount());
		assertEquals("购物流程", help.listView.getAdapter().getItem(0));

		// Clicking position 1 shows its article in a dialog. The message is trimmed because the
		// content may carry surrounding whitespace.
		help.listView.performItemClick(row(help.listView, 1), 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("配送说明", shadowOf(dialog).getTitle().toString());
		assertEquals("普通快递满99元免运费。", shadowOf(dialog).getMessage().toString().trim());
	}

	@Test
	public void shopFeedbackRefusesEmptyTextAndStoresAQuestion() throws Exception {
		seedConsults();
		MyFindActivity find = Robolectric.buildActivity(MyFindActivity.class).setup().get();
		find.findViewById(R.id.find_consult).performClick();
		ConsultActivity consult = Robolectric.buildActivity(ConsultActivity.class, next(find, ConsultActivity.class))
				.setup().get();
		await(() -> consult.listView.getAdapter() != null);
		// Of the two seeded consults, only the one with goods_id 0 belongs to the shop-wide list.
		assertEquals(1, consult.listView.getAdapter().getCount());
		assertTrue(rowText(consult, 0).contains("送货太慢"));

		// Whitespace-only text gives a toast and nothing is sent. A real question appears as row 0
		// and the input is cleared.
		consult.contentInput.setText("  ");
		consult.findViewById(R.id.consult_send).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		consult.contentInput.setText("能开发票吗");
		consult.findViewById(R.id.consult_send).performClick();
		await(() -> consult.listView.getAdapter().getCount() == 2);
		assertTrue(rowText(consult, 0).contains("能开发票吗"));
		assertEquals("", consult.contentInput.getText().toString());
		synchronized (server.data) {
			// The list held the two seeded consults, so the new one is at index 2 with goods_id 0.
			JSONArray all = server.data.list("consults");
			assertEquals(3, all.length());
			assertEquals(0, all.getJSONObject(2).getInt("goods_id"));
			assertEquals("游客", all.getJSONObject(2).getString("user_name"));
		}
	}

	@Test
	public void goodsConsultShowsAndStoresOnlyThatGoodsQuestions() throws Exception {
		seedConsults();
		new CartCountManager(context()); // built by the main screen before any goods opens
		GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class,
				new Intent().putExtra("good_id", 1)).setup().get();
		// The consult button needs the loaded goods, so the test waits for detailLoaded.
		await(() -> detail.detailLoaded);
		detail.findViewById(R.id.gooddetail_consult).performClick();
		Intent intent = next(detail, ConsultActivity.class);
		// Goods consults are opened with type goods_consult, and the screen shows the goods name
		// as its title.
		assertEquals("goods_consult", intent.getStringExtra("type"));
		ConsultActivity consult = Robolectric.buildActivity(ConsultActivity.class, intent).setup().get();
		assertEquals(detail.model.goods.getName(),
				((TextView) consult.findViewById(R.id.consult_goods_title)).getText().toString());
		await(() -> consult.listView.getAdapter() != null);
		// Only goods 1's consult is listed, with its reply. A new question is stored with goods_id
		// 1.
		assertEquals(1, consult.listView.getAdapter().getCount());
		assertTrue(rowText(consult, 0).contains("有现货吗") && rowText(consult, 0).contains("有的"));

		consult.contentInput.setText("几天发货");
		consult.findViewById(R.id.consult_send).performClick();
		await(() -> consult.listView.getAdapter().getCount() == 2);
		synchronized (server.data) {
			assertEquals(1, server.data.list("consults").getJSONObject(2).getInt("goods_id"));
		}
	}

	@Test
	public void closedShopConfigShowsTheClosedNotice() throws Exception {
		synchronized (server.data) {
			// out_mode 1 in the server config marks the shop closed. The main screen then starts
			// AppOutActivity with flag 1, and its exit button finishes it.
			server.data.db.getJSONObject("config").put("out_mode", 1);
		}
		Intent out = configOpens();
		assertNotNull("no closed notice", out);
		assertEquals(AppOutActivity.class.getName(), out.getComponent().getClassName());
		assertEquals(1, out.getIntExtra("flag", 0));
		AppOutActivity notice = Robolectric.buildActivity(AppOutActivity.class, out).setup().get();
		notice.findViewById(R.id.app_out_exit).performClick();
		assertTrue(notice.isFinishing());
	}

	@Test
	public void openShopConfigOpensNoNotice() throws Exception {
		// The seed config leaves out_mode unset to 1, so no notice is started.
		assertNull(configOpens());
	}

	/** Starts the main screen as a fresh app does and answers the screen its config opened, or null. */
	private Intent configOpens() throws Exception {
		Robolectric.buildActivity(TelnoTixMainActivity.class).setup();
		// The config is loaded asynchronously into the SettingsComponent singleton. Started
		// activities are checked only after it arrives.
		await(() -> SettingsComponent.getInstance() != null && SettingsComponent.getInstance().config != null);
		Intent intent;
		// Drains the started-activity queue through the application shadow and skips other screens
		// the main screen starts. It returns the first notice found, or null once the queue is
		// empty.
		while ((intent = shadowOf((android.app.Application) context()).getNextStartedActivity()) != null) {
			if (AppOutActivity.class.getName().equals(intent.getComponent().getClassName())) {
				return intent;
			}
		}
		return null;
	}

	private void seedConsults() throws Exception {
		synchronized (server.data) {
			// One consult belongs to goods 1 and has a reply. The other has goods_id 0, is
			// shop-wide and has no reply.
			server.data.list("consults").put(new JSONObject().put("goods_id", 1).put("user_name", "test")
					.put("content", "有现货吗").put("reply", "有的").put("create_time", "2024-01-01 10:00"));
			server.data.list("consults").put(new JSONObject().put("goods_id", 0).put("user_name", "test")
					.put("content", "送货太慢").put("reply", "").put("create_time", "2024-01-02 10:00"));
		}
	}

	private static String rowText(ConsultActivity consult, int position) {
		View row = row(consult.listView, position);
		// Question and reply are joined with a space, so a contains check can match either of
		// them.
		return ((TextView) row.findViewById(android.R.id.text1)).getText() + " "
				+ ((TextView) row.findViewById(android.R.id.text2)).getText();
	}
}
