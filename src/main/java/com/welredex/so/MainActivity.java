/*
 * Main screen that shows the notification checkbox, a banner ad in the footer, and start and stop
 * controls for ScreenOnService. onCreate restores the checkbox from the "notification" preference,
 * which defaults to "1", so the box is checked on first run. It then asks for the
 * draw-over-other-apps permission when the device does not grant it. Checkbox clicks write "1" or
 * "0" back through the same Utils preference helpers, and the start and stop handlers hand the
 * activity to ScreenOnService as its context.
 */
package com.welredex.so;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.welredex.so.application.App;
import com.welredex.so.service.ScreenOnService;

public class MainActivity extends BaseActivity {

	public CheckBox cb_notification;
	public AdView adView;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView adds content, or Android
		// throws, so these two calls must keep this order.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.main);
	    setProgressBarIndeterminateVisibility(false);
		
		cb_notification = findViewById(R.id.cb_notify);
		String str_notify = _u.getPrefStr(_this, App.PREF_NOTIFICATION, "1");
		// Only the exact string "1" checks the box, so a missing key (default "1") shows checked
		// and any other stored value shows unchecked.
		cb_notification.setChecked("1".equals(str_notify));
		
    	// 広告
    	adView = new AdView(this, AdSize.BANNER, App.ad_id);
    	LinearLayout ml = findViewById(R.id.footer);
		ml.addView(adView);
		// The ad view must be attached to the footer layout before it loads, so it has a place to
		// draw.
		adView.loadAd(new AdRequest());
		
	    _u.log("%% version " + Build.VERSION.SDK_INT + " %% " + this);
	    // APILevel 23以上
		boolean canDrawOverlays = canDrawOverlays();
	    _u.log("%% canDrawOverlays() " + canDrawOverlays);
		// 他アプリの上に表示するためのチェック
		if (canDrawOverlays == false) {
			// The "package:" URI opens the overlay settings page for this app only, not the list
			// of all apps.
			Uri uri = Uri.parse("package:" + getPackageName());
		    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
		    // The result comes back to onActivityResult under REQUEST_SETTINGS, but that method
		    // only calls super, so the permission is not checked again on return.
		    startActivityForResult(intent, App.REQUEST_SETTINGS);
		}
	}

	public void onClickStart(View view) {
		ScreenOnService.start(_this);
	}

	public void onClickStop(View view) {
		ScreenOnService.stop(_this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	private boolean canDrawOverlays() {
		// Below API 23 (M) the overlay right is granted at install, so true is returned; from M on
		// the user must enable it in settings.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
		    return true;
		} else {
		    return Settings.canDrawOverlays(getApplicationContext());
		}
	}

	public void onClickNotification(View view) {
		// The clicked view replaces the field, so the field always holds the checkbox that was
		// last clicked.
		cb_notification = (CheckBox)view;
		if (cb_notification.isChecked()) {
			_u.setPrefStr(_this, App.PREF_NOTIFICATION, "1");
		} else {
			_u.setPrefStr(_this, App.PREF_NOTIFICATION, "0");
		}
	}

}
