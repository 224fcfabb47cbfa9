/*
 * Lists customers with a letter sidebar, a search box and a group-send mode. onResume reloads the
 * list through getCustomerList and leaves checkbox mode, so returning from another screen always
 * shows fresh data. The sidebar callbacks show the touched letter in a popup and jump the list
 * using the msb index array from the last load. The "群发" button works in two steps: the first tap
 * turns on checkboxes, and the second collects the checked phones and opens CustomerSendUI.
 */
package com.normemex.cloud.ui.home.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.sort.MySideBar;
import com.lidroid.mutils.sort.SortUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.CustomerAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CustomerListBean;
import com.normemex.cloud.pop.PopSideBar;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.cloud_customer)
public class CustomerUI extends BaseUI implements MySideBar.OnTouchingLetterChangedListener{
	
	@ViewInject(R.id.tv_groups)
	private TextView tv_groups;

	@ViewInject(R.id.lv_cloud_customer)
	private ListView lv_cloud_customer;
	
	@ViewInject(R.id.msb_cloud_customer)
	private MySideBar msb_cloud_customer;
	
	@ViewInject(R.id.ll_all_choice)
	private LinearLayout ll_all_choice;
	
	@ViewInject(R.id.tv_all_choice)
	private TextView tv_all_choice;
	
	@ViewInject(R.id.customer_edit)
	private EditText customer_edit;
	
	private CustomerAdapter customerAdapter;
	
	private PopSideBar popSideBar;
	
	/**
	 * Index array returned by SortUtils for the loaded list; the sidebar's letter index selects an
	 * entry, which is used as a list position.
	 */
	private int[] msb;
	
	/**
	 * Remembers the last select-all action so that each tap on tv_all_choice inverts every row's
	 * checked state.
	 */
	private boolean isAllChecked=false;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("客户中心");
		
		setMenuVisibility();
		
		tv_groups.setVisibility(View.VISIBLE);
		
		msb_cloud_customer.setOnTouchingLetterChangedListener(this);
	}

	@Override
	protected void prepareData() {
		
		customerAdapter=new CustomerAdapter(this);
		lv_cloud_customer.setAdapter(customerAdapter);
		
	}
	
	
	/**
	 * 客户姓名首字母
	 */
	@Override
	public void onTouchingLetterChanged(String s) {
		// The popup is created on the first letter touched and reused while the finger moves;
		// onTouchingLetterUP dismisses it and clears the reference.
		if (popSideBar == null)
			popSideBar = new PopSideBar(this);
		popSideBar.setText(s);
	}

	@Override
	public void onTouchingLetterChanged(int idx) {
		// Stays null until the first successful load, so sidebar jumps before that do nothing.
		if (msb == null)
			return;
		lv_cloud_customer.setSelection(msb[idx]);
		
	}

	@Override
	public void onTouchingLetterUP() {
		if (popSideBar != null) {
			popSideBar.dismiss();
			popSideBar = null;
		}
	}
	
	
	@OnClick(R.id.image_add)
	private void ivaddNewCustomer(View v){
		
		Intent intent=new Intent(this,CustomerInfoUI.class);
		
		startActivity(intent);
	}
	
	@OnClick(R.id.btn_customer_search)
	private void searchOnClick(View v){
		
		getCustomerList();
	}
	
	
	@OnClick(R.id.tv_add)
	private void addNewCustomer(View v){
		
		Intent intent=new Intent(this,CustomerInfoUI.class);
		
		startActivity(intent);
	}
	
	@OnClick(R.id.tv_groups)
	private void groupOnClick(View v){
		
		// In checkbox mode the second tap gathers the phones of the checked rows in adapter order.
		// For example, if rows 0 and 2 are checked, a list of two phones is sent.
		if(customerAdapter.isCheckBox()){
			
			ArrayList<String> list=new ArrayList<String>();
			
			for(int i=0;i<customerAdapter.getCount();i++){
				
				if(customerAdapter.getItem(i).isChecked()){
					
					list.add(customerAdapter.getItem(i).getPhone());
				}
			}
			
			Intent intent=new Intent(this,CustomerSendUI.class);
			
			intent.putStringArrayListExtra("list", list);
			
			startActivity(intent);
			
			// Checkbox mode stays on here; onResume switches it off when this screen returns to
			// the front.
			ll_all_choice.setVisibility(View.GONE);
		}else{
			
			customerAdapter.setCheckBox(true);
			
			tv_groups.setText("确定");
			
			ll_all_choice.setVisibility(View.VISIBLE);
		}
	}
	
	@OnClick(R.id.tv_all_choice)
	private void allOnClick(View v){
		
		if(isAllChecked){
			
			for(int i=0;i<customerAdapter.getCount();i++){
				
				customerAdapter.getItem(i).setChecked(false);
			}

			isAllChecked=false;
		}else{
			
			for(int i=0;i<customerAdapter.getCount();i++){
				
				customerAdapter.getItem(i).setChecked(true);
			}

			isAllChecked=true;
		}
		
		customerAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// The reload runs on every resume, including the first one and the return from the add,
		// detail and send screens.
		getCustomerList();
		
		customerAdapter.setCheckBox(false);
		tv_groups.setText("群发");
		
	}
	
	
	@OnItemClick(R.id.lv_cloud_customer)
	public void customerOnItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		
		// While checkboxes are shown, row taps only toggle selection through the adapter and never
		// open the detail screen.
		if(!customerAdapter.isCheckBox()){
			
			Intent intent=new Intent(this,CustomerInfoUI.class);
			
			intent.putExtra("Customer", customerAdapter.getItem(position));
			
			startActivity(intent);
		}
	}
	
	
	
	
	
	
	private void getCustomerList(){
		
		Utils.getUtils().showProgressDialog(this, null);
		
		RequestParams params=new RequestParams();
		
		params.addBodyParameter("c", application.getC());
		
		// The search box text is sent as "key"; an empty box is sent as an empty string.
		params.addBodyParameter("key", customer_edit.getText().toString());
		
		String url=getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.get_customer_list));
		
		NetUtils.getNetUtils().send(url, params,new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				
				List<CustomerListBean> list=JSONObject.parseArray(baseBean.getData(),CustomerListBean.class);
				
				// msb is set from the same list that the adapter displays next, so sidebar
				// positions match the shown rows.
				msb=SortUtils.getSrtUtils().sort(list);
				
				customerAdapter.setList(list);
				
				Utils.getUtils().dismissDialog();
			}
			
			@Override
			public void onFailure(String msg) {
				
				makeText(msg);
				
				Utils.getUtils().dismissDialog();
			}
		});
	}
	
	
	
	private void checkPhoneIsExist(String phone){
		
		RequestParams params=new RequestParams();
		
		params.addBodyParameter("c", application.getC());
		
		params.addBodyParameter("phone", phone);
		
		String url=getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.customer_phone_check));
		
		NetUtils.getNetUtils().send(url, params,new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				
				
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
