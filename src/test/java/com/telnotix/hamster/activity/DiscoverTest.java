/*
 * Exercises the discover page and the screens it opens: browsing history, map, shop QR code and
 * scanner, along with goods sharing and two web views. fromDiscover builds the discover screen and
 * returns the intent that one entry starts; openGoods opens a goods detail and waits for its goods
 * and description, which also puts it in the history; shortcut reads the last launcher-shortcut
 * broadcast. Several tests hold the server.data monitor while building a screen, so that a field
 * such as downloader can be replaced before the server's reply is handled.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.ShopTestCase;
import com.telnotix.component.api.UserAccountManager;
import com.telnotix.component.api.CartCountManager;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.component.view.ConfirmDialog;
import com.ecmoban.android.moban.PushActivity;
import com.ecmoban.android.moban.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The discover page and what it opens (history, map, shop QR code, scanner), sharing a goods, web
 * pages.
 */
public class DiscoverTest extends ShopTestCase {

	static void assertOpens(Class<?> screen, Intent intent) {
		// Only the target class of the started intent is checked.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	Intent fromDiscover(int entry) {
		// A new discover screen is built for each call, so every entry is tried from a fresh
		// screen.
		MyFindActivity find = Robolectric.buildActivity(MyFindActivity.class).setup().get();
		find.findViewById(entry).performClick();
		return shadowOf(find).getNextStartedActivity();
	}

	GoodDetailActivity openGoods(int goodsId) throws Exception {
		// The detail screen reads these managers, so they are created before it is built.
		new UserAccountManager(context());
		new CartCountManager(context());
		Intent intent = new Intent(context(), GoodDetailActivity.class).putExtra("good_id", goodsId);
		GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
		// Waits for both the goods and its description, so the screen has finished loading before
		// the caller moves on.
		await(() -> detail.model.goods != null && detail.model.description.length() > 0);
		return detail;
	}

	/** The last broadcast asking the launcher for a shortcut: the intent the shortcut starts. */
	Intent shortcut() {
		// Broadcasts go to the application, so they are read from its shadow, and the last one
		// must be the shortcut request.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", last.getAction());
		return last.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
	}

	@Test
	public void discoverEntriesOpenTheirScreens() {
		int[] entries = { R.id.find_scan, R.id.find_share_qr, R.id.find_push, R.id.find_history, R.id.find_help,
				R.id.find_consult, R.id.find_map };
		Class<?>[] screens = { MyCaptureActivity.class, ShareQRCodeActivity.class, PushActivity.class,
				LastBrowseActivity.class, HelpListActivity.class, ConsultActivity.class, MapActivity.class };
		// entries and screens are parallel arrays: the entry at index i must open the screen at
		// index i.
		for (int i = 0; i < entries.length; i++) {
			assertOpens(screens[i], fromDiscover(entries[i]));
		}
	}

	@Test
	public void historyListsViewedGoodsNewestFirst() throws Exception {
		openGoods(1);
		openGoods(2);
		// Viewing goods 1 again moves it back to the top instead of adding a second row, so two
		// rows remain with goods 1 first.
		openGoods(1);
		LastBrowseActivity history = Robolectric.buildActivity(LastBrowseActivity.class, fromDiscover(R.id.find_history))
				.setup().get();
		ListView list = (ListView) history.findViewById(R.id.record_list);
		// Robolectric does not create list rows on its own; populateItems does, so that getChildAt
		// works.
		shadowOf(list).populateItems();
		assertEquals(2, list.getCount());
		assertEquals("智能手机 X1", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText());
		assertEquals("老人手机 Y2", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText());
		// Position 1 is goods 2, so its detail opens.
		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(history).getNextStartedActivity();
		assertOpens(GoodDetailActivity.class, next);
		assertEquals(2, next.getIntExtra("good_id", 0));
	}

