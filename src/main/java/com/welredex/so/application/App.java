package com.welredex.so.application;

import android.app.Application;

import com.welredex.so.common.Utils;

public class App extends Application {
	
	/**
	 * Request code passed to startActivityForResult for the overlay settings screen.
	 */
	public static final int REQUEST_SETTINGS = 100;
	/**
	 * Preference key of the notification checkbox, written by MainActivity and read by
	 * ScreenOnService.start.
	 */
	public static final String PREF_NOTIFICATION = "notification";
	
	public static Utils _u = new Utils();

	
	/** admob Code */
	public static String ad_id = "ca-app-pub-0000000000000000/0000000000";
	

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
