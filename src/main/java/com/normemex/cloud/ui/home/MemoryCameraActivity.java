/*
 * Runs a full-screen camera screen for scanning licence plates. A CameraFragment captures and
 * recognizes plates and hands them back through getResult. getResult either returns the plate to
 * the caller with result code 10, opens PlateScanConfirm, or looks up maintenance records and
 * picks the next screen by how many come back. onCreate reads the launch extras, findiew sizes the
 * buttons from the screen size, then initRecogView sets the recognition mode and starts
 * accelerometer updates. The sensor listener keeps exactly one of the four Rotate_ flags true,
 * turns the buttons and reports the new orientation to the fragment through ChangView.
 */
package com.normemex.cloud.ui.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.kernal.plateid.PlateRecognitionParameter;
import com.kernal.plateid.RecogService;
import com.lidroid.xutils.http.RequestParams;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.MaintainListBean;
import com.normemex.cloud.ui.home.maintain.CarCheckUI;
import com.normemex.cloud.ui.home.maintain.PlateScanConfirm;
import com.normemex.cloud.ui.home.passport.sdk.utils.SharedPreferencesHelper;
import com.normemex.cloud.ui.home.passportreader.sdk.CameraActivity;
import com.normemex.cloud.ui.home.quickorder.CarChoiceUI;
import com.normemex.cloud.ui.home.quickorder.CustomerPhoneUI;
import com.normemex.cloud.ui.home.utills.CameraFragment;
import com.normemex.cloud.ui.home.utills.Utils;
import com.normemex.cloud.ui.home.view.ViewfinderView;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.io.Serializable;
import java.util.List;

public class MemoryCameraActivity extends BaseUI {
	/**
	 * Public static field, assigned to this object in onCreate; onDestroy leaves it set.
	 */
	public static MemoryCameraActivity instance;
	private int width,height;
	private String number="";
	private String color="";
	private float x,y,z;
	/**
	 * recogType and isCamera are both read from the same "camera" extra, so they start equal;
	 * recogType also decides the shutter listener in initRecogView.
	 */
	private boolean recogType;
	private boolean isCamera;
	/**
	 * Launch extra "code": "0" returns the plate to the caller and hides the mode radio group,
	 * "other" opens PlateScanConfirm, and with any other value the targetPage 2 path does nothing
	 * after the vibration.
	 */
	private String requestCode;
	private PlateRecognitionParameter prp = new PlateRecognitionParameter();
	private boolean setRecogArgs = true;
	private CameraFragment fragment;
	private RadioButton  rb_conservelist_select,rb_quickorder;
	/**
	 * 1 sends a scanned plate to GetMaintainList, 2 (the default) to the requestCode routing in
	 * getResult; set by the two radio buttons.
	 */
	private int targetPage = 2; 
	private Vibrator mVibrator;
	private String path;

	private RadioGroup rg_choice;
	private ViewfinderView myview;