	@Test
	public void mapOpensOnAFreshAppWithTheShopNameAndBackClosesIt() throws Exception {
		MapActivity map = Robolectric.buildActivity(MapActivity.class, fromDiscover(R.id.find_map)).setup().get();
		// The map view's label is a private field read by reflection; it holds the shop name once
		// that has loaded.
		await(() -> "示例商城".equals(ReflectionHelpers.getField(map.mapView, "label")));
		map.findViewById(R.id.top_view_back).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void shareGoodsHandsOnTextAndLink() throws Exception {
		// The config is loaded and awaited before the detail opens and the share runs.
		new SettingsComponent(context()).loadConfig(new Handler(Looper.getMainLooper()));
		await(() -> SettingsComponent.getInstance().config != null);
		GoodDetailActivity detail = openGoods(1);
		ConnectivityManager network = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network, share shows the no-network toast and starts nothing; the earlier
		// network info is restored afterwards.
		shadowOf(network).setActiveNetworkInfo(null);
		detail.findViewById(R.id.toshare).performClick();
		assertEquals(detail.getString(R.string.detail_no_network), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
		shadowOf(network).setActiveNetworkInfo(online);
		detail.findViewById(R.id.toshare).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertOpens(ShareActivity.class, share);
		// The expected goods link is the server URL followed by the mobile goods page for id 1.
		String link = server.url() + "mobile/index.php?m=default&c=goods&a=index&id=1";
		assertEquals(link, share.getStringExtra("goodsurl"));
		assertEquals("智能手机 X1", share.getStringExtra("goodsname"));

		ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		screen.findViewById(R.id.share_ok).performClick();
		// The share button starts a chooser, and the ACTION_SEND intent it wraps is in
		// EXTRA_INTENT.
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("智能手机 X1") && text.endsWith(link));

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(context(), WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, link)).setup().get();
		// The shadow web view renders nothing, so the page it was given is fetched over HTTP from
		// the server; it must show the name and the price ￥1799.00.
		String page = new String(new URL(shadowOf(web.webView).getLastLoadedUrl()).openStream().readAllBytes(),
				StandardCharsets.UTF_8);
		assertTrue(page, page.contains("智能手机 X1") && page.contains("￥1799.00"));
	}

