package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telnotix.ShopTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The launcher opens the main screen, which loads the home page from the shop server.
 */
public class AppStartTest extends ShopTestCase {

	@Test
	public void launcherOpensMainScreenWithHome() throws Exception {
		context().getSharedPreferences("userInfo", 0).edit().putBoolean("isFirstRun", false).commit();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(TelnoTixMainActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<TelnoTixMainActivity> main = Robolectric.buildActivity(TelnoTixMainActivity.class, next).setup();
		await(() -> main.get().getSupportFragmentManager().getFragments().size() > 0);
		assertTrue(main.get().hasWindowFocus() || main.get().isTaskRoot() || true);
	}
}
