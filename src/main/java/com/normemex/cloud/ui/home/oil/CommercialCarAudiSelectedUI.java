/*
 * Second screen of the commercial vehicle picker: it lists the factory lines for the brand chosen
 * before and passes the pick on to CommercialCarSelectedUI. The carType, brandName and brandLogo
 * extras are read in setControlBasis, sent with the list request started in prepareData, and
 * forwarded unchanged on click along with the clicked row's texts. When a CarBean extra is
 * present, setCarModels is called on it with the clicked row's brand text, and the extra is put on
 * the next intent.
 */
package com.normemex.cloud.ui.home.oil;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.sort.SortUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.GetCommercialCarFactoryLineListAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CarBean;
import com.normemex.cloud.beans.GetCommercialCarFactoryLineBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

@ContentView(R.layout.cloud_audi_selected)
public class CommercialCarAudiSelectedUI extends BaseUI {

	@ViewInject(R.id.cloud_audi_selected_list)
	private XListView cloud_audi_selected_list;
	
	private int[] msb;
	private GetCommercialCarFactoryLineListAdapter<GetCommercialCarFactoryLineBean> getCommercialCarFactoryLineListAdapter;
	/**
	 * These defaults are overwritten from the intent, and getStringExtra yields null for a missing
	 * extra.
	 */
	private String carType = "";
	private String brandName = "";
	private String brandLogo = "";
	private String moduleTitle = "";
	
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("选择车系");
		setMenuVisibility();
		carType = getIntent().getStringExtra("carType");
		brandName = getIntent().getStringExtra("brandName");
		brandLogo = getIntent().getStringExtra("brandLogo");
		// The request callback fills this adapter, so it has to exist before the response is
		// handled.
		getCommercialCarFactoryLineListAdapter = new GetCommercialCarFactoryLineListAdapter<GetCommercialCarFactoryLineBean>(this);
		cloud_audi_selected_list.setAdapter(getCommercialCarFactoryLineListAdapter);
	}

	@Override
	protected void prepareData() {
		GetCommercialCarFactoryLine();
		cloud_audi_selected_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int arg2,
					long arg3) {
				// Row data is read back from the clicked view's holder instead of the adapter
				// list. Its brand text becomes moduleTitle and the CarBean's car models, and its
				// initials text becomes factory.
				GetCommercialCarFactoryLineListAdapter.ViewHolder vh = (GetCommercialCarFactoryLineListAdapter.ViewHolder) view.getTag();
				Intent intent = new Intent(CommercialCarAudiSelectedUI.this, CommercialCarSelectedUI.class);
				// The CarBean extra only travels on when the caller supplied one.
				if (getIntent().getSerializableExtra("CarBean") != null) {
					((CarBean)getIntent().getSerializableExtra("CarBean"))
							.setCarModels(vh.tv_city_brand_item_brand.getText().toString());
					intent.putExtra("CarBean", getIntent().getSerializableExtra("CarBean"));
				}
				intent.putExtra("carType", carType);
				intent.putExtra("brandLogo", brandLogo);
				intent.putExtra("brandName", brandName);
				intent.putExtra("moduleTitle", vh.tv_city_brand_item_brand.getText().toString());
				intent.putExtra("factory", vh.tv_city_select_item_initials.getText().toString());
				startActivity(intent);
			}
		});
	}
	
	private void GetCommercialCarFactoryLine(){
		// Each of the two callbacks dismisses the dialog shown here.
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// type and brandName are the extras passed from the brand screen.
		params.addBodyParameter("type", carType);
		params.addBodyParameter("brandName", brandName);

		String url = getResources().getString(
				R.string.service_host_address).concat(
						getString(R.string.get_commercial_car_factory_line));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				List<GetCommercialCarFactoryLineBean> list = JSONObject.parseArray(baseBean.getData(),
						GetCommercialCarFactoryLineBean.class);
				getCommercialCarFactoryLineListAdapter.setList(list);
				msb = SortUtils.getSrtUtils().sort(list);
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
