/*
 * Shows the user's cart from the server and lets them tick items, change quantities, delete ticked
 * items and check out. The cart is reloaded on every resume; quantity edits and deletions are sent
 * to the server one item at a time through Collection, while the total and the checkout count are
 * recomputed locally from the adapter's ticked rows. Checkout passes the ticked beans to
 * OrderCheckUI.
 */
package com.normemex.cloud.ui.shopping;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.ShoppingAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.ShoppingBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
@ContentView(R.layout.cloud_shopping)
public class ShoppingUI extends BaseUI {
	@ViewInject(R.id.lv_cloud_shopping)
	private ListView lv_cloud_shopping;// 商品
	@ViewInject(R.id.cb_cloud_shopping)
	private CheckBox cb_cloud_shopping;// 选择
	@ViewInject(R.id.tv_cloud_shopping_sum)
	private TextView tv_cloud_shopping_sum;// 合计
	@ViewInject(R.id.tv_cloud_shopping_ok)
	private TextView tv_cloud_shopping_ok;// 结算
	@ViewInject(R.id.tv_cloud_point_warn)
	private TextView tv_cloud_point_warn;//提示
	@ViewInject(R.id.tv_groups)
	private TextView tv_clear;// 清空
	
	private ShoppingAdapter<ShoppingBean> adapter;
	/**
	 * Latest cart from the server; replaced on each reload and shortened in place by deletions.
	 */
	List<ShoppingBean> list;

	@Override
	protected void back() {
		exit();
	}

	@Override
	protected void setControlBasis() {
		setTitle("购物车");
		tv_clear.setVisibility(View.VISIBLE);
		tv_clear.setText("删除");
		setVisibility();
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {
		adapter = new ShoppingAdapter<ShoppingBean>();
		adapter.setCheckBox(true);
		lv_cloud_shopping.setAdapter(adapter);
		adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				ShoppingBean bean = (ShoppingBean) adapter.getItem(position);
				// The id argument carries the view id of the tapped control in the row: quantity
				// edits push the new number to the server and recompute the total, a check toggle
				// recomputes total and count.
				switch ((int) id) {
				case R.id.iv_cloud_shopping_item_minus://数量减
				case R.id.iv_cloud_shopping_item_add://数量加
				case R.id.et_cloud_shopping_item_number://请输入
					Collection(bean.getCommodityID(),bean.getNumber());
					setSum();
					break;
				case R.id.cb_cloud_shopping_item://选择
					setSum();
					setNumber();
					break;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the cart on every resume, which also unticks the select-all box and resets the
		// checkout label.
		getShopping();
	}

	@OnClick(R.id.tv_groups)
	private void clearOnClick(View v) {
		// For each ticked item the server is told to set its quantity to 0 and the item is removed
		// locally; i-- keeps the index on the entry that slid into the removed slot.
		for (int i = 0; i < adapter.getCount(); i++) {
			ShoppingBean bean = (ShoppingBean) adapter.getItem(i);
			if (bean.isChecked()) {
				Collection(bean.getCommodityID(),"0");
				list.remove(i);
				i--;
			}
			adapter.notifyDataSetChanged();
		}
		// Labels are reset directly rather than recomputed, since no ticked item remains.
		tv_cloud_shopping_sum.setText("合计：0积分");
		tv_cloud_shopping_ok.setText("结算");
	}

	@OnClick(R.id.tv_cloud_shopping_ok)
	private void okOnClick(View v) {
		// Collects only ticked rows; with none the user is asked to choose goods instead of moving
		// on.
		List<ShoppingBean> shopList = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			ShoppingBean bean = (ShoppingBean) adapter.getItem(i);
			if (bean.isChecked()){
				shopList.add(bean);
			}
		}
		//结算购物车
		if (shopList.size()>0){
			Intent intent = new Intent(ShoppingUI.this, OrderCheckUI.class);
			intent.putExtra("shopping", (Serializable) shopList);
			startActivity(intent);
		}else {
			makeText("请选择商品");
		}
	}

	@OnCompoundButtonCheckedChange(R.id.cb_cloud_shopping)
	public void onCheckedChanged(CompoundButton comp, boolean isChecked) {
		// Also fires when getShopping unticks the box, clearing ticks on the current list before
		// the new one is set.
		adapter.setAllChecked(isChecked);
		setSum();
		setNumber();
	}

	private void setSum() {
		int sum = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			ShoppingBean bean = (ShoppingBean) adapter.getItem(i);
			if (bean.isChecked()) {
				// Whole-number parsing: price "30" and quantity "2" add 60, and a decimal price
				// throws NumberFormatException.
				sum += Integer.parseInt(bean.getPrice())
						* Integer.parseInt(bean.getNumber());
			}
		}
		tv_cloud_shopping_sum.setText("合计：" + sum + "积分");
	}

	private void setNumber() {
		// Counts ticked rows, not units: two rows of quantity 3 show as 结算(2).
		int sum = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			ShoppingBean bean = (ShoppingBean) adapter.getItem(i);
			if (bean.isChecked()) {
				sum += 1;
			}
		}
		if (sum > 0) {
			tv_cloud_shopping_ok.setText("结算(" + sum + ")");
		} else {
			tv_cloud_shopping_ok.setText("结算");
		}
	}

	private void getShopping() {
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.get_shopping));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				list = JSONObject.parseArray(baseBean.getData(),
						ShoppingBean.class);
				// The warning comes from the first item's common text; it is hidden only for an
				// empty cart and left as it is when that text is empty.
				if (list.size() > 0) {
					if (!TextUtils.isEmpty(list.get(0).getCommon())) {
						tv_cloud_point_warn.setText(list.get(0).getCommon());
						tv_cloud_point_warn.setVisibility(View.VISIBLE);
					}
				} else {
					tv_cloud_point_warn.setVisibility(View.GONE);
				}
				cb_cloud_shopping.setChecked(false);
				adapter.setList(list);
				tv_cloud_shopping_ok.setText("结算");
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
	 * Sends one item's new quantity with fixed type fields; 0 is used for deletion. On success it
	 * re-applies the warning from the list, which this call does not change.
	 */
	private void Collection(String collectionID,String number) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("type", "2");
		params.addBodyParameter("claType", "1");
		params.addBodyParameter("collectionID", collectionID);
		params.addBodyParameter("number", number);
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.collection));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				Utils.getUtils().dismissDialog();
				if (list.size() > 0) {
					if (!TextUtils.isEmpty(list.get(0).getCommon())) {
						tv_cloud_point_warn.setText(list.get(0).getCommon());
						tv_cloud_point_warn.setVisibility(View.VISIBLE);
					}
				} else {
					tv_cloud_point_warn.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}
}
