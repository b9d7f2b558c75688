/*
 * Draws the home-screen widget button. updateWidgetView picks the on or off image from the flag it
 * is given, attaches the toggle broadcast and pushes the views to the widget. onUpdate redraws
 * from the service's running flag, and the service calls updateWidgetView whenever it adds or
 * removes its overlay.
 */
package com.welredex.so.wg;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.welredex.so.R;
import com.welredex.so.common.Utils;
import com.welredex.so.service.ScreenOnService;

/**
 * 위젯의 클릭된 버튼의 클래스를 처리
 * 
 * RemoteView 는 레이아웃 적용된 뷰 객체를 말함 
 */
public class ScreenOnWidgetProvider extends AppWidgetProvider { 
	
	/**
	 * The receiver compares incoming actions against this same constant.
	 */
	public static final String 	_INTENT_ACTION_UPDATE_WIDGET_ 	= "_UPDATE_WIDGET_KEEP_SCREEN_ON_" ; 
	public static RemoteViews 	remoteViews; // 원격뷰 
	
	static Utils _u = new Utils();
	
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
	    int[] appWidgetIds) {
		
		
		updateWidgetView(context,  ScreenOnService.serviceRunning);
	}
	
	public static PendingIntent clickButton(Context context ){
		
		Intent intent = new Intent();
		intent.setAction(_INTENT_ACTION_UPDATE_WIDGET_);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every update reuse one PendingIntent
		// rather than create a new one.
		return PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
	}
	 public static void updateWidgetView(Context context, boolean onoff) { //버튼 이미지 변경 함수 
		 
		 
		    _u.log("onoff ==> " + onoff);

		    _u.log("1 view update remoteviews==> " + remoteViews);
		    // A fresh RemoteViews each update, since every set call adds an action to the ones before.
		    remoteViews = new RemoteViews(context.getPackageName(),	R.layout.widget_layout );
		    _u.log("2 view update remoteviews==> " + remoteViews);
		    
		   if (onoff) {
		    remoteViews.setImageViewResource(R.id.button ,R.drawable.bt_on);
		   }else{
		    remoteViews.setImageViewResource(R.id.button ,R.drawable.bt_off);
		  
		   }
		   
		    remoteViews.setOnClickPendingIntent(R.id.button,  clickButton( context));
		    
		    pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	 }
	 public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
		 
	    ScreenOnWidgetProvider.remoteViews = remoteViews;
	    ComponentName myWidget = new ComponentName(context, 
	    		ScreenOnWidgetProvider.class); 
	    AppWidgetManager manager = AppWidgetManager.getInstance(context);
	    // Updating by ComponentName applies these views to every instance of this provider, not
	    // just the ids onUpdate received.
	    manager.updateAppWidget(myWidget, remoteViews);
	  } 
}
