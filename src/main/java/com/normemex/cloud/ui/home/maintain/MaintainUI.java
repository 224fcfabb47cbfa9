/*
 * Shows a paged, searchable list of maintenance entries loaded from the GetMaintainList service.
 * prepareData sets up the adapter and list listeners, and it can prefill the search box from
 * launch extras. onLoad(page) builds the request from the search box text and then replaces or
 * extends the adapter's list. Tapping an entry opens MaintainHistoryUI with that entry. The
 * title-bar button opens CarTypeSelectedUI to add a vehicle.
 */
package com.normemex.cloud.ui.home.maintain;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.MaintainAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.MaintainListBean;
import com.normemex.cloud.ui.home.oil.CarTypeSelectedUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

/**
 * 养护中心
 */
@ContentView(R.layout.maintain)
public class MaintainUI extends BaseUI implements AdapterView.OnItemClickListener, XListView.IXListViewListener{	



	@ViewInject(com.normemex.cloud.R.id.xlv_maintain)
	private XListView xlv_maintain;
	
	@ViewInject(R.id.et_maintain)
	private EditText et_maintain;
	
	@ViewInject(R.id.tv_right)
	private TextView tv_right ;
	
	private MaintainAdapter<MaintainListBean> adapter;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("养护中心");
		
		setMenuVisibility();
		
		// The right-hand title-bar text is used as the add-vehicle button, and rightOnClick
		// handles its taps.
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("新增车辆");
		
		
		
	}

	@Override
	protected void prepareData() {
		
		// PlateScanConfirm opens this screen with isplate "true" and the scanned plate in number.
		// Only in that case is the plate copied into the search box, so the first load is filtered
		// by it.
		if(getIntent().getStringExtra("isplate")!=null)
		{
			if(getIntent().getStringExtra("isplate").equals("true"))
			et_maintain.setText(getIntent().getStringExtra("number"));
			

		}
	
		 adapter = new MaintainAdapter<MaintainListBean>();
		 xlv_maintain.setAdapter(adapter);
		 xlv_maintain.setOnItemClickListener(this);
		 xlv_maintain.setXListViewListener(this);
	
	
		 

	}
	
	/**
	 * 新增车辆
	 * @param v
	 */
	@OnClick(R.id.tv_right)
	private void rightOnClick(View v){
		Intent intent = new Intent(this, CarTypeSelectedUI.class);
		intent.putExtra("carOroil", "car");
		startActivity(intent);

	}
	
	/**
	 * 搜索
	 * @param v
	 */
	@OnClick(R.id.btn_search)
	private void searchOnClick(View v){
		// Reloading is handed to the list view. The search text is read from et_maintain when
		// onLoad(page) builds its request, not here.
		xlv_maintain.onLoad();
		
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent  =new Intent(this,MaintainHistoryUI.class);
		// The tapped entry is fetched from the adapter by row id and passed whole. The type extra
		// tells MaintainHistoryUI that it was opened from this list.
		intent.putExtra("MaintainListBean", adapter.getItem(id));
		intent.putExtra("type", "MaintainUI");
		startActivity(intent);
		
		
		
	}

	@Override
	public void onLoad(final int page) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// key is sent only when the box has text. An empty box sends no key parameter at all.
		if(!TextUtils.isEmpty(et_maintain.getText().toString())){
			params.addBodyParameter("key", et_maintain.getText().toString());
		}
		params.addBodyParameter("page", String.valueOf(page));	
		params.addBodyParameter("limit", "10");			
		String url =getResources().getString(R.string.service_host_address).concat(getString(R.string.GetMaintainList));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				List<MaintainListBean> list = JSONObject.parseArray(baseBean.getData(), MaintainListBean.class);
				
				// Page 1 replaces the adapter contents, so a new search starts from an empty list.
				// Later pages append: with limit 10, page 2 adds the next batch of up to 10 rows
				// below the first.
				if(page==1){
					adapter.setList(list);
				}else{
					adapter.addList(list);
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
