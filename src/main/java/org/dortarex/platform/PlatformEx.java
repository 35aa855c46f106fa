/*
 * Static bridge between a native game layer and the platform SDK, with every entry point static
 * and all state kept in shared static fields. onCreate reads the app id and key from manifest
 * metadata and calls init, which starts the SDK, shows the toolbar and registers listeners.
 * gotoLogin, gotoPay and sendEvent post SDK calls to the UI thread of MainActivity, and login
 * outcomes go back through the native loginSuccess and loginFailed. MainActivity must be assigned
 * before any of these run, and the user fields are filled on login for the native side to read
 * through the getters.
 */
package org.dortarex.platform;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.gc.widget.NdToolBar;

import java.util.List;
import java.util.UUID;

public class PlatformEx  {
	public static int getPlatformID(){
		return PlatformID;
	}
	
	public static String getPlatformName(){
		return PlatformName;
	}	
	
	/**
	 * No escaping is applied, so the default token "91_" yields {"token":"91_"}.
	 */
	public static String getPlatformData(){
		return "{\"token\":\""+PlatformToken+"\"}";
	}
	
	public static String getUserID(){
		return UserID;
	}
	
	public static String getUserName(){
		return UserName;
	}
	
	public static String getUserData(){
		return UserData;
	}
	
	public static String getEventName(){
		return EventName;
	}
	
	public static String getEventArgs(){
		return EventArgs;
	}
	public static void onCreate() {
		try{
	        // If either metadata key is absent, the method returns before init, so the SDK is
	        // never started. Any exception is printed and swallowed, including a
	        // NullPointerException when the manifest has no metadata bundle.
	        ApplicationInfo appInfo = MainActivity.getPackageManager().getApplicationInfo(MainActivity.getPackageName(), PackageManager.GET_META_DATA);
	        if (!appInfo.metaData.containsKey("91_APPID")) {
	        	return;
			}
	        if (!appInfo.metaData.containsKey("91_APPKEY")) {
	        	return;
			}         
	        appID = appInfo.metaData.getInt("91_APPID");
	        appKey = appInfo.metaData.getString("91_APPKEY");
	        init("");
	    }catch (Exception err){
	    	err.printStackTrace();
	    	return;
	    }		
	}
	public static void onPause(){
	
	}
	public static void onStop(){
	    // The flag is cleared only when no process of this package has foreground importance, so a
	    // stop caused by another activity of the app leaves it set.
	    if (!isAppOnForeground()){
	    	isAppForeground = false;
	    }
	}
	public static void onResume(){
		// The SDK pause page is shown only on the first resume after the app went to the
		// background; resetting the flag keeps later resumes from showing it again.
		if (!isAppForeground){
			MainActivity.runOnUiThread(new Runnable() {
				public void run() {
					NdCommplatform.getInstance().ndPause(new NdPageCallbackListener.OnPauseCompleteListener(MainActivity) {
						
						@Override
						public void onComplete() {
						
						}
					});
				}
			});
			
			isAppForeground = true;
		}
	}
	public static void onDestroy(){
		 // The toolbar is recycled before System.exit ends the whole process, so onDestroy never
		 // returns.
		 if (toolBar != null) {   
		              toolBar.recycle();   
		              toolBar = null;  
		      }   
		System.exit(0);
	}
	public static void onActivityResult(int requestCode, int resultCode, Intent data){
	
	}
	
	public static void init(String params){
		OnInitCompleteListener mOnInitCompleteListener = new OnInitCompleteListener()
		{
			@Override
			protected void onComplete(int ndFlag)  
			{
				// Any init result other than 0 terminates the process.
				switch (ndFlag) 
				{
				case 0:

					
					break;

				default:
					System.exit(0);  
					break;
				}
			}
		};
		NdAppInfo appInfo = new NdAppInfo();   
		appInfo.setCtx(MainActivity);            
		appInfo.setAppId(appID);           
		appInfo.setAppKey(appKey); 
		appInfo.setNdVersionCheckStatus(0); 

		NdCommplatform.getInstance().ndInit(MainActivity, appInfo, mOnInitCompleteListener);

		NdCommplatform.getInstance().ndSetScreenOrientation(0);

		NdCommplatform.getInstance().setRestartWhenSwitchAccount(true);
		
		// The toolbar is kept in a field so onDestroy can recycle it.
		toolBar=NdToolBar.create(MainActivity, 4);
		toolBar.show();
		NdCommplatform.getInstance().setOnSwitchAccountListener(new NdMiscCallbackListener.OnSwitchAccountListener(){
            @Override
            public void onSwitchAccount(int code) {
            	System.out.println("code is~~~: " + code);
            }

            });
		NdCommplatform.getInstance().setOnPlatformBackground(new NdMiscCallbackListener.OnPlatformBackground() {
			@Override
			public void onPlatformBackground() {
				System.out.println("mdqmdq~~");
				// A background event while logged out is reported to the native side as a failed
				// login.
				if(!NdCommplatform.getInstance().isLogined()){
					loginFailed();
				}
			}
			});
	}
	
