/*
 * Shows a car maintenance checklist: car details go into the list header, the checklist categories
 * into a grid, and the check items of the chosen category into a list whose groups all stay
 * expanded, and the filled items can be sent back. The requests run as a chain: getCarConfirm on
 * success calls getRepairMenu, which picks the first category and calls GetRepairInfo, and tapping
 * a grid cell picks a new category and reloads the items. repairMenuBean holds the category being
 * requested, and loadedMenuBean holds the one whose items are shown. Only loadedMenuBean is used
 * when submitting. Every request sends the "c" value and the "repairID" intent extra.
 */
package com.normemex.cloud.ui.home.maintain;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.CarRepairAdapter;
import com.normemex.cloud.adapter.CarRepairMenuAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CarRepairBean;
import com.normemex.cloud.beans.RepairInfoBean;
import com.normemex.cloud.beans.RepairItemInfoBean;
import com.normemex.cloud.beans.RepairMenuBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

/**
 * 汽车保养检查单
 * */
@ContentView(R.layout.car_repair)
public class CarRepairUI extends BaseUI {

	@ViewInject(R.id.gv_car_repair)
	private GridView gv_car_repair;
	@ViewInject(R.id.elv_car_repair)
	private ExpandableListView elv_car_repair;

	/**
	 * Header views filled by getCarConfirm, except the title, which each grid tap sets.
	 */
	private ImageView iv_car_repair_head;
	private TextView tv_car_repair_head_type;
	private TextView tv_car_repair_head_num;
	private TextView tv_car_repair_head_kmnum;
	private TextView tv_car_repair_head_title;

	private CarRepairMenuAdapter carRepairMenuAdapter;
	private CarRepairAdapter<RepairInfoBean, RepairItemInfoBean> carRepairAdapter;
	/**
	 * Category most recently chosen for loading; GetRepairInfo reads it when building its request.
	 */
	private RepairMenuBean repairMenuBean;
	// Menu whose items are currently shown; only set after they load successfully.
	private RepairMenuBean loadedMenuBean;
	private BitmapUtils bitmapUtils;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("汽车保养检查单");
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {

		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.maintain_item_ico);
		bitmapUtils.configDefaultLoadingImage(R.drawable.maintain_item_ico);
		carRepairMenuAdapter = new CarRepairMenuAdapter(getActivity());
		gv_car_repair.setAdapter(carRepairMenuAdapter);
		gv_car_repair.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The header title becomes the tapped category's title followed by "监测项".
				tv_car_repair_head_title.setText(carRepairMenuAdapter.getItem(
						(int) id).getRepairMenuTitle()
						+ "监测项");

				// This dialog is dismissed by GetRepairInfo's success or failure callback.
				Utils.getUtils().showProgressDialog(getActivity(), null);

