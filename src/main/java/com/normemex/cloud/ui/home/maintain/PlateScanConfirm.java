/*
 * Shows a confirmation pop-up after a plate scan, driven by the "number" launch extra. If the
 * extra is the literal text "null", it shows a not-recognised message and hides the confirm
 * button; otherwise it shows the plate. Confirming queries GetMaintainList with the plate as key
 * and routes by how many entries come back. More than one opens MaintainUI with the search
 * prefilled, exactly one opens MaintainHistoryUI directly, and none shows an alert. Each route
 * that leaves this pop-up also finishes the camera screen held in MemoryCameraActivity.instance.
 */
package com.normemex.cloud.ui.home.maintain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.MaintainAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.MaintainListBean;
import com.normemex.cloud.ui.home.MemoryCameraActivity;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

/**
 * @包:com.normemex.cloud.ui.home.maintain
 * @Description 类描述: PlateScanConfirm-车牌扫描pop框
 */
@ContentView(R.layout.plate_scan_pop)
public class PlateScanConfirm extends BaseUI{

	@ViewInject(R.id.tv_plateNum)
	private TextView tv_plateNum;
	@ViewInject(R.id.exitBtn0)
	private Button exitBtn0;
	
	private MaintainAdapter<MaintainListBean> adapter;
	
	@Override
	protected void back() {
		
		
	}

	@Override
	protected void setControlBasis() {
		
		
	}

	@Override
	protected void prepareData() {
		
		// The extra is compared with the text "null", which this screen treats as no plate
		// recognised. In that case only the cancel action stays available.
		if(getIntent().getStringExtra("number").equals("null"))
		{
			tv_plateNum.setText("未能识别车辆号牌，请将取景框对准车辆号牌！");
			exitBtn0.setVisibility(View.GONE);
		}
		else
		{
			tv_plateNum.setText("该车的车牌号为："+getIntent().getStringExtra("number"));
			adapter=new MaintainAdapter<>();
		}
		
	}
	
	
	//拦截所有触摸事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true without calling super skips Activity's default touch handling. For a
		// window set to close on outside touch, that default handling would finish the pop-up.
		return true;
	}
	
	//点击取消扫描，关闭弹窗并重新打开相机
	public void exitbutton1(View v)
	{
		// Cancel starts a new camera screen with code "other" and camera true. It then finishes
		// this pop-up and the earlier camera instance, so only the new camera is left.
		Intent intent = new Intent(PlateScanConfirm.this, MemoryCameraActivity.class);
		intent.putExtra("code", "other");
		intent.putExtra("camera", true);
		startActivity(intent);
		
		finish();
		MemoryCameraActivity.instance.finish();
	}
	
	//点击确认扫描，关闭弹窗并转到新页面
	public void exitbutton0(View v)
	{
		GetMaintainList();	
		
		

	}
	
	
	//方法同MaintainUI，如果一个车牌号，跳转到历史记录页面
	private void GetMaintainList() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		if(getIntent().getStringExtra("number")!=null){
			params.addBodyParameter("key", getIntent().getStringExtra("number"));
		}
		// Only the first page of up to 10 matches is requested. That is enough to tell none, one
		// and several apart.
		params.addBodyParameter("page", "1");	
		params.addBodyParameter("limit", "10");			
		String url =getResources().getString(R.string.service_host_address).concat(getString(R.string.GetMaintainList));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				Log.e("GetMaintainList", "GetMaintainList"+baseBean.getData());
				List<MaintainListBean> list = JSONObject.parseArray(baseBean.getData(), MaintainListBean.class);
				
				// With several matches, MaintainUI opens with isplate "true", so its prepareData
				// puts the plate into the search box.
				if(list.size()>1){
					
					Intent intent = new Intent(PlateScanConfirm.this, MaintainUI.class);
					intent.putExtra("number",getIntent().getStringExtra("number"));
					intent.putExtra("isplate","true");
					startActivity(intent);
					finish();
					MemoryCameraActivity.instance.finish();
					Utils.getUtils().dismissDialog();
				}
				else if(list.size()==1){
				
					// A single match skips the list and opens that entry's history directly. It
					// uses the same extras as MaintainUI.onItemClick.
					Intent intent  =new Intent(PlateScanConfirm.this,MaintainHistoryUI.class);
					intent.putExtra("MaintainListBean", list.get(0));
					intent.putExtra("type", "MaintainUI");
					
					startActivity(intent);
					
					finish();
					MemoryCameraActivity.instance.finish();
					Utils.getUtils().dismissDialog();
				}
				else if(list.size()<1){
					Utils.getUtils().dismissDialog();
					
					// With no match, the pop-up and the camera close only when the alert's button
					// is pressed.
					AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					dialog.setTitle("提示");
					dialog.setMessage("对不起，没有该车辆相关的养护记录信息");
					dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							finish();
							MemoryCameraActivity.instance.finish();
						}
					});
					dialog.show();
					
				}
				
			}
			

			
			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
		
	}
}