	public static void gotoLogin(){
		MainActivity.runOnUiThread(new Runnable() {
			public void run() {
				// An existing session is reported as a success immediately, but the login flow
				// still starts, and its callback reports the outcome again.
				if (NdCommplatform.getInstance().isLogined()){
					loginSuccess();
				}
				NdCommplatform.getInstance().ndLogin(MainActivity, new NdMiscCallbackListener.OnLoginProcessListener(){
					public void finishLoginProcess(int code) {
		                switch (code)
		                {
		                    // The nickname, uin and session id are stored before loginSuccess, so
		                    // native code reading the getters during that callback sees the new
		                    // user. The codes -12 and -102 fall through to the same loginFailed
		                    // call as every other nonzero code.
		                    case 0:
		                    {
		                    	UserName = NdCommplatform.getInstance().getLoginNickName();
		                    	UserID = NdCommplatform.getInstance().getLoginUin();
		                    	UserData = NdCommplatform.getInstance().getSessionId();
		                    	loginSuccess();
		                    } 
		                    break;
		                    case -12:
		                    {
		                    	loginFailed();
		                    }
		                    break;
		                    case -102:
		                    {
		                    	loginFailed();
		                    }
		                    break;
		                    default:
		                    {
		                    	loginFailed();
		                    }
		                    break;
		                }
					}
				});
			}
		});
	}
	
	/**
	 * The runnable sends this call's values, even when a later call runs before the UI thread. A
	 * null or empty order number becomes a random UUID. The amount is cut to an int, so 9.99 is
	 * sent as 9. When not logged in, nothing is sent and no pay callback fires.
	 */
	public static void gotoPay(double amount,String orderNumber_, String productName, String productDescription, String callbackUrl){
		// The raw arguments are stored in the static fields first, and the order number field is
		// then replaced with a UUID if it is empty.
		orderNumber = orderNumber_;
		Amount = amount;
		ProductDescription = productDescription;
		if (orderNumber == null||orderNumber.equals("")){
			orderNumber = UUID.randomUUID().toString();
		}
		// The order number is copied to a final local so the runnable keeps this call's value even
		// if a later gotoPay overwrites the field.
		final String order = orderNumber;
		if (NdCommplatform.getInstance().isLogined()){
			MainActivity.runOnUiThread(new Runnable() {
				public void run() {
					NdCommplatform.getInstance().ndUniPayForCoin(order, (int)amount, productDescription,MainActivity);
				}
			});
		}
	}
	
	public static void sendEvent(String event, String args){
		System.out.println("event is:" + event);
		// Event names are compared exactly, and any name other than these two is only printed. A
		// null event throws here.
		if(event.equals("ExitGame")){
			MainActivity.runOnUiThread(new Runnable() {
				public void run() {
					NdCommplatform.getInstance().ndExit(new NdPageCallbackListener.OnExitCompleteListener(MainActivity){
			            @Override
			            public void onComplete() {
			                    // The activity finishes only after the SDK exit page reports
			                    // completion.
			                    MainActivity.finish();
			            }
			            });
				}
			});
		}
		if(event.equals("SwitchAccount")){
			MainActivity.runOnUiThread(new Runnable() {
				public void run() {
					// The result code of account management is only printed; a switch relies on
					// the SDK restarting the app, which init enabled.
					NdCommplatform.getInstance().ndEnterAccountManage(MainActivity,
				            new NdMiscCallbackListener.OnLoginProcessListener(){
				            public void finishLoginProcess(int code) {
				            	System.out.println("code is: " + code);
				            }

				            }); 
				}
			});
		}
	}

	
	/**
	 * Native methods must be registered by a loaded native library before Java calls them, or an
	 * UnsatisfiedLinkError is thrown.
	 */
	public native static void loginSuccess();
	public native static void loginFailed();
	
	public native static void paySuccess();
	public native static void payFailed();
	
	public native static void receiveEvent();
	
	public static boolean isAppOnForeground() {
		boolean isForeground = false;
	    // Returns a list of application processes that are running on the device
		ActivityManager activityManager = (ActivityManager) MainActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	    String packageName = MainActivity.getApplicationContext().getPackageName();
	    
	    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	    // A null process list is treated as not in the foreground.
	    if ( appProcesses == null ) {
	    	return isForeground;
	    }
	    
	    // A process matches only when its name equals the package name and its importance is
	    // exactly IMPORTANCE_FOREGROUND.
	    for ( ActivityManager.RunningAppProcessInfo appProcess : appProcesses ) {
	        // The name of the process that this object is associated with.
	        if ( appProcess.processName.equals( packageName ) && 
	                appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ) {
        		isForeground = true;
        		break;
	        }
	    }
	    return isForeground;
	}	
	
	public static int PlatformID = 13;
	public static String PlatformName = "p91";
	public static String PlatformToken = "91_";
	public static String UserID; 
	public static String UserName; 
	public static String UserData; 
	public static String EventName;
	public static String EventArgs;
	
	/**
	 * Every SDK call and every UI-thread post goes through this activity, so it must be set before
	 * onCreate.
	 */
	public static Activity MainActivity;
	public static int ServerID;
	public static int appID = 0;
	public static String appKey = "";
	public static String orderNumber = "";
	public static double Amount = 0.0d;
	public static String ProductDescription = "";
	private static NdToolBar toolBar;
	/**
	 * The field starts true, so the first onResume after launch does not show the pause page.
	 */
	private static boolean isAppForeground = true;
}
