/*
 * Places the home-screen widget by sending the update broadcast, then inflates the RemoteViews
 * that the provider keeps in a static field to check the button as drawn. Its image must match
 * whether the service runs, and a tap must reach ScreenOnReceiver, which starts or stops the
 * service and shows a toast. The static views are cleared by the base class before each test.
 */
package com.welredex.so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welredex.so.service.ScreenOnService;
import com.welredex.so.wg.ScreenOnReceiver;
import com.welredex.so.wg.ScreenOnWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends AppTestBase {

	/** Sends the update that AppWidgetManager sends when a widget is placed. */
	private void placeWidget() {
		// Scoped to the app's package so that its provider gets the update, for widget id 1.
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setPackage(app.getPackageName())
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1});
		app.sendBroadcast(update);
		// Delivers the queued broadcast, which fills the static views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The widget's button as the home screen draws it from the pushed views. */
	private ImageView widgetButton() {
		// Inflating into a FrameLayout parent builds real views from the RemoteViews.
		View widget = ScreenOnWidgetProvider.remoteViews.apply(app, new FrameLayout(app));
		return (ImageView) widget.findViewById(R.id.button);
	}

	private int shownImage() {
		// The drawable resource that the button's image was created from.
		return shadowOf(widgetButton().getDrawable()).getCreatedFromResId();
	}

	@Test
	public void placedWidgetShowsServiceStateAndCarriesClick() {
		placeWidget();
		assertEquals(R.drawable.bt_off, shownImage());
		// A click listener shows that a tap action was attached to the button.
		assertTrue(widgetButton().hasOnClickListeners());

		Robolectric.buildService(ScreenOnService.class).create().startCommand(0, 1);
		// Cleared so that the next placement builds new views while the service runs and the image
		// is read from them.
		ScreenOnWidgetProvider.remoteViews = null;
		placeWidget();
		assertEquals(R.drawable.bt_on, shownImage());
	}

	@Test
	public void tapTogglesServiceThroughReceiver() {
		placeWidget();
		// The tap sends its broadcast, and idling delivers it to the receiver.
		widgetButton().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ScreenOnService.class.getName(), started.getComponent().getClassName());
		assertEquals(app.getString(R.string.message_app_start), ShadowToast.getTextOfLatestToast());

		// With a service created from the recorded intent, the second tap stops it rather than
		// starting another.
		Robolectric.buildService(ScreenOnService.class, started).create().startCommand(0, 1);
		widgetButton().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(started.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
		assertEquals(app.getString(R.string.message_app_stop), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherActionChangesNothing() {
		// An explicit broadcast with an unknown action must cause no service start or stop and
		// show no toast.
		app.sendBroadcast(new Intent("other").setClass(app, ScreenOnReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(shadowOf(app).getNextStoppedService());
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
