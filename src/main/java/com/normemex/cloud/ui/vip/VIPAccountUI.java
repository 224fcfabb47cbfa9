/*
 * Displays the company's corporate account details fetched from the server. When the server allows
 * changes, it also offers a button to the edit screen. GetPlantAccNumMsg posts the session value
 * c, parses the response into bean and fills the underlined labels. The button passes that bean on
 * to VIPAccountSetUI, and onResume fetches again once a bean exists so that edits show on return.
 */
package com.normemex.cloud.ui.vip;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetPlantAccNumMsgBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

/** VIP 对公账户
 */
@ContentView(R.layout.cloud_vip_account)
public class VIPAccountUI extends BaseUI {

	@ViewInject(R.id.tv_bankname)
	private TextView tv_bankname;
	@ViewInject(R.id.tv_bankaccount)
	private TextView tv_bankaccount;
	@ViewInject(R.id.btn_cloud_vip_confirm)
	private Button btn_cloud_vip_confirm;
	@ViewInject(R.id.tv_companyname)
	private TextView tv_companyname;
	private GetPlantAccNumMsgBean bean;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("对公账户");
		setMenuVisibility();

	}

	@Override
	protected void prepareData() {
		GetPlantAccNumMsg();
		// The button passes whatever bean the last successful response produced, or null if none
		// has arrived yet.
		btn_cloud_vip_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), VIPAccountSetUI.class);
				intent.putExtra("bean", bean);
				startActivity(intent);
			}
		});
	}
	
	private void GetPlantAccNumMsg() {
			Utils
				.getUtils().showProgressDialog(getActivity(), null);
			RequestParams params = new RequestParams();
			params.addBodyParameter("c", application.getC());
			String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.GetPlantAccNumMsg));
			NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

				@Override
				public void onFailure(String msg) {
						VIPAccountUI.this.makeText(msg);
						Utils
							.getUtils().dismissDialog();
				}

				@Override
				public void onSuccess(BaseBean baseBean) {
					Log.e("GetPlantAccNumMsgBean", "GetPlantAccNumMsgBean" + baseBean.getData());
					bean = JSONObject.parseObject(baseBean.getData(), GetPlantAccNumMsgBean.class);
					tv_bankaccount.setText(Html.fromHtml("<u>" + bean.getAccountNumber() + "</u>"));
					tv_bankname.setText(Html.fromHtml("<u>" + bean.getBankName() + "</u>"));
					// An empty company name is replaced by blank characters, so the underlined gap
					// still appears in the sentence.
					String companyName = TextUtils.isEmpty(bean.getPlantAccountName()) ? " 　　　　　　　　": bean.getPlantAccountName() + "";
					companyName = "　　经审核，" + companyName + "符合开户条件，准予开立基本存款账户";
					// Underline only the company name between the fixed prefix and suffix
					SpannableString str= new SpannableString(companyName);
					str.setSpan(new UnderlineSpan(), 6, companyName.length() - 17, 0);
					tv_companyname.setText(str);
				
					// A server flag of "1" shows the change button. Any other value, including
					// null, hides it.
					if("1".equals(bean.getIsCanChange())){
						btn_cloud_vip_confirm.setVisibility(View.VISIBLE);
					}else {
						btn_cloud_vip_confirm.setVisibility(View.GONE);
					}
					Utils
						.getUtils().dismissDialog();
				}
			});
		}

	@Override
	protected void onResume() {
		super.onResume();
		// bean is set only by a successful response, so this reload runs only after a first load
		// has succeeded.
		if(bean != null){
			GetPlantAccNumMsg();
		}
	}

}
