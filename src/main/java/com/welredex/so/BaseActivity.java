/*
 * Base activity that stores a reference to itself and a Utils helper, so subclasses such as
 * MainActivity can pass the activity as a Context to Utils calls.
 */
package com.welredex.so;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welredex.so.common.Utils;

public class BaseActivity extends Activity {

	Activity _this;
	Utils _u = new Utils();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_this = this;

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}

}
