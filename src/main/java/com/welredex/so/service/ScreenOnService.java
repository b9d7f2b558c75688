package com.welredex.so.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;

import com.welredex.so.MainActivity;
import com.welredex.so.R;
import com.welredex.so.application.App;
import com.welredex.so.common.Utils;
import com.welredex.so.wg.ScreenOnWidgetProvider;

 /**
  * Keeps the screen on in 5-second cycles by adding a 1x1 overlay window and taking a 30-second
  * full wake lock until STOP_FLAG is set.
  */
 public class ScreenOnService extends Service { // 화면 켜기 점멸 애플리케이션 서비스 //

 //---------------------------------------------------------
 //  변수 정의 
 //-------------------------------------------------------- 
 public  static boolean serviceRunning 	= false;  	// 현재 서비스 실행 여부를 저장하는 변수
 public  static boolean   STOP_FLAG  	= false; 	// 임시 점멸 중지 플래그 설정


 public  static Utils 		_u = new Utils(); 		// [utils] 클래스 객체

 public  WindowManager 							_windowManager; //PhoneWindow안에 설정되어 있으며 로컬윈도우에 추가 및 삭제 기능
 public  WindowManager.LayoutParams 			_windowParams;
 public  View               					_view; // 윈도우의 한부분을 화면에 표시할 뷰 객체
 public  PowerManager       					_powerManager; // 전원 제어
 public  PowerManager.WakeLock  				_lock; // 웨이크락
 public  ActivityManager    					_activityManager; // 액티비티 매니저 객체
 public  boolean            					_isWakeWindow = false; //화면켜짐 상태

 @Override
 public IBinder onBind(Intent intent) {
     return mBinder;
 }

 private final IBinder mBinder = new ServiceLocalBinder();
 public class ServiceLocalBinder extends Binder {
     ScreenOnService getService( ){
         return ScreenOnService.this;
     }
 }

 @Override
 public void onCreate() {
     super.onCreate( );
     _u.log("onCreate");
     _windowManager		= (WindowManager)getSystemService(Context.WINDOW_SERVICE);
     // 1x1 크기의 터치 불가 오버레이 창으로 화면을 켜둔다
     _windowParams 		= new WindowManager.LayoutParams(
                             1,
                             1,
                             WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, 
                             WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                             | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
                             | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
                             PixelFormat.TRANSPARENT
                             );

     _view 			= new View(this); // 투명한 뷰 생성 
     _view.setBackgroundColor(Color.TRANSPARENT); 
     _powerManager 	= (PowerManager)getSystemService(Context.POWER_SERVICE);
     _lock 			= _powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, getPackageName());
     // Not reference counted, so each pass renews the one timed hold and a single release ends it.
     _lock.setReferenceCounted(false);

     _activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE );

 }
        /**
         * 스크린 켜짐 
         */
 public void acquireWakeLock(){

     // _isWakeWindow guards addView, because adding the same view twice makes the window manager
     // throw.
     if (!_isWakeWindow) {
         _isWakeWindow = true;
         _windowManager.addView(_view, _windowParams); 
         _u.log("SCREEN ON");
         ScreenOnWidgetProvider.updateWidgetView(this, !STOP_FLAG ); 
     }

     if (_lock != null) {
         _u.log("GET WAKE LOCK");
         // The timeout means the lock lapses by itself if the loop stops without releasing it.
         _lock.acquire(30000); 
     }
 }
        /**
         * 스크린 꺼짐 
         */
 public void releaseWakeLock(){

     // removeView on a view that was never added throws, so it runs only while the overlay is
     // shown.
     if (_isWakeWindow) {
         _windowManager.removeView(_view); 
         _u.log("SCREEN OFF remove view");
         _isWakeWindow = false;
         ScreenOnWidgetProvider.updateWidgetView(this, !STOP_FLAG); 
     }

     // Releasing an unheld wake lock throws, so isHeld() is checked first; a lock that already
     // timed out is skipped.
     if ( _lock != null && _lock.isHeld()) {
         _u.log("WAKE LOCK release");
         _lock.release(); 
     }
 }


        /**
         * 스크린 켜고 끄기 
         * Runnable object
         */	
 Handler handler = new Handler();
 /**
  * Each run re-acquires the 30-second wake lock and reschedules itself every 5000 ms, so the lock
  * is renewed well before it times out while the loop lives.
  */
 Runnable runnable = new Runnable() {
     public void run() {
         acquireWakeLock();
         // STOP_FLAG is checked after acquiring, so the stopping pass acquires once more and then
         // releases both the view and the lock in the same run.
         if (STOP_FLAG == true){
             releaseWakeLock(); 
         }else{
             handler.postDelayed(runnable, 5000);
         }
     }
 };
 @Override
 public int onStartCommand(Intent intent, int flags, int startId) {
     _u.log("onstartCommand");
     STOP_FLAG  = false;
     // isRunning() flips serviceRunning to true on first call, so repeated start commands post the
     // runnable only once and never stack parallel loops.
     if (!isRunning()){
         handler.post(runnable);
     }
     // START_STICKY asks the system to recreate the service after it is killed; the recreated
     // instance gets onStartCommand again, which clears STOP_FLAG.
     return START_STICKY;
 }

        /**
         * 서비스 실행중인지 여부 확인 
         */
 private static synchronized  boolean  isRunning(){
     if (serviceRunning){
         return true;
     }else{
         serviceRunning= true; 
         return false;
     }
 }

 @Override
 public void onDestroy() {
     _u.log("=~=~=~=~=~=~ onDestroy release");
     // The posted runnable is dropped too, so a start that follows within 5 s runs only its own loop.
     releaseWakeLock();
     handler.removeCallbacks(runnable);
 }

 // 서비스 실행! 
 public static void start( Context _context){

     STOP_FLAG  = false; // 재시작이므로 다시 flag 해제
     Intent intent = new Intent(_context, ScreenOnService.class); 
     _u.log("start intent==> " + intent);
     _context.startService(intent);
     _u.toastShort(_context, _context.getString(R.string.message_app_start)); 

     //Notivication Bar 에 출력되는 메시지 적용!
     String str_notification = _u.getPrefStr( _context, App.PREF_NOTIFICATION, "1"); // 1: 보이게, 나머지 
     // Preference missing counts as "1", so the notification is shown by default.
     if ("1".equals(str_notification)){
         notificationStart(_context);
     }
 }
 // 서비스 종료!
 public static void  stop( Context _context){

     // Set before stopService so any pending run of the loop releases instead of rescheduling.
     STOP_FLAG  = true;

     // Cleared here so the next start() passes isRunning() and posts the runnable again.
     serviceRunning = false;

     Intent intent = new Intent(_context, ScreenOnService.class);
     _u.log("stop intent==> " + intent);
     _context.stopService(intent);
     _u.toastShort(_context, _context.getString(R.string.message_app_stop));

     //Notifaction 서비스 종료 !
     notificationStop(_context);
 }

 public static void notificationStart(Context context){
     createNotification( context);
 }
 public static void notificationStop(Context context){
     NotificationManager notificationService =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
     // Uses the same id as notify() in createNotification, so this removes exactly that
     // notification.
     notificationService.cancel(R.string.app_name);
 }
 /**
  * 노티피케이션으로 출력 
  */

 @SuppressLint("NewApi")
 public static void createNotification(Context context) {

     // 알림 클릭 시 MainActivity 실행
     Intent notificationIntent = new Intent(context, MainActivity.class);
     PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

     // 노티피케이션 생성
     Notification notification = new Notification.Builder(context)
     .setSmallIcon(R.drawable.ic_notify)
     .setTicker(context.getString(R.string.message_app_start))
     .setContentTitle(context.getString(R.string.app_name))
     .setContentText(context.getString(R.string.message_app_running))
      .setContentInfo("")
      .setContentIntent(intent)
     .getNotification();

     // Assignment replaces any flags set by the builder, leaving only the ongoing flag, which
     // keeps the user from swiping it away.
     notification.flags = Notification.FLAG_ONGOING_EVENT; // 진행 중 알림으로 설정
     NotificationManager notificationService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
     // 표시될 알림 식별자 및 포함할알림
     notificationService.notify(R.string.app_name, notification);
 }
}