				// Picks the menu whose items are requested.
				repairMenuBean = carRepairMenuAdapter.getItem((int) id);
				GetRepairInfo();
			}
		});
		// 头部
		View headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.car_repair_head, null);
		// The header and footer are added before setAdapter further down, the order that older
		// Android versions require for list headers and footers.
		elv_car_repair.addHeaderView(headView);
		iv_car_repair_head = (ImageView) headView
				.findViewById(R.id.iv_car_repair_head);
		tv_car_repair_head_type = (TextView) headView
				.findViewById(R.id.tv_car_repair_head_type);
		tv_car_repair_head_num = (TextView) headView
				.findViewById(R.id.tv_car_repair_head_num);
		tv_car_repair_head_kmnum = (TextView) headView
				.findViewById(R.id.tv_car_repair_head_kmnum);
		tv_car_repair_head_title = (TextView) headView
				.findViewById(R.id.tv_car_repair_head_title);
		// 尾部
		View footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.car_repair_footer, null);
		elv_car_repair.addFooterView(footerView);
		elv_car_repair.setFocusable(false);
		TextView tv_car_repair_footer = (TextView) footerView
				.findViewById(R.id.tv_car_repair_footer);

		carRepairAdapter = new CarRepairAdapter<RepairInfoBean, RepairItemInfoBean>();
		elv_car_repair.setAdapter(carRepairAdapter);
		// With no group indicator and a group click listener that returns true, group taps are
		// consumed and groups cannot collapse, so the items stay visible after GetRepairInfo
		// expands them.
		elv_car_repair.setGroupIndicator(null);
		elv_car_repair.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});

		tv_car_repair_footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 查看是否所有类都选择
				String jsonStr = "[";
				// Walks the groups in order and stops at the first one with no check value,
				// prompting "请选择" plus that group's title and sending nothing.
				for (int i = 0; i < carRepairAdapter.getGroupCount(); i++) {
					RepairInfoBean bean = carRepairAdapter.getGroup(i);
					if (bean.getRepairItemCheck() == null) {

						makeText("请选择" + bean.getRepairItemTitle());
						return;
					}

					jsonStr = jsonStr + bean.toString() + ",";
				}

				// Drops the trailing comma. With two groups "[a,b," becomes "[a,b]". With no
				// groups the string is still "[", so it becomes "[]".
				if (jsonStr.indexOf(",") > 0) {
					jsonStr = jsonStr.substring(0, jsonStr.length() - 1) + "]";
				} else {
					jsonStr = jsonStr + "]";
				}

				// ChangeRepairInfo returns without a request if no items have loaded yet.
				ChangeRepairInfo(jsonStr);
			}
		});

		// Starts the request chain that fills the header, then the grid, then the items.
		getCarConfirm();
	}

	// 获取车辆相关信息
	private void getCarConfirm() {
		// This dialog stays open through getRepairMenu and GetRepairInfo. It is dismissed when the
		// chain ends, when a category list is empty, or on any failure.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("repairID", getIntent()
				.getStringExtra("repairID"));
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.GetCarConfirmV3));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {

				CarRepairBean carRepairBean = JSONObject.parseObject(
						baseBean.getData(), CarRepairBean.class);

				tv_car_repair_head_type.setText("车型：" + carRepairBean.getCarType());
				tv_car_repair_head_num.setText("车牌号：" + carRepairBean.getCarNum());
				tv_car_repair_head_kmnum.setText("行驶公里数："
						+ carRepairBean.getKmNum() + "公里");

				bitmapUtils.display(iv_car_repair_head,
						carRepairBean.getTitleImageBig());

				// Loads the categories only after the car details arrive, so the dialog covers the
				// whole chain.
				getRepairMenu();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	// 获取监测项目分类
	private void getRepairMenu() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("repairID", getIntent()
				.getStringExtra("repairID"));
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.GetRepairMenu));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {

				List<RepairMenuBean> list = JSONObject.parseArray(
						baseBean.getData(), RepairMenuBean.class);

				// The grid gets the parsed list before the empty check, so it shows whatever came
				// back.
				carRepairMenuAdapter.setList(list);

				// 没有分类时不再加载监测项
				if (list == null || list.isEmpty()) {
					Utils.getUtils().dismissDialog();
					return;
				}

				// The first menu is selected by default. GetRepairInfo reads repairMenuBean, so it
				// must be set before it runs.
				repairMenuBean = list.get(0);
				GetRepairInfo();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	// 获取监测项
	private void GetRepairInfo() {
		// Captures the category at request time. If a later tap changes repairMenuBean before this
		// response arrives, the items still get paired with the category they were fetched for.
		final RepairMenuBean requestedMenu = repairMenuBean;
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("repairID", getIntent()
				.getStringExtra("repairID"));
		params.addBodyParameter("repairMenuID",
				repairMenuBean.getRepairMenuID());
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.GetRepairInfo));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {

				List<RepairInfoBean> list = JSONObject.parseArray(
						baseBean.getData(), RepairInfoBean.class);

				carRepairAdapter.setList(list);
				// Set only on success, so a failed load leaves the previous category as the
				// submission target.
				loadedMenuBean = requestedMenu;

				// Expands every group, since collapsing is blocked and groups stay open.
				for (int i = 0; i < carRepairAdapter.getGroupCount(); i++) {
					elv_car_repair.expandGroup(i);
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

	// 同步保养单信息
	private void ChangeRepairInfo(String jsonStr) {
		// Snapshot, so the success callback marks the category that was actually submitted even if
		// another one loads meanwhile.
		final RepairMenuBean submittedMenu = loadedMenuBean;
		// No items loaded yet: return before the dialog is shown, so nothing is left open.
		if (submittedMenu == null) {
			return;
		}
		Utils.getUtils().showProgressDialog(getActivity(), null);

		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("repairID", getIntent()
				.getStringExtra("repairID"));
		params.addBodyParameter("repairMenuID",
				submittedMenu.getRepairMenuID());
		params.addBodyParameter("repairItem", jsonStr);

		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.ChangeRepairInfo));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {

				// Marks the submitted category with isRed "2" and refreshes the grid so its cell
				// is redrawn.
				submittedMenu.setIsRed("2");
				carRepairMenuAdapter.notifyDataSetChanged();
				makeText("确认成功");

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
