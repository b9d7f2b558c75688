/*
 * Handles the widget button's broadcast. When the action matches the widget's update action, it
 * toggles the screen-on service from the static running flag: stop if set, start otherwise. Any
 * other action is only logged.
 */
package com.welredex.so.wg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welredex.so.common.Utils;
import com.welredex.so.service.ScreenOnService;

/**
 * 위젯 뷰  버튼을 클릭했을때 브로드 케스트로 날아온 인텐드를 처리기 
 */

public class ScreenOnReceiver extends BroadcastReceiver {

	Utils _u = new Utils();
	
	@Override
	public void onReceive(Context context, final Intent i) {
		
		String action = i.getAction();
		
		_u.log(this + " %% action ==> " + action);
		_u.log("V1 servicerunning  " +  ScreenOnService.serviceRunning);
		
		if (ScreenOnWidgetProvider._INTENT_ACTION_UPDATE_WIDGET_.equals(action)) {
			
			// stop clears this flag at once; start leaves setting it to the service's
			// onStartCommand.
			if (ScreenOnService.serviceRunning) {
				// 서취스가 살아있다면 정지 시킨다. 
				ScreenOnService.stop(context);
			} else {
				// 서비스가 죽어있으면 실행하자! 
				ScreenOnService.start(context);
			}
		
	    }else{
	    	_u.log("oter !!!!!");
	    }
	  
	}
}
