/*
 * Lets the user choose between a passenger and a commercial vehicle, and for a commercial one a
 * sub-type from a four-item grid, before moving on to the matching selection screen. type follows
 * the checked radio button ("1" or "2"), and carType holds the tapped grid position as a 1-based
 * string. A non-empty commercial extra locks the screen into commercial mode. The CarBean extra is
 * passed unchanged to whichever screen the product button opens.
 */
package com.normemex.cloud.ui.home.oil;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.views.MyGridView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.GridRadioAdapter;
import com.normemex.cloud.beans.CarBean;
import com.normemex.ui.BaseUI;

import java.util.ArrayList;

/**
 * 汽车选择
 *
 */
@ContentView(R.layout.car_type_selected)
public class CarTypeSelectedUI extends BaseUI {

	@ViewInject(R.id.rg_car_type_selected)
	private RadioGroup rg_car_type_selected;

	@ViewInject(R.id.gv_cay_type_item)
	private MyGridView gridview;

	@ViewInject(R.id.ll_commercial_car_bar)
	private LinearLayout ll_commercial_car_bar;

	private GridRadioAdapter mAdapter;

	/**
	 * Static, so each launch overwrites the value kept on the class with its own carOroil extra.
	 */
	public static String carOroil = "";
	/**
	 * 乘用车：1；商用车:2
	 */
	public String type = "";

	/**
	 * 商用车的类型 id
	 */
	private String carType = "";
	/**
	 * Any non-empty value from the intent fixes the screen to commercial vehicles.
	 */
	private String commercial = "";
	private CarBean carBean = null;


	@Override
	protected void back() {
		// Result code 1 tells the caller that the user left through back.
		setResult(1);
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("添加车辆");
		setMenuVisibility();

		carOroil = getIntent().getStringExtra("carOroil");
		carBean = (CarBean) getIntent().getSerializableExtra("CarBean");

		commercial = getIntent().getStringExtra("commercial");
		// This code treats child 1 as the commercial button and child 0 as the passenger button;
		// disabling child 0 stops the user from switching back.
		if (!TextUtils.isEmpty(commercial)) {
			type = "2";
			((RadioButton) rg_car_type_selected.getChildAt(1)).setChecked(true);
			((RadioButton) rg_car_type_selected.getChildAt(0)).setEnabled(false);
			ll_commercial_car_bar.setVisibility(View.VISIBLE);
		} else {
			type = "1";
			((RadioButton) rg_car_type_selected.getChildAt(1)).setChecked(false);
			((RadioButton) rg_car_type_selected.getChildAt(0)).setChecked(true);
			ll_commercial_car_bar.setVisibility(View.INVISIBLE);
		}
		// The listener is registered after the setChecked calls above, so those initial checks do
		// not run it; from here on it keeps type and the grid bar in step with the checked button.
		rg_car_type_selected.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_passenger_car:
					type = "1";
					ll_commercial_car_bar.setVisibility(View.INVISIBLE);
					break;
				case R.id.rb_commercial_car:
					type = "2";
					ll_commercial_car_bar.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	protected void prepareData() {
		// The order sets the carType codes: positions 0 to 3 become "1" to "4", so 客车 is sent as
		// "4".
		commercialList.add("货车");
		commercialList.add("自卸车");
		commercialList.add("牵引车");
		commercialList.add("客车");
		mAdapter = new GridRadioAdapter(this);
		mAdapter.setList(commercialList);
		gridview.setAdapter(mAdapter);

		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.setSelection(position);
				mAdapter.notifyDataSetChanged();

				// Position 1 (自卸车) gives carType "2"; the value stays "" until a grid item is
				// tapped.
				carType = String.valueOf((position + 1));
			}
		});
	}

	ArrayList<String> commercialList = new ArrayList<String>();


	@OnClick(R.id.btn_product)
	private void productOnClick(View v) {
		if (TextUtils.isEmpty(type)) {
			makeText("请选择车辆类型");
			return;
		} else {
			// Passenger cars go to CarSelectUI marked with entrance "recommend", and commercial
			// vehicles go to the brand screen with the chosen carType.
			if ("1".equals(type)) {
				Intent scanintent = new Intent(this, CarSelectUI.class);
				scanintent.putExtra("entrance", "recommend");
				scanintent.putExtra("CarBean",carBean);
				startActivity(scanintent);
			} else if ("2".equals(type)) {
				// A commercial vehicle also needs a grid choice before the screen can move on.
				if (TextUtils.isEmpty(carType)) {
					makeText("请选择商用车类型");
					return;
				} else {
					Log.e("dyx", "================" + carType);
					Intent scanintent = new Intent(this, CommercialCarBrandSelectedUI.class);
					scanintent.putExtra("carType", carType);
					scanintent.putExtra("CarBean",carBean);
					startActivity(scanintent);
				}
			}
		}
	}
}
