/*
 * Tracks the device's position on a Baidu map and, when the user confirms, saves its longitude and
 * latitude for the cloud shop. prepareData builds the map and starts a LocationClient whose
 * listener fills newLocation, the address text and the map marker on each fix. getCloudAddress
 * runs alongside and enables or locks the confirm button from the server's lock flag. onClick
 * sends newLocation to the server and, unless the "from" extra is "LoginUI", posts it on EventBus
 * for CloudAddressUI. That extra also decides what back and a successful save do.
 */
package com.normemex.cloud.ui.vip.address;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CloudAddressBean;
import com.normemex.cloud.ui.TabCloudUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import de.greenrobot.event.EventBus;

@ContentView(R.layout.locate_success)
public class LocateSuccessUI extends BaseUI implements View.OnClickListener {

	/**
	 * Gets fixes from mLocClient about once a second, since the scan span is 1000 ms; only the
	 * first fix moves the camera.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// onDestroy sets mMapView to null, so fixes that arrive after teardown are dropped
			// here.
			if (location == null || mMapView == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder()
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			mAddress.setText(location.getAddrStr());

			newLocation = location;
			setTitle("定位成功");
			// Centering only on the first fix keeps later fixes from pulling the map back while
			// the user pans it.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);

			}
		}

	}

	public class SDKReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();
			Log.d("map", "action: " + s);
			// Only the two actions added to the filter in initMapView reach this receiver, so one
			// of these branches matches.
			if (s.equals("permission check error")) {
				Log.d("map", "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
			} else if (s.equals("network error")) {
				Log.d("map", "网络出错");
			}
		}
	}

	@ViewInject(R.id.new_address)
	private TextView mAddress;

	@ViewInject(R.id.mapView)
	private MapView mMapView;

	/**
	 * mark图标
	 */
	private BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);

	/**
	 * 地图
	 */
	private BaiduMap mBaiduMap;

	private InfoWindow mInfoWindow;

	private SDKReceiver mReceiver;

	private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

	private boolean isFirstLoc = true;

	/**
	 * Null until the first fix arrives; onClick refuses to save while it is null.
	 */
	private BDLocation newLocation;

	/**
	 * 定位
	 */
	private LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	
	@ViewInject(R.id.locate_sucess_cofirm)
	private Button locate_sucess_cofirm;
	
	@ViewInject(R.id.tv_errortip)
	private TextView tv_errortip;

	@Override
	protected void back() {
		// When opened from the login flow, leaving without saving clears the stored "c" value.
		if ("LoginUI".equals(getIntent().getStringExtra("from"))) {
			application.setC("");
		}
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("正在定位中。。");
		setMenuVisibility();
		locate_sucess_cofirm.setOnClickListener(this);
	}
	
	@Override
	protected void prepareData() {
		// Type "6" users can only view their location, not save it.
		locate_sucess_cofirm.setVisibility("6".equals(application.getUtype()) ? View.GONE : View.VISIBLE);
		initMapView();
		initOverlay();
		getCloudAddress();
	}
	

	@Override
	public void onClick(View v) {
		if (newLocation == null) {
			makeText("正在定位中。");
		} else {
			// Coordinates become strings by concatenation, so a longitude of 116.4 is sent as
			// "116.4", in the bd09ll system set in initMapView.
			modifyLngLat(newLocation.getLongitude() + "", newLocation.getLatitude()+"");
			
			// The post happens right away, before the server answers; the login flow instead moves
			// to TabCloudUI after a successful save.
			if (!"LoginUI".equals(getIntent().getStringExtra("from"))) {
				EventBus.getDefault().post(newLocation);
			}
		}
	}

	public void initOverlay() {
	}

	private void initMapView() {
		// 地图初始化
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setBuildingsEnabled(true);
		// 注册SDK广播监听者
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		mReceiver = new SDKReceiver();
		// The receiver registered here is released in onDestroy, so initMapView must have run
		// before the screen is destroyed.
		registerReceiver(mReceiver, iFilter);

		// 设置初始级数
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
		mBaiduMap.setMapStatus(msu);

		// mCurrentMode指定为定位的方式
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		// Requesting the full address is what lets getAddrStr in the listener return text.
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		// From here fixes flow to myListener until onDestroy stops the client.
		mLocClient.start();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Teardown stops the client and turns off the layer before destroying the map, then nulls
		// mMapView so the listener ignores late fixes.
		unregisterReceiver(mReceiver);

		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}
	
	private void modifyLngLat(String longitude,String latitude) {
		// The progress dialog is closed in both callbacks.
		Utils.getUtils().showProgressDialog(this, "正在保存中");
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);

		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.modify_lngLat));

		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// The login flow gets a dialog that cannot be cancelled, so the user must press
				// confirm, which opens TabCloudUI with "c" under "#C#" and closes this screen.
				if ("LoginUI".equals(getIntent().getStringExtra("from"))) {
					AlertDialog.Builder builder=new AlertDialog.Builder(LocateSuccessUI.this);
					builder.setCancelable(false);
					builder.setTitle("提示");
					builder.setMessage("定位成功");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(LocateSuccessUI.this,TabCloudUI.class);
							intent.putExtra("#C#", application.getC());
							startActivity(intent);
							finish();	
						}
					});
					builder.show();
				} else {
					makeText("保存成功");
					finish();
				}
				
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				// Every failure shows the permission message, whatever msg the server returned.
				makeText("定位失败，请前往应用权限设置界面开启定位权限");
				Utils.getUtils().dismissDialog();
			}
		});
	}
	
	private void getCloudAddress() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());

		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_cloud_address));

		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				CloudAddressBean cloud = JSONObject.parseObject(baseBean.getData(), CloudAddressBean.class);
				// An isLock of "0" enables the red confirm button; any other value shows the
				// server's lngLatMsg and disables it.
				if (cloud.getIsLock().equals("0")) {
					tv_errortip.setVisibility(View.GONE);
					locate_sucess_cofirm.setEnabled(true);
					locate_sucess_cofirm.setBackgroundResource(R.drawable.bg_login_red);
				} else {
					tv_errortip.setText(cloud.getLngLatMsg());
					tv_errortip.setVisibility(View.VISIBLE);
					locate_sucess_cofirm.setBackgroundResource(R.drawable.bg_login_check);
					locate_sucess_cofirm.setEnabled(false);
				}
				// Padding is set again because changing the background resource can replace the
				// padding with the new drawable's own.
				locate_sucess_cofirm.setPadding(20, 20, 20, 20);
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}
}
