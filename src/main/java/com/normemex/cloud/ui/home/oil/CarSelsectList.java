/*
 * Shows the recommended oils and the factory oil for one vehicle. The vehicle comes from intent
 * extras in one of three forms: a SendVINBean, brand and model parcelables with year and emission
 * strings for passenger cars, or commercial-car strings when carOilType is "2". setControlBasis
 * reads these extras into fields and fills the header, and prepareData then sends the factory-oil
 * request plus one of two recommendation requests, so it must run after them. Network callbacks
 * store their results in fields that the click handlers read later: tapping an item loads
 * commodity details and opens the product screen, and the correct button forwards the factory oil
 * and vehicle data to OilCorrectUI.
 */
package com.normemex.cloud.ui.home.oil;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.CarSelectListAdapter;
import com.normemex.cloud.adapter.CommercialCarSelectListAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CarBrandsBean;
import com.normemex.cloud.beans.CarModeListBean;
import com.normemex.cloud.beans.CarRecommendOilBean;
import com.normemex.cloud.beans.CommercialCarRecommendOilBean;
import com.normemex.cloud.beans.CommodityInfoBean;
import com.normemex.cloud.beans.EvaluationBean;
import com.normemex.cloud.beans.GetOriginalOilBean;
import com.normemex.cloud.beans.ImageBean;
import com.normemex.cloud.beans.SendVINBean;
import com.normemex.cloud.ui.home.mail.ProductDetialUI;
import com.normemex.network.NetUtils;
import com.normemex.network.NetUtils.NetBack;
import com.normemex.ui.BaseUI;

import java.util.List;

@ContentView(R.layout.cloud_car_select_list)
public class CarSelsectList extends BaseUI {
	/**
	 * Passenger-car recommendations, grouped; its groups are all expanded and cannot be collapsed.
	 */
	@ViewInject(R.id.cloud_car_select_list_elv)
	private ExpandableListView cloud_car_select_list_elv;
	/**
	 * Commercial-vehicle recommendations as a flat list; prepareData shows only one of the two
	 * lists, chosen by carOilType.
	 */
	@ViewInject(R.id.cloud_commercial_car_select_list_elv)
	private ListView cloud_commercial_car_select_list_elv;
	// 车子品牌
	@ViewInject(R.id.car_image)
	private ImageView mCarImage;
	// 车辆品牌
	@ViewInject(R.id.car_name_first)
	private TextView mCarNameFirst;
	@ViewInject(R.id.car_name_second)
	private TextView mCarNameSecond;

	private CarSelectListAdapter carSelectListAdapter;
	private CommercialCarSelectListAdapter commercialCarSelectListAdapter;

