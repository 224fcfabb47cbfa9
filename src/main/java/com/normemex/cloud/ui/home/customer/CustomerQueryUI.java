/*
 * Checks whether a phone number belongs to a member and, if it does, opens that member's page in
 * WebUI. searchOnClick checks that the field is not empty and then calls IsCustomerPhone.
 * IsCustomerPhone posts the session value "c" and the number to the server, parses the reply and
 * either opens the returned URL and closes this screen, or shows a dialog and clears the field.
 */
package com.normemex.cloud.ui.home.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.IsCustomerPhoneBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.ui.WebUI;

@ContentView(R.layout.cloud_customer_query)
public class CustomerQueryUI extends BaseUI {
	
	@ViewInject(R.id.et_customer_phone)
	private EditText et_customer_phone;
	

	@Override
	protected void back() {
		
		finish();
	}

	@Override
	protected void setControlBasis() {
		

	}

	@Override
	protected void prepareData() {
		
		
	}
	
	@OnClick(R.id.btn_search)
	private void searchOnClick(View v){
		
		// Only an empty field is rejected; any other text, including spaces, is sent as the mobile
		// number.
		if(TextUtils.isEmpty(et_customer_phone.getText())){
			
			makeText("请填写手机号");
		}else{
			
			IsCustomerPhone();
		}
	}
	
	
	private void IsCustomerPhone(){
	
		Utils.getUtils().showProgressDialog(getActivity(), null);
		
		RequestParams params=new RequestParams();
		
		params.addBodyParameter("c", application.getC());
		
		params.addBodyParameter("mobile", et_customer_phone.getText().toString());
		
		String url=getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.IsCustomerPhone));
		
		NetUtils.getNetUtils().send(url, params,new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				
				IsCustomerPhoneBean bean=JSONObject.parseObject(baseBean.getData(), IsCustomerPhoneBean.class);
				
				// Only the exact string "1" counts as a match; any other value, including null,
				// falls through to the dialog.
				if("1".equals(bean.getIsCustomerPhone())){
					
					Intent intent=new Intent(getActivity(),WebUI.class);
					
					intent.putExtra("url", bean.getUrl());
					
					startActivity(intent);
					
					// Closing this screen after starting WebUI means pressing back from the web
					// page skips the query screen.
					finish();
				}else{
					
					AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
					
					builder.setTitle("查询结果");
					
					builder.setMessage("该顾客不是会员");
					
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// Clearing the field on OK leaves the screen ready for the next
							// number.
							et_customer_phone.setText("");
						}
					});
					
					builder.show();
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
	
	

}