	private RelativeLayout re;
	private LayoutParams layoutParams;
	/**
	 * Exactly one of these four flags is true at a time, starting with Rotate_top, so the sensor
	 * listener reacts only when the orientation changes rather than on every reading.
	 */
	public boolean Rotate_left = false;
	public boolean Rotate_top = true;
	public boolean Rotate_right = false;
	public boolean Rotate_bottom = false;
	private SensorManager sensorManager;
	private ImageButton flash_btn,take_pic,ibtn_back;
	private byte[] feedbackData;
	public int[] areas = new int[4];
	
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and flags are set before setContentView, because requesting a window
		// feature after content is set throws.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carmera);
		requestCode = getIntent().getStringExtra("code");
		// Both flags default to false when the "camera" extra is absent.
		isCamera = getIntent().getBooleanExtra("camera", false);
		recogType = getIntent().getBooleanExtra("camera", false);
		// Passes the recognition mode through a static field of RecogService, which is shared by
		// every user of that class.
		RecogService.initializeType = recogType;
		// Width and height feed every size and margin computed in findiew, so they must be read
		// before it runs.
		Point srcPixs = Utils.getScreenSize(this);
		width = srcPixs.x;
		height = srcPixs.y;
		instance = this;
		// findiew must run first: it fills fragment and take_pic, and initRecogView then replaces
		// the shutter listener that findiew installed.
		findiew();
		initRecogView();
	}
	//会掉参数
	public void SendfeedbackData(byte[] feedbackData){
		this.feedbackData = feedbackData;
	}
	void initRecogView() {

		// Registers the accelerometer listener; the matching unregister is in onDestroy.
		GetScreenDirection();
		// When recogType is false the shutter is visible, and this listener replaces the one from
		// findiew, so a tap calls setRecogModle(true, true) instead of setting isCamera.
		if (!recogType) {
			fragment.setRecogModle(true, false);
			take_pic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					fragment.setRecogModle(true, true);
				}
			});
		}

	}
	/**
	 * Must run on a thread that has no Looper yet, because Looper.prepare throws on a thread that
	 * already has one, such as the main thread. Looper.loop blocks this thread until the reply
	 * quits its looper.
	 */
	public void GetMaintainList(String plateNo){
		Looper.prepare();
		// The dialog is dismissed in both callbacks before the looper quits.
		com.lidroid.mutils.utils.Utils.getUtils().showProgressDialog( this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("plateNo",plateNo);
		params.addBodyParameter("page", "1");
		params.addBodyParameter("limit", "20");
		// The URL is the host string resource followed by the GetMaintainList path resource.
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.GetMaintainList));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				List<MaintainListBean> list = JSONObject.parseArray(baseBean.getData(), MaintainListBean.class);
				com.lidroid.mutils.utils.Utils.getUtils().dismissDialog();
				// Branches on record count: none goes to CameraActivity with nMainId from
				// preferences (6 if unset), one goes to CustomerPhoneUI with that record and
				// scanType "1", two or more go to CarChoiceUI with the whole list. Every branch
				// finishes this screen.
				if (list.size() == 0) {
					Intent intent = new Intent(MemoryCameraActivity.this, CameraActivity.class);
					intent.putExtra("nMainId",
							SharedPreferencesHelper.getInt(getApplicationContext(), "nMainId", 6));
					intent.putExtra("devcode",
							"YOUR_DEVCODE");
					startActivity(intent);
					MemoryCameraActivity.this.finish();
					
				} else if (list.size() == 1) {
					Intent intent = new Intent(MemoryCameraActivity.this,
							CustomerPhoneUI.class);
					intent.putExtra("MaintainListBean", list.get(0));
					intent.putExtra("scanType", "1");
					startActivity(intent);
					MemoryCameraActivity.this.finish();
				} else {
					Intent intent = new Intent(MemoryCameraActivity.this, CarChoiceUI.class);
					intent.putExtra("MaintainListBean", (Serializable) list);
					startActivity(intent);
					MemoryCameraActivity.this.finish();
				}
				// Quits the looper of the thread running this callback; Looper.loop at the end of
				// GetMaintainList returns once its own thread's looper is quit.
				Looper.myLooper().quit();
			}
			
			@SuppressLint("ShowToast")
			@Override
			public void onFailure(final String msg) {
				Toast.makeText(MemoryCameraActivity.this, msg, Toast.LENGTH_SHORT);
				com.lidroid.mutils.utils.Utils.getUtils().dismissDialog();
				// The same quit as on success, so a failed request also ends the loop on that
				// looper.
				Looper.myLooper().quit();
			}
		});
		Looper.loop();
	}
	@SuppressLint("NewApi")
	private void findiew() {
		flash_btn  = (ImageButton) findViewById(R.id.flash_camera);
		ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
		take_pic = (ImageButton) findViewById(R.id.take_pic_btn);
		// 设置提示
		rg_choice = (RadioGroup) findViewById(R.id.rg_choice);
		rb_conservelist_select = (RadioButton) findViewById(R.id.rb_conservelist_select);
		rb_quickorder = (RadioButton) findViewById(R.id.rb_quickorder);
		// 设置屏幕
		re = (RelativeLayout) findViewById(R.id.memory);
		// 获取对象
		fragment = (CameraFragment) getFragmentManager().findFragmentById(
				R.id.sampleFragment);
		if (recogType) {
			take_pic.setVisibility(View.GONE);
		} else{
			take_pic.setVisibility(View.VISIBLE);
		}
		//左边返回
		ibtn_back.setVisibility(View.VISIBLE);
		// The back and flash buttons are square and sized from the screen height. On a 720x1280
		// screen the side is (int)(1280*0.066796875)=85, the top margin (int)(1280*0.025)=32 and
		// the side margin (int)(720*0.0504861)=36.
		int back_h = (int) (height * 0.066796875);
	    int back_w = back_h * 1;
		layoutParams = new LayoutParams(back_w,
				back_h);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		layoutParams.topMargin = (int) (height * 0.025);
		layoutParams.leftMargin = (int) (width * 0.050486111111111114);
		ibtn_back.setLayoutParams(layoutParams);
		//左边返回
		//右边闪光
		int flash_h = (int) (height * 0.066796875);
	    int flash_w = flash_h * 1;
		layoutParams = new LayoutParams(flash_w,
				flash_h);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		layoutParams.topMargin = (int) (height * 0.025);
		layoutParams.rightMargin = (int) (width * 0.050486111111111114);
		flash_btn.setLayoutParams(layoutParams);
		//右边闪光
		//照相
		int take_h = (int) (height * 0.105859375);
	    int take_w = take_h * 1;
		layoutParams = new LayoutParams(take_w,
				take_h);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		layoutParams.bottomMargin = (int) (height * 0.025);
		take_pic.setLayoutParams(layoutParams);
		//照相
		layoutParams = new LayoutParams(width * 23 / 24,LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.topMargin = height * 2 / 3;
		// This is the object left in layoutParams after findiew (leftMargin 72 on a 720 wide
		// screen); ChangView later changes its leftMargin.
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height*7/12);
		layoutParams.leftMargin = width / 10;
		layoutParams.topMargin = height * 5 / 24;
		// This second visibility decision for the shutter comes after the recogType one above and
		// overrides it, though both read the same extra.
		if (isCamera) {
			take_pic.setVisibility(View.GONE);
		} else {
			take_pic.setVisibility(View.VISIBLE);
		}
		// The radio group is hidden when the plate is returned to the caller or the user's
		// fast-order switch is "0", so targetPage then stays at its default of 2.
		if ("0".equals(requestCode) || "0".equals(application.getUser_2().getFastOrderSwitch())) {
			rg_choice.setVisibility(View.GONE);
		} else {
			rg_choice.setVisibility(View.VISIBLE);
		}
		ibtn_back.setOnClickListener(new OnClickListener() {
			// 返回
			@Override
			public void onClick(View arg0) {
				MemoryCameraActivity.this.finish();
			}
		});
		flash_btn.setOnClickListener(new OnClickListener() {
			// 闪光灯
			@Override
			public void onClick(View arg0) {
				fragment.setFlash();
			}
		});
		// This listener is kept only when recogType is true; otherwise initRecogView replaces it.
		take_pic.setOnClickListener(new OnClickListener() {
			// 拍照
			@Override
			public void onClick(View arg0) {
				isCamera = true;
			}
		});
		rb_quickorder.setOnClickListener(new OnClickListener() {
			// 快速定制
			@Override
			public void onClick(View arg0) {
				targetPage = 1;
			}
		});
		rb_conservelist_select.setOnClickListener(new OnClickListener() {
			// 车辆
			@Override
			public void onClick(View arg0) {
				targetPage = 2;
			}
		});
	}
	public void GetScreenDirection(){
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);         
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);     
		// SENSOR_DELAY_UI gives updates at a rate suited to UI work, which is enough to follow
		// orientation changes.
		sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);      
	}
	
	private SensorEventListener listener = new SensorEventListener() {     
	    public void onAccuracyChanged(Sensor sensor, int accuracy) {}       
	    public void onSensorChanged(SensorEvent event) {     
	                    
	        // DATA_X, DATA_Y and DATA_Z index the accelerometer values, which are in m/s² and
	        // include gravity.
	        x = event.values[SensorManager.DATA_X];       
	        y = event.values[SensorManager.DATA_Y];       
	        z = event.values[SensorManager.DATA_Z];   
	        // A threshold of 7 against gravity's roughly 9.8 means the device must tilt about 46
	        // degrees (asin(7/9.8)) before a new orientation is picked. Between thresholds the
	        // previous flags stay. x is tested first, so a reading with x=8 and y=8 counts as
	        // left.
	        if(x>7){
	        	    // Checking the flag first means the animation and fragment update fire only
	        	    // when this orientation is entered.
	        	    if(!Rotate_left){ 
 	        	     System.out.println("向左旋转");
 	        	     Rotate_bottom    = false;
 	        	     Rotate_right     = false;
 	        	     Rotate_top       = false;
 	        	     Rotate_left      = true;
 	        	     // The shutter, flash and back buttons all turn to 90 degrees, and ChangView
 	        	     // is told landscape (false).
 	        	     rotateAnimation(90,90,take_pic,flash_btn,ibtn_back);
 	        	     ChangView(MemoryCameraActivity.this,false);
 	        	     
	        	     }
	        }else if(x<-7){
	 	         if(!Rotate_right){
	 	        	 System.out.println("向右旋转");
 	        	     Rotate_bottom    = false;
 	        	     Rotate_right     = true;
 	        	     Rotate_top       = false;
 	        	     Rotate_left      = false;
 	        	     // The shutter and flash turn to -90 degrees while the back button still turns
 	        	     // to 90.
 	        	     rotateAnimation(-90,90,take_pic,flash_btn,ibtn_back);
 	        	     ChangView(MemoryCameraActivity.this,false);
 	        	     
	 	         }
	        }else if(y<-7){
	 	         if(!Rotate_bottom){
 	        	     
 	        	     System.out.println("倒置旋转");
 	        	     Rotate_bottom    = true;
 	        	     Rotate_right     = false;
 	        	     Rotate_top       = false;
 	        	     Rotate_left      = false;
 	        	     // Upside down: the shutter and flash turn to 180 degrees, the back button to
 	        	     // 90, and the fragment is told portrait.
 	        	     rotateAnimation(180,90,take_pic,flash_btn,ibtn_back);
 	        	     ChangView(MemoryCameraActivity.this,true);
 	        	    
	 	          }
	        }else if(y>7){
	        	if(!Rotate_top){
     	        	 System.out.println("竖屏状态");
     	        	 Rotate_bottom    = false;
     	        	 Rotate_right     = false;
     	        	 Rotate_top       = true;
     	        	 Rotate_left      = false;
					// Upright: all three buttons return to 0 degrees.
					rotateAnimation(0,0,take_pic,flash_btn,ibtn_back);
     	        	 ChangView(MemoryCameraActivity.this,true);
	 	          }
 	        }
	       
	        
	    
	    }  
	};
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void rotateAnimation(int toDegrees,int toDegrees2,View view1,View view2, View view3){
		view1.animate().rotation(toDegrees).setDuration(500).start();
		view2.animate().rotation(toDegrees).setDuration(500).start();
		view3.animate().rotation(toDegrees2).setDuration(500).start();
	}
	
	/**
	 * Forwards the current flags to the fragment, then moves leftMargin: width/10 for left (72 on
	 * a 720 wide screen) and width*4/5 for right (576). Top and bottom leave it as it is.
	 */
	public void ChangView(Context context,boolean isPortrait){
		this.fragment.ChangeState(Rotate_left, Rotate_right, Rotate_top, Rotate_bottom, isPortrait);
		if(this.Rotate_left){
			layoutParams.leftMargin = width / 10;	
		}else if(this.Rotate_right){
			layoutParams.leftMargin = width*4 / 5;	
	    }
		
	}

	/**
	 * fieldvalue[0] holds the plates separated by ';'. When there are several, number is the first
	 * of them and color is not reassigned in that branch.
	 */
	public void getResult(String[] fieldvalue, String path) {
		this.path = path;
		// A non-empty fieldvalue[0] means plates were recognized. Otherwise the final else branch
		// routes whatever fieldvalue[0] holds, turning a null into the text "null".
		if(fieldvalue[0]!=null && !fieldvalue[0].equals("")){
			String paltes[] = fieldvalue[0].split(";");
			fieldvalue[1].split(";");
			int ConfidenceNum =  paltes.length;
			// With exactly one plate, number and color take the first two fields as they are.
			if(ConfidenceNum == 1){
				mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
				mVibrator.vibrate(100);
				number = fieldvalue[0];
				color = fieldvalue[1];
				switch (targetPage) {
				case 1: // 快速订单                                                                       
					// targetPage 1 goes through GetMaintainList, so this path carries that
					// method's Looper requirement.
					GetMaintainList(number);
					break;
				case 2:
					// Returning path: result code 10 with the plate under "number", then finish.
					// Both intent targets are CarCheckUI, so the "from" extra does not change the
					// outcome.
					if ("0".equals(requestCode)) {
						Intent intent;
						if("fillcustomerinfo".equals(getIntent().getStringExtra("from"))){
							intent = new Intent(this,
									CarCheckUI.class);
						}else{
							intent = new Intent(this,
									CarCheckUI.class);
						}
						intent.putExtra("number",number);
						this.setResult(10, intent);
						finish();
					} else if ("other".equals(requestCode)) {
						Intent intent = new Intent(this,
								PlateScanConfirm.class);
						intent.putExtra("number", number);
						startActivity(intent);
					}
			
					break;
				default:
					break;
				}
			}else{
				// For "A;B" number becomes "A". This branch also puts recogType in the returned
				// intent and isplate "true" in the confirm intent, which the single-plate branch
				// does not.
				number = paltes[0];
				mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
			mVibrator.vibrate(100);
			switch (targetPage) {
			case 1: // 快速订单
				GetMaintainList(number);
				break;
			case 2:
				if ("0".equals(requestCode)) {
					Intent intent;
					if("fillcustomerinfo".equals(getIntent().getStringExtra("from"))){
						intent = new Intent(this,
								CarCheckUI.class);
					}else{
						intent = new Intent(this,
								CarCheckUI.class);
					}
					intent.putExtra("number", number);
					intent.putExtra("recogType",recogType);
					this.setResult(10, intent);
					finish();
				} else if ("other".equals(requestCode)) {
					Intent intent = new Intent(this,
							PlateScanConfirm.class);
					intent.putExtra("number", number);
					intent.putExtra("isplate", "true");
					startActivity(intent);
				}
		
				break;
			default:
				break;
			}
			}
			
		}else{
			// With an empty or null fieldvalue[0] there is no targetPage switch: routing uses
			// requestCode only, and color comes from fieldvalue[3] instead of fieldvalue[1].
			mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
			mVibrator.vibrate(100);
			number = fieldvalue[0];
			color= fieldvalue[3];
			if(fieldvalue[0]==null){
				number = "null";
			}
			if(fieldvalue[1]==null){
				color = "null";
			}
			if (requestCode.equals("0")) {
				Intent intent;
				if("fillcustomerinfo".equals(getIntent().getStringExtra("from"))){
					intent = new Intent(this,
							CarCheckUI.class);
				}else{
					intent = new Intent(this,
							CarCheckUI.class);
				}
				intent.putExtra("number", number);
				intent.putExtra("recogType",recogType);
				this.setResult(10, intent);
				finish();
			} else if (requestCode.equals("other")) {
				Intent intent = new Intent(this,
						PlateScanConfirm.class);
				intent.putExtra("number", number);
				intent.putExtra("isplate", "true");
				
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// The null check covers a destroy before GetScreenDirection ran; unregistering stops
		// sensor updates reaching a finished screen.
		if(sensorManager != null){
			sensorManager.unregisterListener(listener);
		}
		super.onDestroy();
	}
	@Override
	protected void prepareData() {
		
	}
	@Override
	protected void setControlBasis() {
		
	}
	@Override
	protected void back() {
		// Overrides BaseUI's back(), closing the screen just as ibtn_back does.
		finish();
	}

}
