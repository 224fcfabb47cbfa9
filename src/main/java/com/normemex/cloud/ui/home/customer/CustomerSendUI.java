/*
 * Sends one typed text as an SMS to every phone number passed in through the "list" intent extra.
 * prepareData reads the number list, and sendOnClick loops over it, calling sendSMS for each
 * number before closing the screen.
 */
package com.normemex.cloud.ui.home.customer;

import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.cloud_customer_send)
public class CustomerSendUI extends BaseUI{
    
    @ViewInject(R.id.et_cloud_customer_send)
	private EditText et_cloud_customer_send;
    
    private ArrayList<String> list;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		
		setTitle("群发");

	}

	@Override
	protected void prepareData() {
		
		// The caller CustomerUI fills this extra with the phones of the checked customers; it may
		// be an empty list.
		list=getIntent().getStringArrayListExtra("list");

	}
	
	@OnClick(R.id.btn_send)
	private void sendOnClick(View v){
		
		// Only a completely empty message is rejected; a message made of spaces is still sent.
		if(!"".equals(et_cloud_customer_send.getText().toString())){
			
			
			for(int i=0;i<list.size();i++){
				
				sendSMS(list.get(i),et_cloud_customer_send.getText().toString());
			}
			
			// The success text is shown once the loop ends, because no sent or delivery intents
			// are passed, so failures are not reported back.
			makeText("发送成功");
			back();
		}else{
			
			makeText("请输入消息");
		}
	}
	
	
	public void sendSMS(String phoneNumber,String message){        
        //获取短信管理器  
        SmsManager smsManager = SmsManager.getDefault();  
        //拆分短信内容（手机短信长度限制）  
        List<String> divideContents = smsManager.divideMessage(message);  
       
        for (String text : divideContents) {  
              
            smsManager.sendTextMessage(phoneNumber, null, text, null, null);  
            
        }  
    
    }  
	

}
