/*
 * Loads up to four door-service fee rows from the server, shows them, and lets the user edit the
 * ones the server marks as changeable. prepareData calls doorServicePrice with null, which posts
 * to the get_door_service endpoint and, on success, replaces list and fills the fixed row widgets
 * through setControlValues. Tapping the save button builds a JSON array with changeDoorService and
 * sends it through the same doorServicePrice method, which then posts to the change_door_service
 * endpoint instead. The list field is the state shared between the load callback, the row filling,
 * the save guard and the JSON building.
 */
package com.normemex.cloud.ui.home.component;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.ChangeDoorServiceBean;
import com.normemex.cloud.beans.DoorServiceBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.cloud_service_price_set)
public class ServicePriceSetUI extends BaseUI implements View.OnClickListener {
	
	@ViewInject(R.id.btn_cloud_service_price_set)
	private Button btn_cloud_service_price_set;
	
	@ViewInject(R.id.tv_cloud_doorservice_one)
	private TextView tv_cloud_doorservice_one;
	
	@ViewInject(R.id.official_one)
	private TextView official_one;
	
	@ViewInject(R.id.cloud_doorservice_one)
	private EditText cloud_doorservice_one;
	
	@ViewInject(R.id.ll_cloud_doorservice_one)
	private LinearLayout ll_cloud_doorservice_one;
	
	
	@ViewInject(R.id.tv_cloud_doorservice_two)
	private TextView tv_cloud_doorservice_two;
	
	@ViewInject(R.id.official_two)
	private TextView official_two;
	
	@ViewInject(R.id.cloud_doorservice_two)
	private EditText cloud_doorservice_two;
	
	@ViewInject(R.id.ll_cloud_doorservice_two)
	private LinearLayout ll_cloud_doorservice_two;
	
	@ViewInject(R.id.tv_cloud_doorservice_three)
	private TextView tv_cloud_doorservice_three;
	
	@ViewInject(R.id.official_three)
	private TextView official_three;
	
	@ViewInject(R.id.cloud_doorservice_three)
	private EditText cloud_doorservice_three;
	
	@ViewInject(R.id.ll_cloud_doorservice_three)
	private LinearLayout ll_cloud_doorservice_three;
	
	@ViewInject(R.id.tv_cloud_doorservice_four)
	private TextView tv_cloud_doorservice_four;
	
	@ViewInject(R.id.official_four)
	private TextView official_four;
	
	@ViewInject(R.id.cloud_doorservice_four)
	private EditText cloud_doorservice_four;
	
	@ViewInject(R.id.ll_cloud_doorservice_four)
	private LinearLayout ll_cloud_doorservice_four;
	
	
	/**
	 * Holds the server rows in display order; index 0 maps to the "one" widgets, index 1 to "two",
	 * and so on up to index 3.
	 */
	private List<DoorServiceBean> list;
	
	
	
	

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("上门服务费设置");
		
		// Starts empty so the size check in onClick sends nothing until a load has succeeded.
		list=new ArrayList<DoorServiceBean>();
		