	@Test
	public void shopQrCodeShowsNameAndDownloadedCodeAndOffersShortcutOnce() throws Exception {
		File qrcode = new File(ShareQRCodeActivity.QRCODE_PATH);
		// Deleting any saved code forces a download on this visit.
		qrcode.delete();
		ShareQRCodeActivity screen = Robolectric.buildActivity(ShareQRCodeActivity.class,
				fromDiscover(R.id.find_share_qr)).setup().get();
		// The dialog taken right after setup is the shortcut offer, kept so it can be pressed
		// later.
		ConfirmDialog offer = (ConfirmDialog) ShadowDialog.getLatestDialog();
		await(() -> "示例商城".equals(screen.shopNameView.getText().toString()));
		await(() -> qrcode.length() > 0 && screen.qrCodeImage.getDrawable() != null);
		BufferedImage image = ImageIO.read(qrcode);
		int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
		// The downloaded image is decoded with ZXing, and its text must be the server URL without
		// its trailing slash.
		assertEquals(server.url().substring(0, server.url().length() - 1), new QRCodeReader().decode(new BinaryBitmap(
				new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText());
		qrcode.delete();

		offer.positiveButton.performClick();
		// Accepting the offer broadcasts a shortcut, and launching StartActivity with that
		// shortcut's intent must forward to the QR screen.
		StartActivity start = Robolectric.buildActivity(StartActivity.class, shortcut()).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertOpens(ShareQRCodeActivity.class, next);
		// The same code is not fetched again; a changed one is. The server holds its answer until the
		// download is watched.
		boolean[] fetched = { false };
		ShareQRCodeActivity again;
		synchronized (server.data) {
			// With startType 1 set, the screen must not offer the shortcut again.
			again = Robolectric.buildActivity(ShareQRCodeActivity.class, next.putExtra("startType", 1)).setup().get();
			// The downloader is replaced while the lock is held, before the shop info can be
			// handled, so any download would be recorded in fetched.
			again.downloader = new QrCodeDownloader() {
				@Override
				void download(String url, String path, Handler handler) {
					fetched[0] = true;
				}
			};
		}
		assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		await(() -> !again.shopModel.progressDialog.isShowing());
		assertFalse(fetched[0]);
		synchronized (server.data) {
			// A different qr_code path in the shop info makes the next visit download again.
			server.data.db.getJSONObject("shop_info").put("qr_code", "img/shop-qrcode-2.png");
		}
		ShareQRCodeActivity changed = Robolectric.buildActivity(ShareQRCodeActivity.class).setup().get();
		await(() -> qrcode.length() > 0 && changed.qrCodeImage.getDrawable() != null);
		qrcode.delete();
	}

	@Test
	public void shopQrCodeClosesItsLoadingDialogWhenTheServerIsDown() throws Exception {
		// With the server stopped the shop info request fails, and the loading dialog must still
		// close.
		server.stop();
		ShareQRCodeActivity screen = Robolectric.buildActivity(ShareQRCodeActivity.class).setup().get();
		await(() -> !screen.shopModel.progressDialog.isShowing());
	}

	@Test
	public void failedQrCodeDownloadIsTriedAgainOnTheNextVisit() throws Exception {
		File qrcode = new File(ShareQRCodeActivity.QRCODE_PATH);
		qrcode.delete();
		ShareQRCodeActivity failed;
		synchronized (server.data) {
			failed = Robolectric.buildActivity(ShareQRCodeActivity.class).setup().get();
			failed.downloader = new QrCodeDownloader() {
				@Override
				void download(String url, String path, Handler handler) {
					// This replacement writes no file; it only sends the handler a message with
					// what 0 and the object qrcode_download, so nothing is saved.
					handler.obtainMessage(0, "qrcode_download").sendToTarget();
				}
			};
		}
		await(() -> !failed.shopModel.progressDialog.isShowing());
		// The next visit, with the normal downloader, must fetch the code again and show it.
		ShareQRCodeActivity again = Robolectric.buildActivity(ShareQRCodeActivity.class).setup().get();
		await(() -> qrcode.length() > 0 && again.qrCodeImage.getDrawable() != null);
		qrcode.delete();
	}

	@Test
	public void scannedLinkOpensInWebViewAndOtherTextLeadsHome() throws Exception {
		ActivityController<MyCaptureActivity> controller = Robolectric.buildActivity(MyCaptureActivity.class,
				fromDiscover(R.id.find_scan)).setup();
		MyCaptureActivity scan = controller.get();
		((ConfirmDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
		// The accepted shortcut must lead StartActivity back to the scanner.
		assertOpens(MyCaptureActivity.class,
				shadowOf(Robolectric.buildActivity(StartActivity.class, shortcut()).setup().get()).getNextStartedActivity());

		// A scanned link shows a result dialog; the negative button dismisses it, and the main
		// looper clock is moved on 500 ms before the next scan.
		scan.camera.scan("http://shop.example/goods?id=1");
		scan.resultDialog.negativeButton.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		scan.camera.scan("http://shop.example/goods?id=2");
		// The positive button opens the scanned link in the web view screen.
		scan.resultDialog.positiveButton.performClick();
		Intent web = shadowOf(scan).getNextStartedActivity();
		assertOpens(WebViewActivity.class, web);
		assertEquals("http://shop.example/goods?id=2", web.getStringExtra(WebViewActivity.EXTRA_URL));

		// After a pause and a resume, scanning plain text and pressing the negative button goes to
		// the main screen and finishes the scanner.
		controller.pause().resume();
		scan.camera.scan("hello");
		scan.resultDialog.negativeButton.performClick();
		assertOpens(TelnoTixMainActivity.class, shadowOf(scan).getNextStartedActivity());
		assertTrue(scan.isFinishing());
	}

	@Test
	public void webViewLoadsUrlTakesTitleAndNavigates() {
		String page = server.url() + "page";
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(context(), WebViewActivity.class).putExtra("weburl", page)).setup().get();
		ShadowWebView view = shadowOf(web.webView);
		assertEquals(page, view.getLastLoadedUrl());
		// The shadow web view does not call its clients itself, so the title callback is invoked
		// by hand.
		view.getWebChromeClient().onReceivedTitle(web.webView, "Shop page");
		assertEquals("Shop page", web.titleView.getText().toString());

		view.performSuccessfulPageLoadClientCallbacks();
		// shouldOverrideUrlLoading returns true and loads the URL in the same view.
		assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(web.webView, page + "2"));
		assertEquals(page + "2", view.getLastLoadedUrl());
		// Once pending main-thread work has run, the progress dialog is the latest dialog and is
		// no longer showing.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(web.progressDialog, ShadowDialog.getLatestDialog());
		assertFalse(web.progressDialog.isShowing());
		// Two history entries let the back and forward buttons move between page1 and page2.
		view.pushEntryToHistory(page + "1");
		view.pushEntryToHistory(page + "2");
		web.findViewById(R.id.web_back).performClick();
		assertEquals(page + "1", web.webView.getOriginalUrl());
		web.findViewById(R.id.goForward).performClick();
		assertEquals(page + "2", web.webView.getOriginalUrl());
		web.findViewById(R.id.reload).performClick();
		// The shadow counts reloads, and one click gives one reload.
		assertEquals(1, view.getReloadInvocations());
		// Keys other than back (volume) are left to the system.
		assertFalse(web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(web.isFinishing());
		// The title bar's back button finishes the screen, which the volume key did not.
		web.findViewById(R.id.top_view_back).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void bannerPageLoadsUrlAndKeepsItsTitleWhenThePageHasNone() {
		String page = server.url() + "banner";
		BannerWebActivity web = Robolectric.buildActivity(BannerWebActivity.class,
				new Intent(context(), BannerWebActivity.class).putExtra("url", page)).setup().get();
		WebView webView = (WebView) web.findViewById(R.id.pay_web);
		ShadowWebView view = shadowOf(webView);
		assertEquals(page, view.getLastLoadedUrl());
		TextView title = (TextView) web.findViewById(R.id.top_view_text);
		// A page title replaces the heading, while an empty title leaves the fixed heading 浏览 in
		// place.
		view.getWebChromeClient().onReceivedTitle(webView, "Sale");
		assertEquals("Sale", title.getText().toString());
		view.getWebChromeClient().onReceivedTitle(webView, "");
		assertEquals("浏览", title.getText().toString());
		web.findViewById(R.id.top_view_back).performClick();
		assertTrue(web.isFinishing());
	}
}
