/*
 * Final step of a car selection chain: it shows the model years for an already chosen brand,
 * series and emission, then routes the picked year onward. setControlBasis reads the brand, series
 * and emission id from the intent, fills the header and requests the year list. The response fills
 * the adapter that prepareData attaches to the list. onItemClick then does one of three things: it
 * writes the year into a passed CarBean and shares it through static fields, opens a parts search,
 * or opens an add-car or oil-list screen. The first and last of these also close earlier selection
 * screens looked up in the application's screen map.
 */
package com.normemex.cloud.ui.home.oil;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.CarYearAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CarBean;
import com.normemex.cloud.beans.CarBrandsBean;
import com.normemex.cloud.beans.CarModeListBean;
import com.normemex.cloud.beans.CarYearBean;
import com.normemex.cloud.ui.home.customer.CustomerInfoUI;
import com.normemex.cloud.ui.home.maintain.AddCarUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.cloud_car_year_seclet)
public class CarYearSelectUI extends BaseUI implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.cloud_car_year_select_lv)
	private ListView cloud_car_year_select_lv;

	@ViewInject(value = R.id.car_image)
	private ImageView mCarImage;
	@ViewInject(value = R.id.car_name_first)
	private TextView mCarNameFirst;
	@ViewInject(value = R.id.car_name_second)
	private TextView mCarNameSecond;

	@ViewInject(value = R.id.tv_cloud_car_year_seclet_top)
	private TextView tv_cloud_car_year_seclet_top;

	private BitmapUtils bitmapUtils;
	private CarYearAdapter carYearAdapter;

	/**
	 * Brand chosen on an earlier screen; its title and thumbnail fill the header.
	 */
	private CarBrandsBean car;

	/**
	 * 车的排量id
	 */
	private String emissionID;

	/**
	 * Series chosen on an earlier screen; its title shows in the header and its modelID is sent
	 * with the year request.
	 */
	private CarModeListBean model;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("年份选择");
		bitmapUtils = new BitmapUtils();
		// 车的车系信息
		model = getIntent().getParcelableExtra("model");
		// 车的品牌信息
		car = getIntent().getParcelableExtra("car");
		// 接受车的排量id
		emissionID = getIntent().getStringExtra("emission");

		// car and model are dereferenced without checks, so callers must always supply both the
		// "car" and "model" extras.
		mCarNameFirst.setText(car.getTitle());
		mCarNameSecond.setText(model.getTitle());
		// logo
		bitmapUtils.display(mCarImage, car.getThumbnail());

		tv_cloud_car_year_seclet_top.setText("请选择年份");
		// The success callback writes into carYearAdapter, which prepareData creates, so that
		// adapter must exist before the response is handled.
		getCarYearList();
	}

	@Override
	protected void prepareData() {
		carYearAdapter = new CarYearAdapter(this, "year");
		cloud_car_year_select_lv.setAdapter(carYearAdapter);
		cloud_car_year_select_lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Clicks are ignored while no years are loaded. The adapter only gets a new list when the
		// response has at least one entry, so an empty response leaves every click stopped here.
		if (carYearAdapter.getList().size() <= 0) {
			Log.e("carYearAdapter.getlist size = 0 !");
			return;
		}

		// A CarBean extra means the caller wants the year put into its bean; the selection chain
		// then closes instead of opening another screen.
		if (getIntent().getSerializableExtra("CarBean") != null) {
			CarBean bean = (CarBean) getIntent().getSerializableExtra(
					"CarBean");
			// arg2, the clicked row, indexes the adapter list directly.
			bean.setCarTime(((CarYearBean) carYearAdapter.getList().get(arg2)).getYear());
			// Both static fields point at the same bean object, so a later change made through
			// either one is seen by both.
			CustomerInfoUI.carBean = bean;
			AddCarUI.carBean = bean;
			// When the "change" extra equals "change", the type selection screen stays open. The
			// other three screens are looked up by class in the application's screen map and
			// finished, which requires each to be registered there.
			if (!"change".equals(getIntent().getStringExtra("change")))
				((BaseUI) application.getMapBaseUI().get(
						CarTypeSelectedUI.class)).finish();
			((BaseUI) application.getMapBaseUI().get(CarSelectUI.class))
					.finish();
			((BaseUI) application.getMapBaseUI()
					.get(CarModelsSecletUI.class)).finish();
			((BaseUI) application.getMapBaseUI().get(
					CarEmissionSelectUI.class)).finish();
			// back() only calls finish(), so this closes the year screen after the earlier ones.
			back();
		} else if ("parts".equals(getIntent().getStringExtra("entrance"))) {
			// 配件列表
			Intent intent = new Intent(CarYearSelectUI.this,
					CarAboutSerchList.class);
			// Reached only without a CarBean and with "entrance" "parts"; the product screens'
			// search sets no entrance and goes on to the oil list below.
			intent.putExtra("model", model);
			intent.putExtra("car", car);
			intent.putExtra("emission", emissionID);
			// Despite the key, the value is the year itself from getYear(), not a separate id.
			intent.putExtra("yearID", ((CarYearBean) carYearAdapter.getList().get(arg2))
					.getYear());
			// Unlike the other two branches, nothing is finished here, so pressing back returns to
			// this year list.
			startActivity(intent);
		} else {
			// carOroil is a static flag on CarTypeSelectedUI. "car" sends names, emission and year
			// to AddCarUI; any other value, null included, opens the oil list.
			if ("car".equals(CarTypeSelectedUI.carOroil)) {
				Intent intent = new Intent(CarYearSelectUI.this, AddCarUI.class);
				intent.putExtra("brandName", car.getTitle());
				intent.putExtra("moduleTitle", model.getTitle());
				intent.putExtra("carEmission", emissionID);
				intent.putExtra("carYear", ((CarYearBean) carYearAdapter.getList().get(arg2))
						.getYear());
				startActivity(intent);
			} else {
				// 车的年款列表
				Intent intent = new Intent(CarYearSelectUI.this,
						CarSelsectList.class);
				intent.putExtra("model", model);
				intent.putExtra("car", car);
				intent.putExtra("emission", emissionID);
				intent.putExtra("yearID", ((CarYearBean) carYearAdapter.getList().get(arg2))
						.getYear());
				// The oil list gets the same four extras as the parts search, plus carOilType "1".
				intent.putExtra("carOilType", "1");
				startActivity(intent);
			}
			// The product screens' search opens CarSelectUI without CarTypeSelectedUI.
			if (application.getMapBaseUI().get(CarTypeSelectedUI.class) != null)
				((BaseUI) application.getMapBaseUI().get(CarTypeSelectedUI.class))
						.finish();
			((BaseUI) application.getMapBaseUI().get(CarSelectUI.class))
					.finish();
			((BaseUI) application.getMapBaseUI().get(CarModelsSecletUI.class))
					.finish();
			((BaseUI) application.getMapBaseUI().get(CarEmissionSelectUI.class))
					.finish();
			back();
		}

	}

	/**
	 * 车年份接口
	 */
	private void getCarYearList() {
		// Posts the client value c, the series modelID and the emission id; the reply data is
		// parsed as a JSON array of CarYearBean.
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("modelID", model.getModelID());
		params.addBodyParameter("emission", emissionID);

		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.get_car_year));

		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// This CarYearBean is used only as a holder for the parsed array.
				CarYearBean caryear = new CarYearBean();
				caryear.setCaryearlist(JSONObject.parseArray(baseBean.getData(),
						CarYearBean.class));
				Log.i("car brands list.size = " + caryear.getCaryearlist().size());
				if (caryear.getCaryearlist().size() > 0)
					carYearAdapter.setList(caryear.getCaryearlist());
				// The progress dialog is dismissed on both outcomes; on failure the server message
				// is shown through makeText.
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