		btn_cloud_service_price_set.setOnClickListener(this);
		
	}

	@Override
	protected void prepareData() {
		
		// A null argument selects the load path; only a non-null JSON string turns the call into a
		// save.
		doorServicePrice(null);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_cloud_service_price_set:
			
			// Guards changeDoorService, which reads list.get(0) without checking the size itself.
			if(list.size()>0){
				
				doorServicePrice(changeDoorService());
			}
			
			// finish is called on every tap, including when the list is empty and no save request
			// is sent.
			finish();
			break;

		default:
			break;
		}
		
	}
	
	
	
	
	/***
	 * 上门服务获取网络请求
	 */
	private void doorServicePrice(final String changeJson){
		
		RequestParams params=new RequestParams();
		
		params.addBodyParameter("c", application.getC());
		
		String url=getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.get_door_service));
		
		// A non-null argument reuses the same params, adds the JSON as "setting" and replaces the
		// load URL with the change endpoint.
		if(changeJson!=null){
			
			params.addBodyParameter("setting", changeJson);
			
			url=getResources().getString(R.string.service_host_address)
					.concat(getString(R.string.change_door_service));
		}
		
		NetUtils.getNetUtils().send(url, params,new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				
				// changeJson also picks the reply handling: a save reply is only logged, while a
				// load reply replaces list.
				if(changeJson!=null){
					
					Log.i("change price = "+baseBean.getData());
				}else{
					
					DoorServiceBean door=new DoorServiceBean();
					
					door.setDoorlist(JSONObject.parseArray(baseBean.getData(), DoorServiceBean.class));
					
					list=door.getDoorlist();
					
					// With zero rows, setControlValues is skipped, so the widgets and the button
					// keep their layout state.
					if(list.size()>0){
						
						setControlValues();
					}
				}
				
				Utils.getUtils().dismissDialog();
			}
			
			@Override
			public void onFailure(String msg) {
				
				makeText(msg);
				
				Utils.getUtils().dismissDialog();
			}
		});
	}
	
	
	/***
	 * 给页面控件赋值
	 */
	private void setControlValues(){
		
		// Becomes true as soon as any present row is editable, and decides at the end whether the
		// save button is shown.
		boolean isCanModify=false;
		
		DoorServiceBean valuedoor;
		
		if(list.size()>0){
			
			valuedoor=list.get(0);
			
			official_one.setText(valuedoor.getOfficialPrice());
			
			// canChange "1" relabels the row and hides its input, and "2" hides the input only.
			// Any other value, including null, enables the field, fills it with the current price
			// and shows it. The official price is set in every case.
			if("1".equals(valuedoor.getCanChange())){
				
				tv_cloud_doorservice_one.setText("补贴定价");
				
				ll_cloud_doorservice_one.setVisibility(View.GONE);
			}else if("2".equals(valuedoor.getCanChange())){
				
				ll_cloud_doorservice_one.setVisibility(View.GONE);
			}else{
				
				isCanModify=true;
				
				cloud_doorservice_one.setEnabled(true);
				
				cloud_doorservice_one.setText(valuedoor.getPrice());
				
				ll_cloud_doorservice_one.setVisibility(View.VISIBLE);
			}
		}
		
		if(list.size()>1){
			
			valuedoor=list.get(1);
			
			official_two.setText(valuedoor.getOfficialPrice());
			
			if("1".equals(valuedoor.getCanChange())){
				
				tv_cloud_doorservice_two.setText("补贴定价");
				
				ll_cloud_doorservice_two.setVisibility(View.GONE);
			}else if("2".equals(valuedoor.getCanChange())){
				
				ll_cloud_doorservice_two.setVisibility(View.GONE);
			}else{
				
				isCanModify=true;
				
				cloud_doorservice_two.setEnabled(true);
				
				cloud_doorservice_two.setText(valuedoor.getPrice());
				
				ll_cloud_doorservice_two.setVisibility(View.VISIBLE);
			}
		}
		
		if(list.size()>2){
			
			valuedoor=list.get(2);
			
			official_three.setText(valuedoor.getOfficialPrice());
			
			if("1".equals(valuedoor.getCanChange())){
				
				tv_cloud_doorservice_three.setText("补贴定价");
				
				ll_cloud_doorservice_three.setVisibility(View.GONE);
			}else if("2".equals(valuedoor.getCanChange())){
				
				ll_cloud_doorservice_three.setVisibility(View.GONE);
			}else{
				
				isCanModify=true;
				
				cloud_doorservice_three.setEnabled(true);
				
				cloud_doorservice_three.setText(valuedoor.getPrice());
				
				ll_cloud_doorservice_three.setVisibility(View.VISIBLE);
			}
		}
		
		
		if(list.size()>3){
			
			valuedoor=list.get(3);
			
			official_four.setText(valuedoor.getOfficialPrice());
			
			if("1".equals(valuedoor.getCanChange())){
				
				tv_cloud_doorservice_four.setText("补贴定价");
				
				ll_cloud_doorservice_four.setVisibility(View.GONE);
			}else if("2".equals(valuedoor.getCanChange())){
				
				ll_cloud_doorservice_four.setVisibility(View.GONE);
			}else{
				
				isCanModify=true;
				
				cloud_doorservice_four.setEnabled(true);
				
				cloud_doorservice_four.setText(valuedoor.getPrice());
				
				ll_cloud_doorservice_four.setVisibility(View.VISIBLE);
			}
		}
		
		// For example, canChange values ["1","0"] hide row one, make row two editable and show the
		// button; ["1","2"] hide both inputs and the button.
		btn_cloud_service_price_set.setVisibility(isCanModify?View.VISIBLE:View.GONE);
	}
	
	
	
	/**
	 * Builds a JSON array of {doorID, price} for the entries the list holds (at most four), for
	 * example [{"doorID":…,"price":"30"}, …]. Every such row's text is sent, including rows whose
	 * input was hidden.
	 */
	private String changeDoorService(){
		
		List<ChangeDoorServiceBean> changelist=new ArrayList<ChangeDoorServiceBean>();
		
		ChangeDoorServiceBean cdoor_1=new ChangeDoorServiceBean();
		
		ChangeDoorServiceBean cdoor_2=new ChangeDoorServiceBean();
		
		ChangeDoorServiceBean cdoor_3=new ChangeDoorServiceBean();
		
		ChangeDoorServiceBean cdoor_4=new ChangeDoorServiceBean();
		
		// This relies on the size>0 check in onClick; with an empty list, get(0) would throw here.
		cdoor_1.setDoorID(list.get(0).getDoorID());
		cdoor_2.setDoorID(list.size() > 1 ? list.get(1).getDoorID() : null);
		cdoor_3.setDoorID(list.size() > 2 ? list.get(2).getDoorID() : null);
		cdoor_4.setDoorID(list.size() > 3 ? list.get(3).getDoorID() : null);
		
		
		cdoor_1.setPrice(cloud_doorservice_one.getText().toString());
		cdoor_2.setPrice(cloud_doorservice_two.getText().toString());
		cdoor_3.setPrice(cloud_doorservice_three.getText().toString());
		cdoor_4.setPrice(cloud_doorservice_four.getText().toString());
		
		changelist.add(cdoor_1);
		changelist.add(cdoor_2);
		changelist.add(cdoor_3);
		changelist.add(cdoor_4);
		
		JSONArray json=new JSONArray();
		
		// Only as many objects as list holds are serialized. With two rows, cdoor_1 and cdoor_2
		// are sent, the null IDs of rows three and four never leave, and rows past the fourth are
		// ignored.
		for(ChangeDoorServiceBean bean : changelist.subList(0, Math.min(list.size(), 4))){
			
			JSONObject obj=new JSONObject();
			
			obj.put("doorID", bean.getDoorID());
			
			obj.put("price", bean.getPrice());
			
			json.add(obj);
		}
		
		return json.toString();
	}
	
	



}
