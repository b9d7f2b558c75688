package com.welredex.so;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welredex.so.common.Utils;
import com.welredex.so.service.ScreenOnService;
import com.welredex.so.wg.ScreenOnWidgetProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Clears the app's statics, which outlive the Application that Robolectric renews for each test,
 * and opens activities the way the launcher does.
 */
public abstract class AppTestBase {

	/**
	 * Renewed for each test, so it is read again after the statics are cleared.
	 */
	protected Application app;

	@Before
	public void resetAppState() {
		// These statics keep their values across tests, so each must be put back to its starting
		// state here.
		Utils._sp = null;
		ScreenOnService.serviceRunning = false;
		ScreenOnService.STOP_FLAG = false;
		ScreenOnWidgetProvider.remoteViews = null;
		app = RuntimeEnvironment.getApplication();
	}

	/** Resolves the manifest's launcher activity and brings it up through resume. */
	@SuppressWarnings("unchecked")
	public static Activity launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// This is null if the manifest has no launcher activity, and the next line then throws.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher =
				(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() drives the activity through create, start and resume, as the launcher does.
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// Runs tasks posted to the main looper during startup, so callers see the settled screen.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}
}
