/*
 * Drives the main screen as the launcher opens it and checks what follows from it: the
 * overlay-permission request, the start and stop buttons and the notification checkbox. Results
 * are read from Robolectric shadows (the application's started and stopped service queues, the
 * latest toast, the notification manager and the main looper) rather than from the app's own
 * state. Each test relies on the base class's reset, so service flags and cached preferences from
 * an earlier test don't carry over.
 */
package com.welredex.so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.welredex.so.application.App;
import com.welredex.so.common.Utils;
import com.welredex.so.service.ScreenOnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {

	/**
	 * Looked up on each call because the base class replaces the application before every test.
	 */
	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void openShowsScreenAdAndAsksForOverlayPermission() throws Exception {
		MainActivity main = (MainActivity) launch();
		// With no saved preference, the box starts checked.
		assertTrue(((CheckBox) main.findViewById(R.id.cb_notify)).isChecked());
		LinearLayout footer = (LinearLayout) main.findViewById(R.id.footer);
		assertTrue(footer.getChildAt(0) instanceof AdView);
		// Robolectric grants no overlay permission by default, so opening the screen sends the
		// user to the system setting for it.
		IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
		assertEquals("package:com.welredex.so", asked.intent.getDataString());
		assertEquals(App.REQUEST_SETTINGS, asked.requestCode);

		// Once overlays are allowed, a fresh launch asks for nothing, so the request depends on
		// the permission.
		ShadowSettings.setCanDrawOverlays(true);
		assertNull(shadowOf(launch()).getNextStartedActivityForResult());
	}

	@Test
	public void startAndStopRunTheServiceNotificationAndLoop() throws Exception {
		MainActivity main = (MainActivity) launch();
		main.findViewById(R.id.start).performClick();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ScreenOnService.class.getName(), started.getComponent().getClassName());
		assertEquals(app.getString(R.string.message_app_start), ShadowToast.getTextOfLatestToast());
		Notification shown = shadowOf(notifications()).getNotification(R.string.app_name);
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

		// Robolectric only records startService; the service is built from the recorded intent and
		// its start command is run by hand.
		ScreenOnService service =
				Robolectric.buildService(ScreenOnService.class, started).create().startCommand(0, 1).get();
		// Runs work the service posted, so its view is added before the window manager is checked.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowWindowManagerImpl windows = Shadow.extract(service._windowManager);
		assertTrue(windows.getViews().contains(service._view));
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// The next queued task's time minus the current uptime gives the delay of the pending
		// pass; one posted 5000 ms ahead reads 5000, which the bounds accept.
		long nextPass = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
				- SystemClock.uptimeMillis();
		assertTrue(nextPass > 0 && nextPass <= 5000);

		main.findViewById(R.id.stop).performClick();
		assertEquals(started.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
		assertEquals(app.getString(R.string.message_app_stop), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(notifications()).getNotification(R.string.app_name));
		// The removal and the release are checked only after the clock is advanced by 5000 ms,
		// which lets the pending pass run.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5000));
		assertFalse(windows.getViews().contains(service._view));
		assertFalse(lock.isHeld());
	}

	@Test
	public void startPostsNoNotificationWhenTurnedOff() throws Exception {
		// Saved before launch so the screen reads "0"; the service still starts, but no
		// notification is posted.
		new Utils().setPrefStr(app, "notification", "0");
		launch().findViewById(R.id.start).performClick();
		assertNotNull(shadowOf(app).getNextStartedService());
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void notificationCheckboxIsSavedAndShownOnReopen() throws Exception {
		// Clicking the checked box stores "0". A new launch must read it back unchecked, and a
		// second click stores "1".
		launch().findViewById(R.id.cb_notify).performClick();
		assertEquals("0", new Utils().getPrefStr(app, "notification"));
		CheckBox box = (CheckBox) launch().findViewById(R.id.cb_notify);
		assertFalse(box.isChecked());
		box.performClick();
		assertEquals("1", new Utils().getPrefStr(app, "notification"));
	}
}
