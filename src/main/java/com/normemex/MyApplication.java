/*
 * Sets up the process once at start: the utility paths, the log switch, a private preferences
 * file, the map SDK and the push agent. It then holds state that screens share: a UI map, a map of
 * campaign items keyed by commodity ID, and the current user. setUser stores the user, writes its
 * c and type to preferences, and rebuilds the campaign map. When push registration succeeds, the
 * stored c, upper-cased, is added as an alias on a background thread. Values kept in preferences
 * ("c", "userType", "times") outlast the process, while the user object and maps do not.
 */
package com.normemex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.Log;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.normemex.cloud.beans.ActivityOneBean;
import com.normemex.cloud.beans.ActivityTwoBean;
import com.normemex.cloud.beans.UserBean;
import com.normemex.ui.BaseUI;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
	/**
	 * Set in onCreate, so getAppContext returns null if it is read before the application has been
	 * created.
	 */
	private static Context 							sContext;
    private Map<Class<?>, BaseUI> 					mapBaseUI 	= new HashMap<Class<?>, BaseUI>();
    private Map<String, Object> 					mapAct 		= new HashMap<String, Object>();//保存活动商品
	private UserBean 								userBean;
 	private SharedPreferences 						sharedPreferences;
 	/**
 	 * Created once in onCreate; every setter below writes through it, so they must not run before
 	 * onCreate.
 	 */
 	private SharedPreferences.Editor 				edit;
    public  int resultCode 	= 0;
	private PushAgent 								mPushAgent;
	@Override
	public void onCreate() {
		super.onCreate();
		MUtils.getMUtils().getPath(this);

		Log.setDebug(true);

		// The file is named after the package and opened in private mode; all keys used below live
		// in it.
		sharedPreferences = getSharedPreferences(getPackageName(),
				Context.MODE_PRIVATE);
		edit = sharedPreferences.edit();
		
		sContext = getApplicationContext();
		SDKInitializer.initialize(this);
		
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();//应用开启：启动上报和相关功能信息
		mPushAgent.setNotificationPlaySound(1);//sdk是否处理震动和声音,默认处理
		mPushAgent.setNotificaitonOnForeground(true);//显示通知
		mPushAgent.register(new IUmengRegisterCallback() {
			@Override
			public void onSuccess(String deviceToken) {
				// No alias is added while no c is stored, for example on a first launch before
				// setUser has run.
				if (!TextUtils.isEmpty(getC()))
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The alias is the stored c upper-cased under the type "PLANT",
								// e.g. "ab12" becomes "AB12"; the result is only logged.
								mPushAgent.addAlias(getC().toUpperCase(), "PLANT", new UTrack.ICallBack() {
									@Override
									public void onMessage(boolean isSuccess, String message) {
										android.util.Log.e("addAlias", "umengaddAlias:" + isSuccess  + "  " + message);
										
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();

			}

			@Override
			public void onFailure(String s, String s1) {

			}
		});
		mPushAgent.setDebugMode(false);

		UmengMessageHandler messageHandler = new UmengMessageHandler(){
			@Override
			public int getNotificationDefaults(Context context, UMessage msg) {
				return super.getNotificationDefaults(context, msg);
			}
			/**
			 * 自定义消息的回调方法
			 * */
			@Override
			public void dealWithCustomMessage(final Context context, final UMessage msg) {
			}
		};
		mPushAgent.setMessageHandler(messageHandler);
	}
	public Map<Class<?>, BaseUI> getMapBaseUI() {
		return mapBaseUI;
	}
	public Map<String, Object> getMapAct() {
		return mapAct;
	}	
	
	
	public static Context getAppContext() {
		return sContext;
	}
	
	public void setUser(UserBean user){
		this.userBean = user;
		setC(user.getC());
		setUtype(user.getUserType());
		// Cleared first so items from an earlier user do not remain; an ID found in both lists
		// ends up holding the list-two entry, because that loop runs last.
		mapAct.clear();
		//1:保存活动商品
		int i;
		for (i = 0; i < user.getListActOne().size(); i++) {
			mapAct.put(((ActivityOneBean) user.getListActOne().get(i)).getCommodityID(), user.getListActOne().get(i));
		}
		for (i = 0; i < user.getListActTwo().size(); i++) {
			mapAct.put(((ActivityTwoBean) user.getListActTwo().get(i)).getCommodityID(), user.getListActTwo().get(i));
		}
	}
	public UserBean getUser_2() {
		return userBean;
	}


	public String getUtype(){
		return sharedPreferences.getString("userType", "");
	}
	public void setUtype(String utype){
		edit.putString("userType", utype).commit();
	}
	public String getC(){
		return sharedPreferences.getString("c", "");
	}
	public void setC(String c){
		edit.putString("c", c).commit();
	}
	public int getTimes(){
		return sharedPreferences.getInt("times", 0);
	}
	/**
	 * Read-modify-write of the stored count, e.g. 0 becomes 1; two calls racing could both read
	 * the same value.
	 */
	public void setTimes(){
		edit.putInt("times", getTimes()+1).commit();
	}	
}
