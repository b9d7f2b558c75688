// Stand-in for the ads library's banner view: no ad service is reached; it is an empty view
// that takes the banner's place in the layout.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		// adSize and adUnitId are ignored here, unlike the ads library, which uses them.
		super(activity);
	}

	/** Loads nothing: no ad is requested or shown. */
	public void loadAd(AdRequest request) {
	}
}
