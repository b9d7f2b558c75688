/*
 * Holds the app's helper routines: debug logging, toasts and dialogs, string-preference storage,
 * view captures written to files, external-storage files, hashing and device or package queries.
 * Most methods take the Context they need as an argument and keep no state. The exception is the
 * static SharedPreferences cache, which is shared by every Utils instance, including App._u and
 * each activity's _u. Preference reads and writes all go through getSp, so they hit the same file.
 * I/O and lookup failures are mostly printed and turned into false, "", 0 or partial results
 * rather than thrown.
 */
package com.welredex.so.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.welredex.so.BuildConfig;
import com.welredex.so.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

public class Utils {

	
	/**
	 * Static, so it is set once for the process by the first getSp call and then reused by every
	 * instance.
	 */
	public static SharedPreferences _sp;
	
	public void log(String str){this.log("%%", str);}
	/**
	 * Logging happens only when BuildConfig.DEBUG is true; with DEBUG false, both overloads do
	 * nothing. The one-argument form uses the tag "%%".
	 */
	public void log(String tag, String str){
		if (BuildConfig.DEBUG) {
			Log.d(tag, str);
		}
	}
	
	/**
	 *
	 * Toast Dialog Long 表示します。
	 * 
	 */
	public void toastLong(Context c, String msg) {
    	Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 *
	 * Toast Dialog Short 表示します。
	 * 
	 */
	public void toastShort(Context c, String msg) {
    	Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The dialog cannot be dismissed by back or an outside touch. The empty OK listener relies on
	 * the button closing the dialog by itself. Any exception from building or showing the dialog
	 * is printed, not thrown.
	 */
	public void alertDialog(Context c, int iconid, String title, String msg) {
    	try {
			new AlertDialog.Builder(c)
				.setIcon(iconid)
				.setTitle(title)
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
		            public void onClick(DialogInterface dialog, int which) {
						}
					})
			.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the overload above, but without an icon.
	 */
	public void alertDialog(Context c, String title, String msg) {
		try {
			new AlertDialog.Builder(c)
				.setTitle(title)
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * ローディングダイアログを表示します。
	 */
	public ProgressDialog loadingDialog(Context c, String title, String msg) {
		// The dialog is shown before it is returned; the caller keeps the reference and must
		// dismiss it.
		ProgressDialog mProgressDialog = new ProgressDialog(c);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        
        mProgressDialog.show();
        return mProgressDialog;
	}
	
	/**
	 * YES NO の confirm ダイアログを表示します。
	 */
	public AlertDialog confirmDialog(Context context, DialogInterface.OnClickListener yesEvent, boolean isCancel, String title, String msg, String yes, String no) {
		// 確認ダイアログの生成
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(msg);
		// yesEvent runs on the positive button. The negative button's empty listener only closes
		// the dialog.
		alertDialogBuilder.setPositiveButton(yes, yesEvent);
		alertDialogBuilder.setNegativeButton(no, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    }
		});
		
		// isCancel decides whether back or an outside touch may close the dialog without either
		// button.
		alertDialogBuilder.setCancelable(isCancel);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        
        return alertDialog;
	}
	
	
	/**
	 * SharedPreferences いずれか１回アクセスしてホールドします。
	 */
	public SharedPreferences getSp(Context _this) {
		// The first caller's context fixes the file, named by the app_pref_key string resource.
		// Contexts passed in later calls are ignored.
		if (_sp == null) {
			_sp = _this.getSharedPreferences(_this.getString(R.string.app_pref_key), Context.MODE_PRIVATE);
		}
		return _sp;
	}

	/** 
	 * SharedPreferences に値を保存します。 
	 */
	public void setPrefStr(Context _this, String key, String value) {
		SharedPreferences sp = getSp(_this);
		Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously before returning; its success flag is dropped here.
		editor.commit();
	}
	
	/**
	 * SharedPreferences 値を取得します。 
	 */
	public String getPrefStr(Context _this, String key) {
		// A missing key yields "", which isBlank treats as empty.
		return getPrefStr(_this, key, "");
	}
	public String getPrefStr(Context _this, String key, String _default) {
		
		SharedPreferences sp = getSp(_this);
		// The stored value must be a String; getString throws ClassCastException if another type
		// was saved under the key.
		return sp.getString(key, _default);
	}
	
	/**
	 * SharedPreferences 値を削除します。 
	 */
	public boolean removePref(Context _this, String key) {
		SharedPreferences sp = getSp(_this);
		Editor editor = sp.edit();
		editor.remove(key);
		// Returns the commit result; removing a key that is absent still commits and normally
		// returns true.
		return editor.commit();
	}
	

	
	/**
	 * SharedPreferences のパスワード情報を取得します。 
	 */
	public String getPrefPassword(Context _this, String _default) {
		SharedPreferences sp = getSp(_this);
		// The default is Base64-decoded as well, so it must itself be Base64 text, or
		// Base64.decode throws IllegalArgumentException.
		return new String(Base64.decode(sp.getString("password", _default), Base64.DEFAULT));
	}
	
	/**
	 * SharedPreferences にパスワード情報を保存します。 
	 */
	public void setPrefPassword(Context _this, String value) {
		// getBytes uses the platform charset. Base64.DEFAULT wraps lines and ends the output with
		// a newline, which decode accepts.
		String value2 = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
		SharedPreferences sp = getSp(_this);
		Editor editor = sp.edit();
		editor.putString("password", value2);
		editor.commit();
	}

	
	/**
	 * 文字列が数値か判断します。
	 * true -> 数値のみ
	 * false -> 数値以外を含む
	 */
	public boolean isNum(String strLong) {
		boolean isNum = false;
		// Null or "" returns false before the loop runs.
		if (!isBlank(strLong)) {
	        for (int i = 0; i < strLong.length(); i++) {
	        	try {
	        		// Each character is parsed alone. For "12a", '1' and '2' pass, 'a' throws and
	        		// false is returned. A sign or decimal point such as "-5" or "1.5" also fails.
	        		Integer.parseInt(String.valueOf(strLong.charAt(i)));
	        	} catch (Exception e) {
	        		return isNum;
	        	}
	        }
        	// Reached only when every character parsed as a digit.
        	isNum = true;
		}
    	return isNum;
	}
	
	/**
	 * 空判定
	 * true ->　空
	 * false -> 空でない
	 */
	public boolean isBlank(String str) {
        // Only null and "" count as blank; " " returns false.
        if (str == null || "".equals(str)) {
            return true;
        }
        return false;
    }
	
	/**
	 * スクリーンショットを保存します。
	 * キャプチャした画像は内部ストレージに保存されます。
	 * 
	 */
	public boolean screenShot(Context context, ImageView imgView, String filename) {
		boolean result = true;
		// Turning the drawing cache off then on forces a fresh capture instead of a stale
		// cached image; a view that is not laid out yet has none, and no file is opened.
		imgView.setDrawingCacheEnabled(false);
		imgView.setDrawingCacheEnabled(true);
		Bitmap cache = imgView.getDrawingCache();
		if (cache == null) {
			return false;
		}
		// The file goes to the app's private files directory, and MODE_PRIVATE replaces any file
		// of the same name. try-with-resources closes the stream even when compress fails.
		try (FileOutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
			Bitmap bmp = Bitmap.createBitmap(cache);
	        // PNG is lossless, so the quality value 100 has no effect.
	        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	/**
	 * スクリーンショットを保存します。 
	 * キャプチャした画像はギャラリーとしても保存されます。
	 * 
	 */
	public boolean screenShotSd(Context context, ImageView imgView, String filename) {
		// The file is written at the root of external storage; filename must not start with a
		// separator, because File(parent, child) joins the two itself.
		String PATH = Environment.getExternalStorageDirectory().toString();
		
		boolean result = true;
		Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		
		imgView.setDrawingCacheEnabled(false);
		imgView.setDrawingCacheEnabled(true);
		Bitmap cache = imgView.getDrawingCache();
		if (cache == null) {
			return false;
		}
		try {
			File file = new File(PATH, filename);
			// The inner try closes the stream before MediaStore is told about the file, so the
			// gallery entry points at a complete JPEG.
			try (FileOutputStream out = new FileOutputStream(file)) {
				Bitmap bmp = Bitmap.createBitmap(cache);
		        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
	        
	        ContentResolver cr = context.getContentResolver();
	        long dateTaken = System.currentTimeMillis();
	        // The capacity 5 matches the five columns put below.
	        ContentValues values = new ContentValues(5);
	        values.put(MediaStore.Images.Media.TITLE, "name");
	        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
	        values.put(MediaStore.Images.Media.DATE_TAKEN, Long.valueOf(dateTaken));
	        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
	        // DATA holds the absolute path and must match the file written above, or the gallery
	        // entry points nowhere.
	        values.put(MediaStore.Images.Media.DATA, PATH + "/" + filename);
	        // The returned URI is ignored; result reports only the file write.
	        cr.insert(IMAGE_URI, values);
	        
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
	/**
	 * SD カードに引数構造のディレクトリを作成します。
	 */
	public boolean createSdDir(String sdDir) {
		String PATH = Environment.getExternalStorageDirectory().toString();
		log(PATH + sdDir);
		// No separator is added, so sdDir must begin with "/": "/a/b" gives the storage root plus
		// "/a/b". mkdirs returns false when the directory already exists.
		File file = new File((PATH + sdDir));
		
		return file.mkdirs();
	}
	
	/**
	 * SD カードに引数ファイル名でテキストファイルを作成します。
	 */
	public boolean createSdFile(String filename, String value) {
		String PATH = Environment.getExternalStorageDirectory().toString();
		boolean result = false;
		try {
			// As in createSdDir, filename is appended directly and must start with "/".
			PATH += filename;
			log(PATH);
			// FileWriter replaces existing content and uses the platform charset.
			try (FileWriter fw = new FileWriter(PATH)) {
				fw.write(value);
			}
			// Set only after the writer has closed without error; any exception leaves false.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * ImageView から署名画像を取得する 
	 * 
	 * @param imgView
	 * @return Bitmap
	 */
	public Bitmap getSignBitmap(ImageView imgView) {
		// Toggling the cache forces a fresh capture, as in screenShot, but here the copy is
		// returned and no file is written.
		imgView.setDrawingCacheEnabled(false);
		imgView.setDrawingCacheEnabled(true);
		return Bitmap.createBitmap(imgView.getDrawingCache());
	}
	
	/**
	 * URL からプロトコルとホスト部分を取得します。
	 */
	public String getHostUrl(String path) {
		String hostUrl = "";
		try {
			URL url = new URL(path);
			// Port, path and query are dropped; only the protocol, "://" and host are kept. A
			// malformed URL returns "".
			hostUrl = url.getProtocol() + "://" + url.getHost();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return hostUrl;
	}
	
	
    /**
     * 携帯電話番号を取得します。
     */
	public String getPhoneNumber(Context context) {
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns whatever the SIM reports, which may be null or empty; reading it needs
		// phone-state permission.
		return telManager.getLine1Number();
	}
	
	
	/**
	* String To MD5
	*
	* @param String
	*/
	public String str2MD5(String str) {
    	String ret = "";
        // Null input returns "" without hashing.
        if (str == null) {
            ret = "";
        } else {
            byte[] result = null;
			try {
				java.security.MessageDigest md =
					java.security.MessageDigest.getInstance("MD5");
	            // getBytes uses the platform charset, so hashes of non-ASCII text can differ
	            // between devices.
	            md.update(str.getBytes()); // ここで str の MD5ハッシュ値を計算
	            result = md.digest();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
            ret = hashByte2MD5(result);
        }
        return ret;
	}
	
	/**
	* hash Byte -> String
	*
	* @param byte
	*/
	public String hashByte2MD5(byte[] hash) {
	    StringBuffer hexString = new StringBuffer();
	    for (int i = 0; i < hash.length; i++) {
	      // Masking with 0xff turns a signed byte into 0..255 (byte -1 becomes 255, giving "ff").
	      // Values below 0x10 get a leading zero, so byte 10 becomes "0a" and every byte adds
	      // exactly two hex digits; a 16-byte MD5 gives 32 characters.
	      if ((0xff & hash[i]) < 0x10) {
	        hexString.append("0" + Integer.toHexString((0xFF & hash[i])));
	      } else {
	        hexString.append(Integer.toHexString(0xFF & hash[i]));
	      }
	    }
	    return hexString.toString();
	}
	/**
	 * ネットワークに繋がっているか調べます。
	 */
	public boolean netWorkConnected(Context context) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network yields null and therefore false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			result = info.isConnected();
		}
		return result;
	}
	
	/**
	 * アプリケーションのバージョンコードを取得します。(manifest version code)
	 */
	public int getVersionCode(Context context) {
		// 0 is returned when the package lookup fails.
		int code = 0;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			code = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}
	
	/**
	 * アプリケーションのバージョン名を取得します。(manifest version name)
	 */
	public String getVersionName(Context context) {
		// "" is returned when the package lookup fails.
		String name = "";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			name = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}
	
	/**
	 * デフォルトのUAを取得
	 * @return
	 */
	public String getDefaultUA() {
		// Fields are appended to the fixed prefix in order, each after "_": release, SDK string,
		// SDK number, incremental build, codename.
		String ret = "sscr_android";
		try {
			ret += "_" + android.os.Build.VERSION.RELEASE;
			ret += "_" + android.os.Build.VERSION.SDK;
			ret += "_" + android.os.Build.VERSION.SDK_INT;
			ret += "_" + android.os.Build.VERSION.INCREMENTAL;
			ret += "_" + android.os.Build.VERSION.CODENAME;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * キーボードを表示しない
	 */
	public void hideKeyboardInit(Activity _this) {
		// ALWAYS_HIDDEN keeps the soft keyboard closed when the window first takes focus. Call it
		// during setup, before the window is shown.
		_this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * キーボードを隠す
	 */
	public void hideKeyboard(Activity _this, View v) {
		//  InputMethodManager インスタンス取得
        InputMethodManager imm = (InputMethodManager)_this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // キーボードを隠す
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public void fixBtnView(Button btnObj) {
		// Sets a fixed 15 dip size and a single line, and uses marquee ellipsizing, so long labels
		// do not wrap the button.
		btnObj.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		btnObj.setLines(1);
		btnObj.setEllipsize(TextUtils.TruncateAt.MARQUEE);//end 途中..marquee ただ単にカット
	}
	
	/**
	 * 指定した場所のファイルの内容を読み出します。
	 */
	public String fileRead(String path) {
		// Lines are appended without separators, so a file holding "a" and "b" on two lines
		// returns "ab". On any error, whatever was read so far is returned, possibly "".
		StringBuffer sb = new StringBuffer("");
		
		try {
	    	File file = new File(path);
	        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
	            String str; 
	            while((str = br.readLine()) != null) {
	                sb.append(str); 
	            }
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sb.toString();
	}
}