	/**
	 * car, model, yearID and emission are filled only when the intent carries no SendVINBean.
	 */
	private CarBrandsBean car;
	private CarModeListBean model;
	private String yearID;
	private String emission;
	private String page;
	private String limit = "5";
	/**
	 * Filled by the getCarOilList callback and indexed by group and child position in the child
	 * click listener.
	 */
	private List<CarRecommendOilBean> list;
	private List<CommercialCarRecommendOilBean> commercialList;
	/**
	 * Non-null means the vehicle came from a VIN lookup; every request then sends its vehicleId
	 * instead of brand, model, emission and year.
	 */
	private SendVINBean svbean;
	/**
	 * A non-empty key hides the vehicle header and makes getCarOilList send a type "2" key query.
	 */
	private String key;
	@ViewInject(R.id.ll_cloud_car_select_list)
	private LinearLayout ll_cloud_car_select_list;
	@ViewInject(R.id.tv_baseOilType)
	private TextView tv_baseOilType;
	@ViewInject(R.id.tv_level)
	private TextView tv_level;
	@ViewInject(R.id.tv_viscosity)
	private TextView tv_viscosity;
	@ViewInject(R.id.tv_litersCount)
	private TextView tv_litersCount;
	/**
	 * Stays null until GetOriginalOil succeeds, and the correct button does nothing until then.
	 */
	private GetOriginalOilBean originalOilBean;
	private BitmapUtils bitmapUtils;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("推荐用油");
		bitmapUtils = new BitmapUtils();
		// When a SendVINBean extra is present, car, model, yearID, emission and key all stay null.
		if (getIntent().getSerializableExtra("SendVINBean") == null) {
			car = getIntent().getParcelableExtra("car");
			model = getIntent().getParcelableExtra("model");
			yearID = getIntent().getStringExtra("yearID");
			emission = getIntent().getStringExtra("emission");
			key = getIntent().getStringExtra("key");
		} else {
			svbean = (SendVINBean) getIntent().getSerializableExtra(
					"SendVINBean");
		}
		page = "";
		// With a key there is no single vehicle to show, so the whole header row is hidden.
		if (key != null && !"".equals(key)) {
			ll_cloud_car_select_list.setVisibility(View.GONE);
		} else {
			if (svbean == null) {
				// carOilType "1" fills the header from the parcelables and "2" from commercial
				// string extras; any other value leaves the header empty.
				if ("1".equals(getIntent().getStringExtra("carOilType"))) {
					// 车辆品牌
					mCarNameFirst.setText(car.getTitle());
					mCarNameSecond.setText(model.getTitle());
					bitmapUtils.display(mCarImage, car.getThumbnail());
				} else if ("2".equals(getIntent().getStringExtra("carOilType"))) {
					mCarNameFirst.setText(getIntent().getStringExtra(
							"brandName"));
					mCarNameSecond.setText(getIntent().getStringExtra(
							"moduleTitle"));
					bitmapUtils.display(mCarImage, getIntent().getStringExtra(
							"brandLogo"));
				}

			} else {
				mCarNameFirst.setText(svbean.getBrand());
				mCarNameSecond.setText(svbean.getModel());
				bitmapUtils.display(mCarImage, svbean.getThumbnail());
			}
		}
	}

	@Override
	protected void prepareData() {
		// The factory-oil request runs for both vehicle kinds, alongside the list request; each
		// callback writes only its own fields, so the replies may arrive in either order.
		GetOriginalOil();
		// Any carOilType other than "1", null included, takes the commercial path.
		if ("1".equals(getIntent().getStringExtra("carOilType"))) {
			cloud_car_select_list_elv.setVisibility(View.VISIBLE);
			cloud_commercial_car_select_list_elv.setVisibility(View.GONE);
			// 车子用油
			getCarOilList();
		} else {
			cloud_car_select_list_elv.setVisibility(View.GONE);
			cloud_commercial_car_select_list_elv.setVisibility(View.VISIBLE);
			// 商用车
			CommercialRecommendOil();
		}

		// Returning true consumes the tap, so groups expanded after loading stay open.
		cloud_car_select_list_elv
				.setOnGroupClickListener(new OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return true;
					}
				});
		cloud_car_select_list_elv
				.setOnChildClickListener(new OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// The group's getMsg() list holds that group's oils, so childPosition
						// indexes it to reach the commodity ID.
						getCommodityInfo(list.get(groupPosition).getMsg()
								.get(childPosition).getCommodityID());
						return true;
					}
				});
		cloud_commercial_car_select_list_elv
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						getCommodityInfo(commercialList.get(position)
								.getCommodityID());
					}
				});
	}

	@OnClick(R.id.correct_the_oil)
	private void correctOnClick(View v) {
		// OilCorrectUI shows and sends the factory oil, so it opens only once that has loaded.
		if (originalOilBean == null)
			return;
		Intent intent = new Intent(CarSelsectList.this, OilCorrectUI.class);
		intent.putExtra("originalOilBean", originalOilBean);
		// Sent as an int: "2" becomes 2 and every other value, null included, becomes 1.
		intent.putExtra("carOilType", "2".equals(getIntent().getStringExtra(
				"carOilType")) ? 2 : 1);
		// The commercial intent carries no emission or year, so those come from the server's
		// factory-oil reply; passenger cars take them from the intent fields or the VIN bean.
		if ("2".equals(getIntent().getStringExtra("carOilType"))) {
			intent.putExtra("levelId", getIntent().getStringExtra("levelId"));
			intent.putExtra("carType", getIntent().getStringExtra("carType"));
			intent.putExtra("carBrand", getIntent().getStringExtra("brandName"));
			intent.putExtra("carModel",
					getIntent().getStringExtra("moduleTitle"));
			intent.putExtra("carEmssion", originalOilBean.getEmssion());
			intent.putExtra("carYear", originalOilBean.getYear());
			intent.putExtra("carImage",
					getIntent().getStringExtra("brandLogo"));
		} else {
			if (svbean == null) {
				intent.putExtra("carBrand", car.getTitle());
				intent.putExtra("carModel", model.getTitle());
				intent.putExtra("carEmssion", emission);
				intent.putExtra("carYear", yearID);
				intent.putExtra("carImage", car.getThumbnail());
			} else {
				intent.putExtra("carBrand", svbean.getBrand());
				intent.putExtra("carModel", svbean.getModel());
				intent.putExtra("carEmssion", svbean.getEmission());
				intent.putExtra("carYear", svbean.getYear());
				intent.putExtra("carImage", svbean.getThumbnail());
			}
		}
		startActivity(intent);
	}

	/**
	 * 获取车辆用油
	 */
	private void getCarOilList() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// A key search sends type "2" with only the key; otherwise type "1" goes with either the
		// brand, model, emission and year fields or just the VIN vehicleId.
		if (key != null && !"".equals(key)) {
			params.addBodyParameter("type", "2");
			params.addBodyParameter("key", key);
		} else {
			if (svbean == null) {
				params.addBodyParameter("type", "1");
				params.addBodyParameter("brandID", car.getBrandID());
				params.addBodyParameter("modelID", model.getModelID());
				params.addBodyParameter("emission", emission);
				params.addBodyParameter("year", yearID);
			} else {
				params.addBodyParameter("type", "1");
				params.addBodyParameter("vehicleId", svbean.getVehicleId());
			}
		}
		// The full URL is the host resource string followed by the endpoint resource string; every
		// request in this class builds its URL this way.
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.GetCommodityRecommendV2));
		NetUtils.getNetUtils().send(url, params, new NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// The reply's data string is parsed as a JSON array, and a new adapter replaces
				// any earlier one.
				list = JSONArray.parseArray(baseBean.getData(), CarRecommendOilBean.class);
				carSelectListAdapter = new CarSelectListAdapter(
						CarSelsectList.this);
				carSelectListAdapter.setList(list);
				cloud_car_select_list_elv.setAdapter(carSelectListAdapter);
				// Expands each group, for example groups 0 to 2 for three entries, so all oils
				// show without a tap.
				for (int i = 0; i < list.size(); i++) {
					cloud_car_select_list_elv.expandGroup(i);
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

	/**
	 * 获取商用车用油
	 */
	private void CommercialRecommendOil() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// Here type carries the carType extra, while GetOriginalOil sends carOilType under the
		// same key.
		params.addBodyParameter("type", getIntent().getStringExtra("carType"));
		params.addBodyParameter("levelId",
				getIntent().getStringExtra("levelId"));
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.CommercialRecommendOil));
		NetUtils.getNetUtils().send(url, params, new NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				commercialList = JSONArray.parseArray(baseBean.getData(),
						CommercialCarRecommendOilBean.class);
				commercialCarSelectListAdapter = new CommercialCarSelectListAdapter(
						CarSelsectList.this);
				commercialCarSelectListAdapter.setList(commercialList);
				cloud_commercial_car_select_list_elv
						.setAdapter(commercialCarSelectListAdapter);
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * 获取商品详情
	 * 
	 * @param commodityID
	 */
	private void getCommodityInfo(String commodityID) {
		// This is the only request here that opens a progress dialog itself; both callbacks close
		// it.
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("commodityID", commodityID);
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.get_commodity_info));
		NetUtils.getNetUtils().send(url, params, new NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				CommodityInfoBean commodityInfoBean = JSONObject.parseObject(
						baseBean.getData(), CommodityInfoBean.class);
				// Images and evaluations arrive as JSON strings inside the data and are parsed
				// into lists before the bean goes to ProductDetialUI.
				commodityInfoBean.setListImage(JSONObject.parseArray(
						commodityInfoBean.getImages(), ImageBean.class));
				commodityInfoBean.setListEvaluation(JSONObject.parseArray(
						commodityInfoBean.getEvaluations(),
						EvaluationBean.class));
				Intent intent = new Intent(CarSelsectList.this,
						ProductDetialUI.class);
				intent.putExtra("commodityInfoBean", commodityInfoBean);
				startActivity(intent);
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * 获取原厂油及相关信息
	 */
	private void GetOriginalOil() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// The raw carOilType is sent as type, and a "2" value switches the body to carType and
		// levelId.
		params.addBodyParameter("type",
				getIntent().getStringExtra("carOilType"));
		if ("2".equals(getIntent().getStringExtra("carOilType"))) {
			params.addBodyParameter("carType",
					getIntent().getStringExtra("carType"));
			params.addBodyParameter("levelId",
					getIntent().getStringExtra("levelId"));
		} else {
			if (svbean == null) {
				params.addBodyParameter("brandID", car.getBrandID());
				params.addBodyParameter("modelID", model.getModelID());
				// This endpoint receives the emission under the key emssion, while getCarOilList
				// sends it as emission.
				params.addBodyParameter("emssion", emission);
				params.addBodyParameter("year", yearID);
			} else {
				params.addBodyParameter("vehicleId", svbean.getVehicleId());
			}
		}
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.GetOriginalOil));
		NetUtils.getNetUtils().send(url, params, new NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// Storing the bean also lets the correct button open OilCorrectUI.
				originalOilBean = JSONObject.parseObject(baseBean.getData(),
						GetOriginalOilBean.class);
				tv_baseOilType.setText(originalOilBean.getBaseOilType());
				tv_level.setText(originalOilBean.getLevel());
				tv_viscosity.setText(originalOilBean.getViscosity());
				tv_litersCount.setText(originalOilBean.getLitersCount());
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
