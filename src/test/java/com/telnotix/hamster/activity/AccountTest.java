/*
 * Robolectric tests of the account screens against the per-test shop server. Each test builds
 * activities, types into their fields and clicks, then waits with await() for the server's reply.
 * It checks toasts, started intents, the stored login and the server's user data. SMS codes are
 * read back from what the server prints to System.out, which is copied into serverLog for the
 * length of each test. Server data is read under its own lock, as the server answers on other
 * threads.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ecmoban.android.moban.R;
import com.telnotix.ShopTestCase;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.hamster.model.Session;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Login, logout and session expiry, registration with an SMS code, password change and recovery, user centre.
 */
public class AccountTest extends ShopTestCase {

	/**
	 * Holds every byte printed during the test, server output included; smsCode() searches it.
	 */
	private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
	private PrintStream console;

	@Before
	public void captureServerLog() {
		console = System.out;
		// Acts as a tee: each byte still reaches the console and is also kept in serverLog.
		// Autoflush is on.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				console.write(b);
				serverLog.write(b);
			}
		}, true));
	}

	@After
	public void restoreConsole() {
		// Without this, each test would wrap the previous test's stream again.
		System.setOut(console);
	}

	@Test
	public void newUserRegistersLogsInChangesPasswordAndLogsInAgain() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The register link starts the number screen; checkCodeScreen() takes its intent from
		// there through to the code screen.
		login.findViewById(R.id.login_register).performClick();
		CheckCodeActivity check = checkCodeScreen(shadowOf(login).getNextStartedActivity(), "13900001111");
		type(check, R.id.messagecodecheck_edit, smsCode("13900001111"));
		check.findViewById(R.id.messagecodecheck_next).performClick();
		// The code check answers asynchronously. The screen finishes once the server accepts the
		// code, and its next started intent is the registration form.
		await(check::isFinishing);

		MobileRegisterActivity register = Robolectric.buildActivity(MobileRegisterActivity.class,
				shadowOf(check).getNextStartedActivity()).setup().get();
		register.findViewById(R.id.register_ok).performClick();
		// This toast comes at once, so no await is needed.
		assertEquals(string(R.string.register_password_empty), ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_password, "abc123");
		((CheckBox) register.findViewById(R.id.register_show_password)).setChecked(true);
		// The show-password box swaps the field to a transformation that shows the typed text.
		assertTrue(register.passwordEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		register.findViewById(R.id.register_ok).performClick();
		await(register::isFinishing);
		assertEquals(string(R.string.login_welcome), ShadowToast.getTextOfLatestToast());
		String uid;
		// The new user's id, looked up by mobile, is compared with the session after each login.
		synchronized (server.data) {
			uid = server.data.find("users", "mobile", "13900001111").getString("user_id");
		}

		// The first login screen is still open and is reused here.
		logIn(login, "13900001111", "abc123");
		await(login::isFinishing);
		assertEquals(uid, Session.getInstance().uid);

		CustomercenterActivity centre = Robolectric.buildActivity(CustomercenterActivity.class).setup().get();
		centre.findViewById(R.id.center_password).performClick();
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
				shadowOf(centre).getNextStartedActivity()).setup().get();
		changePassword(change, "abc123", "xyz789", "xyz789");
		await(change::isFinishing);
		assertEquals(string(R.string.change_password_succeed), ShadowToast.getTextOfLatestToast());
		// A password change also finishes the open user centre and starts a login screen for the
		// new password.
		assertTrue(centre.isFinishing());

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, shadowOf(change).getNextStartedActivity())
				.setup().get();
		logIn(again, "13900001111", "xyz789");
		await(again::isFinishing);
		assertEquals(uid, Session.getInstance().uid);
	}

	@Test
	public void loginShowsTheUserOnTheMainScreenAndOpensTheScreenItCameFrom() throws Exception {
		// The main screen is reached the way the launcher reaches it. When logged out, the fourth
		// tab starts the login screen with from set to user_center.
		ActivityController<TelnoTixMainActivity> main = mainScreen();
		main.get().findViewById(R.id.tab_four).performClick();
		Intent gate = shadowOf(main.get()).getNextStartedActivity();
		assertEquals("user_center", gate.getStringExtra("from"));
		// The main screen is paused here and resumed after the login, so the resume makes it show
		// the new user.
		main.pause();

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
		logIn(login, "test", "123456");
		await(login::isFinishing);
		// After login, the screen named by from is started, and the uid is stored both in userInfo
		// and in Session.
		assertEquals(CustomercenterActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1", context().getSharedPreferences("userInfo", 0).getString("uid", ""));
		assertEquals("1", Session.getInstance().uid);

		main.resume();
		TelnoTixMainActivity screen = main.get();
		// The avatar loads in the background; its file is named from the uid, avatar_1.png for
		// user 1.
		await(() -> screen.avatarBitmap != null && new File(screen.avatarFilePath, "avatar_1.png").exists());
		assertEquals("test", screen.currentUser.getName());
		assertEquals("test", screen.userNameView.getText().toString());
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// An empty field is refused with a toast at once. A wrong password is refused only after
		// the server's reply, hence the await.
		logIn(login, "test", "");
		assertEquals(string(R.string.login_empty), ShadowToast.getTextOfLatestToast());
		logIn(login, "test", "654321");
		await(() -> string(R.string.login_invalid_password).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// A refused login keeps the screen open and stores no uid.
		assertEquals("", context().getSharedPreferences("userInfo", 0).getString("uid", ""));
	}

	@Test
	public void expiredSessionIsClearedAndTheMenuExitClosesTheMainScreen() throws Exception {
		login();
		ActivityController<TelnoTixMainActivity> main = mainScreen();
		synchronized (server.data) {
			// Dropping the server's sessions makes the stored sid unknown to it, so the next
			// request reports an expired session.
			server.data.sessions.clear();
		}
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		changePassword(change, "123456", "abc", "abc");
		// showedToast checks every toast shown, not only the latest one.
		await(() -> ShadowToast.showedToast(string(R.string.session_expires_tips)));
		assertEquals("", context().getSharedPreferences("userInfo", 0).getString("uid", ""));
		assertEquals("", Session.getInstance().uid);
		// Session expiry also resets the main screen's avatar to the default drawable.
		assertEquals(R.drawable.profile_no_avarta_icon,
				shadowOf(TelnoTixMainActivity.avatarView.getDrawable()).getCreatedFromResId());

		main.get().findViewById(R.id.main_menu_exit).performClick();
		assertTrue(main.get().isFinishing());
	}

	@Test
	public void registeredNumberIsOfferedTheLoginAndGivingUpLeaves() throws Exception {
		GetCodeActivity getCode = Robolectric.buildActivity(GetCodeActivity.class).setup().get();
		getCode.findViewById(R.id.getcode_next).performClick();
		// An empty mobile is refused before any dialog appears.
		assertEquals(string(R.string.getcode_mobile_empty), ShadowToast.getTextOfLatestToast());
		getCode.mobileInput.setText("13800138000");
		getCode.findViewById(R.id.getcode_next).performClick();
		await(() -> getCode.confirmDialog != null && getCode.confirmDialog.isShowing());
		// This mobile already belongs to a user on the server: the dialog says so, and no SMS code
		// is logged for it.
		assertTrue(shows(getCode.confirmDialog, string(R.string.getcode_attention_registed)));
		assertNull(smsCode("13800138000"));
		// On this dialog the negative button leads to the login screen.
		getCode.confirmDialog.negativeButton.performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(getCode).getNextStartedActivity().getComponent().getClassName());

		GetCodeActivity other = Robolectric.buildActivity(GetCodeActivity.class).setup().get();
		other.findViewById(R.id.top_view_back).performClick();
		// Back asks whether to give up: the positive button stays on the screen, and the negative
		// one closes it.
		assertTrue(shows(other.confirmDialog, string(R.string.getcode_attention_give_up)));
		other.confirmDialog.positiveButton.performClick();
		assertFalse(other.isFinishing());
		other.findViewById(R.id.top_view_back).performClick();
		other.confirmDialog.negativeButton.performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void checkCodeRefusesAWrongCodeAndResendsAfterTheCountdown() throws Exception {
		// A plain intent to the number screen, carrying no extras.
		CheckCodeActivity check = checkCodeScreen(new Intent(context(), GetCodeActivity.class), "13900002222");
		String first = smsCode("13900002222");
		View next = check.findViewById(R.id.messagecodecheck_next);
		type(check, R.id.messagecodecheck_edit, "123");
		// Three digits keep Next disabled; six digits enable it.
		assertFalse(next.isEnabled());
		// This is a six-digit code that differs from the real one: 000000, or 111111 when the real
		// code is 000000.
		type(check, R.id.messagecodecheck_edit, first.equals("000000") ? "111111" : "000000");
		assertTrue(next.isEnabled());
		next.performClick();
		await(() -> check.confirmDialog != null && check.confirmDialog.isShowing());
		assertTrue(shows(check.confirmDialog, string(R.string.checkcode_attention_code_wrong)));
		check.confirmDialog.positiveButton.performClick();
		assertFalse(check.isFinishing());

		TextView resend = (TextView) check.findViewById(R.id.messagecodecheck_time);
		assertFalse(resend.isClickable());
		// Runs the main looper's clock two minutes forward, past the countdown, which makes the
		// resend label clickable.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		assertTrue(resend.isClickable());
		assertEquals(string(R.string.checkcode_attention_code_resend), resend.getText().toString());
		resend.performClick();
		await(() -> check.isSubmitting);
		// smsCode() returns the last match in the log, so this is the resent code.
		String second = smsCode("13900002222");
		check.confirmDialog.positiveButton.performClick();
		type(check, R.id.messagecodecheck_edit, second);
		next.performClick();
		await(check::isFinishing);
		// The code screen passes the checked mobile on as userName.
		assertEquals("13900002222", shadowOf(check).getNextStartedActivity().getStringExtra("userName"));
	}

	@Test
	public void changePasswordNeedsTheOldPasswordAndTwoEqualNewOnes() throws Exception {
		login();
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		changePassword(change, "", "abc", "abc");
		assertEquals(string(R.string.change_password_empty), ShadowToast.getTextOfLatestToast());
		changePassword(change, "123456", "abc", "abd");
		assertEquals(string(R.string.change_password_not_same), ShadowToast.getTextOfLatestToast());
		// A wrong old password gets its toast only after the server replies, so the wait is for
		// any new toast.
		int toasts = ShadowToast.shownToastCount();
		changePassword(change, "000000", "abc", "abc");
		await(() -> ShadowToast.shownToastCount() > toasts);
		assertFalse(change.isFinishing());
		// The refused change leaves the seeded password as it was.
		synchronized (server.data) {
			assertEquals("123456", server.data.find("users", "user_id", "1").getString("password"));
		}

		changePassword(change, "123456", "abc", "abc");
		await(change::isFinishing);
		// A successful change finishes the screen and starts the login screen.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		synchronized (server.data) {
			assertEquals("abc", server.data.find("users", "user_id", "1").getString("password"));
		}
	}

	@Test
	public void forgottenPasswordOpensTheShopsRecoveryPage() throws Exception {
		// The main screen loads the shop config once per app run (HomeFragment): load it from this test's server.
		new SettingsComponent(context()).loadConfig(new Handler(Looper.getMainLooper()));
		// This is server.url() without its last character; the wait below needs the config's site
		// URL to equal exactly this.
		String site = server.url().substring(0, server.url().length() - 1);
		// Waits until the loaded config names this test's server as the site.
		await(() -> SettingsComponent.getInstance().config != null
				&& site.equals(SettingsComponent.getInstance().config.getSiteUrl()));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_forget).performClick();
		GetPasswordActivity page = Robolectric.buildActivity(GetPasswordActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		// The recovery page is loaded into the screen's WebView, and its URL must lie under the
		// site's mobile/index.php.
		String url = shadowOf((WebView) page.findViewById(R.id.getpassword_web)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(site + "/mobile/index.php"));
		// Fetches the page from the server itself; it must hold the shop's recovery text.
		assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("找回密码"));
	}

	@Test
	public void userCentreOpensTheUsersScreens() throws Exception {
		login();
		CustomercenterActivity centre = Robolectric.buildActivity(CustomercenterActivity.class).setup().get();
		assertEquals("test", ((TextView) centre.findViewById(R.id.center_name)).getText().toString());
		// entries and screens are parallel arrays. The first four entries, the order lists, also
		// carry the matching flag from flags.
		int[] entries = { R.id.center_await_pay, R.id.center_await_ship, R.id.center_shipped, R.id.center_finished,
				R.id.center_collect, R.id.center_address, R.id.center_purse, R.id.center_account,
				R.id.center_password, R.id.center_setting };
		Class<?>[] screens = { OrderListActivity.class, OrderListActivity.class, OrderListActivity.class,
				OrderListActivity.class, CollectActivity.class, AddressManageActivity.class, MyPurseActivity.class,
				AccountActivity.class, ChangePasswordActivity.class, SettingActivity.class };
		String[] flags = { "await_pay", "await_ship", "shipped", "finished" };
		for (int i = 0; i < entries.length; i++) {
			centre.findViewById(entries[i]).performClick();
			Intent next = shadowOf(centre).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Entries past the order lists carry no flag.
			assertEquals(i < flags.length ? flags[i] : null, next.getStringExtra("flag"));
		}
	}

	/** The launcher's way to the main screen. */
	private ActivityController<TelnoTixMainActivity> mainScreen() {
		// With isFirstRun false, the start screen's next started intent is the main screen.
		context().getSharedPreferences("userInfo", 0).edit().putBoolean("isFirstRun", false).commit();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		return Robolectric.buildActivity(TelnoTixMainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
	}

	/** The number screen, SEND_CODE, the "code sent" dialog, then the code screen. */
	private CheckCodeActivity checkCodeScreen(Intent getCodeIntent, String mobile) throws Exception {
		GetCodeActivity getCode = Robolectric.buildActivity(GetCodeActivity.class, getCodeIntent).setup().get();
		getCode.mobileInput.setText(mobile);
		getCode.findViewById(R.id.getcode_next).performClick();
		// The confirm dialog appears once the server has sent the code; its positive button goes
		// on to the code screen.
		await(() -> getCode.confirmDialog != null && getCode.confirmDialog.isShowing());
		getCode.confirmDialog.positiveButton.performClick();
		return Robolectric.buildActivity(CheckCodeActivity.class, shadowOf(getCode).getNextStartedActivity()).setup()
				.get();
	}

	/** The last SMS code the server logged for the number, or null. */
	private String smsCode(String mobile) {
		// Loops over all matches, so the last code logged wins; the code is the six digits after
		// the number's prefix. With no match, the result stays null.
		Matcher matcher = Pattern.compile("SMS code for " + mobile + ": (\\d{6})").matcher(serverLog.toString());
		String code = null;
		while (matcher.find()) {
			code = matcher.group(1);
		}
		return code;
	}

	private void logIn(LoginActivity login, String name, String password) {
		type(login, R.id.login_name, name);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_ok).performClick();
	}

	private void changePassword(ChangePasswordActivity change, String old, String password, String confirm) {
		type(change, R.id.change_password_old, old);
		type(change, R.id.change_password_new, password);
		type(change, R.id.change_password_new2, confirm);
		change.findViewById(R.id.change_password_sure).performClick();
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private String string(int id) {
		return context().getString(id);
	}

	private static boolean shows(Dialog dialog, String text) {
		return shows(dialog.getWindow().getDecorView(), text);
	}

	private static boolean shows(View view, String text) {
		// Depth-first search that returns true at the first TextView whose text contains the
		// wanted text.
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		// For a view that is not a group, the loop ends at once, since the instanceof check guards
		// the cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
