/*
 * Renders a customer's cars as cards, and each card switches between read-only and edit mode from
 * the car bean's edit flag. In edit mode the user picks a brand on another screen, a purchase date
 * from a popup, and a number prefix from a dialog. Saving checks the required fields, writes every
 * field back to the bean, and posts a ModifyCarEvent on the default EventBus with the car and its
 * position. Deleting removes the bean from the shared list and posts the same event with isremove
 * set. The maintenance button opens a history screen filled from the car and its owning customer.
 */
package com.normemex.cloud.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.mutils.seletime.OnDateCallback;
import com.lidroid.mutils.seletime.PopTime;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.CarBean;
import com.normemex.cloud.beans.CustomerInfoBean;
import com.normemex.cloud.ui.home.customer.CustomerInfoUI;
import com.normemex.cloud.ui.home.maintain.MaintainHistoryUI;
import com.normemex.cloud.ui.home.oil.CarSelectUI;
import com.normemex.ui.AbstractViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CustomerInfoAdapter extends BaseAdapter {
	private List<CarBean> list;
	private LayoutInflater inflater;
	private Activity context;
	/**
	 * 为1时隐藏维修记录入口
	 */
	private int type;
	
	/**
	 * Choices for the first character of the car number. The picked entry becomes the prefix label
	 * and is joined to the rest of the number on save.
	 */
	private String[] carArray = { "京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝",
			"川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新", "其它" };
	
	
	/**
	 * Source of the name, phone and customer id handed to the maintenance history screen.
	 */
	private CustomerInfoBean customerInfoBean;

	public CustomerInfoAdapter(Activity context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Takes the car list straight from the bean, so a delete also shrinks that bean's own list.
	 * type is read in loadBaseData, not on each bind.
	 */
	public void setList(CustomerInfoBean customerInfoBean, int type) {
		this.customerInfoBean = customerInfoBean;
		this.list = customerInfoBean.getCarList();
		this.type = type;
		notifyDataSetChanged();
	}

	public List<CarBean> getList() {
		return list;
	}

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public CarBean getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder vh;
		if (convertView == null) {
			// A new holder is made only for a fresh row. A recycled row's holder comes from its
			// tag and is rebound with loadData below.
			vh = new ViewHolder(arg2.getContext());
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CarBean item = list.get(position);
		vh.loadData(item, position);
		return vh.getView();
	}

	/**
	 * Shows a plain item list; the listener receives the tapped index into arr.
	 */
	private void showDialog(final String[] arr, final DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(arr, listener);
		builder.show();
	}


	/**
	 * Holds one card's views plus the bean and position it last bound. It is the click listener
	 * for all seven click targets, so onClick dispatches on view id.
	 */
	private class ViewHolder extends AbstractViewHolder<CarBean> implements View.OnClickListener {
		private CarBean bean;
		public TextView curtomer_info_firstcar_num;
		public LinearLayout ll_curtomer_info_model;
		public EditText curtomer_info_model;
		public EditText curtomer_info_type;
		public EditText curtomer_info_emss;
		public EditText curtomer_info_year;
		public EditText curtomer_info_mile;
		public TextView tv_curtomer_info_getdate;
		public EditText curtomer_info_carnum;
		public LinearLayout ll_cloud_customer_info_item_edit;
		public LinearLayout ll_cloud_customer_info_item_ok;
		public LinearLayout ll_cloud_customer_info_item_del;
		public LinearLayout ll_cloud_customer_info_item_maintain;
		public LinearLayout ll_curtomer_info_getdate;
		public TextView customer_car_pro;

		public ViewHolder(Context context) {
			super(context);
		}

		@Override
		protected int getLayoutId() {
			return R.layout.cloud_customer_info_item;
		}

		@Override
		protected void loadBaseData(View convertView) {
			curtomer_info_firstcar_num = (TextView) convertView.findViewById(R.id.curtomer_info_firstcar_num);
			ll_curtomer_info_model = (LinearLayout) convertView.findViewById(R.id.ll_curtomer_info_model);
			curtomer_info_model = (EditText) convertView.findViewById(R.id.curtomer_info_model);
			curtomer_info_type = (EditText) convertView.findViewById(R.id.curtomer_info_type);
			curtomer_info_emss = (EditText) convertView.findViewById(R.id.curtomer_info_emss);
			curtomer_info_year = (EditText) convertView.findViewById(R.id.curtomer_info_year);
			curtomer_info_mile = (EditText) convertView.findViewById(R.id.curtomer_info_mile);
			tv_curtomer_info_getdate = (TextView) convertView.findViewById(R.id.tv_curtomer_info_getdate);
			curtomer_info_carnum = (EditText) convertView.findViewById(R.id.curtomer_info_carnum);
			customer_car_pro=(TextView) convertView.findViewById(R.id.customer_car_pro);
			ll_cloud_customer_info_item_ok = (LinearLayout) convertView.findViewById(R.id.ll_cloud_customer_info_item_ok);
			ll_cloud_customer_info_item_edit = (LinearLayout) convertView.findViewById(R.id.ll_cloud_customer_info_item_edit);
			ll_cloud_customer_info_item_del = (LinearLayout) convertView.findViewById(R.id.ll_cloud_customer_info_item_del);
			ll_curtomer_info_getdate = (LinearLayout) convertView.findViewById(R.id.ll_curtomer_info_getdate);
			ll_cloud_customer_info_item_maintain = (LinearLayout) convertView.findViewById(R.id.ll_cloud_customer_info_item_maintain);

			customer_car_pro.setOnClickListener(this);
			ll_curtomer_info_model.setOnClickListener(this);
			ll_cloud_customer_info_item_ok.setOnClickListener(this);
			ll_cloud_customer_info_item_edit.setOnClickListener(this);
			ll_cloud_customer_info_item_del.setOnClickListener(this);
			ll_curtomer_info_getdate.setOnClickListener(this);
			ll_cloud_customer_info_item_maintain.setOnClickListener(this);
			
			if(type==1){
				ll_cloud_customer_info_item_maintain.setVisibility(View.GONE);
			}else{
				ll_cloud_customer_info_item_maintain.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void loadData(CarBean vo, int position) {
			// Bean and position are replaced on each bind so clicks act on the car now shown, not
			// on the car the recycled view showed before.
			this.bean = vo;
			this.position = position;
			// 是否可编辑
			setEdit(vo.isEdit());

			// position starts at 0, so the first car reads as number 1.
			curtomer_info_firstcar_num.setText("第" + (position + 1) + "辆车：");
			curtomer_info_model.setText(vo.getCarBrand());
			curtomer_info_type.setText(vo.getCarModels());
			curtomer_info_emss.setText(vo.getOutputVolume());
			curtomer_info_year.setText(vo.getCarTime());
			curtomer_info_mile.setText(vo.getDistance());
			tv_curtomer_info_getdate.setText(vo.getBuyTime());
			// Example: "X12345" splits into the prefix "X" and the rest "12345". A null, empty or
			// one-character number shows a two-space prefix and an empty rest.
			if(TextUtils.isEmpty(vo.getCarNum())||vo.getCarNum().length()<=1){
				customer_car_pro.setText("  ");
				curtomer_info_carnum.setText("");
			}else{
				customer_car_pro.setText(vo.getCarNum().substring(0, 1));
				curtomer_info_carnum.setText(vo.getCarNum().substring(1));
			}
		}

		private int position;

		/**
		 * 设置控件是否可编辑
		 * 
		 * @param isEdit
		 */
		private void setEdit(boolean isEdit) {
			curtomer_info_model.setEnabled(isEdit);
			curtomer_info_type.setEnabled(isEdit);
			curtomer_info_emss.setEnabled(isEdit);
			curtomer_info_year.setEnabled(isEdit);
			curtomer_info_mile.setEnabled(isEdit);
			curtomer_info_carnum.setEnabled(isEdit);
			customer_car_pro.setEnabled(isEdit);

			// Edit and ok buttons swap, so only the button that fits the current mode is visible.
			if (isEdit) {
				ll_cloud_customer_info_item_edit.setVisibility(View.GONE);
				ll_cloud_customer_info_item_ok.setVisibility(View.VISIBLE);
			} else {
				ll_cloud_customer_info_item_edit.setVisibility(View.VISIBLE);
				ll_cloud_customer_info_item_ok.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_curtomer_info_model:
				// Acts only in edit mode. It stores this card's position in the static
				// CustomerInfoUI.positionCar, then opens the selection screen with the bean.
				if (bean.isEdit()) {
					CustomerInfoUI.positionCar = position;
					Intent intent = new Intent(CustomerInfoAdapter.this.context, CarSelectUI.class);
					intent.putExtra("CarBean",bean);
					CustomerInfoAdapter.this.context.startActivity(intent);
				}
				break;
			case R.id.ll_curtomer_info_getdate:
				if (bean.isEdit()) {
					// The current label text is the popup's starting value. The callback writes
					// the chosen yyyy-MM-dd date only to the label; it reaches the bean on save.
					PopTime.getSeleTime(CustomerInfoAdapter.this.context, "yyyy-MM-dd", tv_curtomer_info_getdate.getText().toString(),
							new OnDateCallback() {
								@Override
								public void onDateCallback(int year, int month, int day, int hour, int minute,
										String nowDate, long timestamps) {
									tv_curtomer_info_getdate.setText(nowDate);
								}
							});
				}
				break;
			case R.id.customer_car_pro:
				// The chosen entry only updates the label; the bean receives it on save along with
				// the rest of the number.
				showDialog(carArray, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						customer_car_pro.setText(carArray[arg1]);
					}
				});
				break;
			case R.id.ll_cloud_customer_info_item_ok:
				// 保存
				if(TextUtils.isEmpty(curtomer_info_model.getText().toString())){
					makeText("请填写或选择品牌");
					return;
				}
				if(TextUtils.isEmpty(curtomer_info_type.getText().toString())){
					makeText("请填写或选择车型");
					return;
				}
				if(TextUtils.isEmpty(curtomer_info_emss.getText().toString())){
					makeText("请填写或选择排量");
					return;
				}
				if(TextUtils.isEmpty(curtomer_info_year.getText().toString())){
					makeText("请填写或选择生产年份");
					return;
				}
				bean.setCarBrand(curtomer_info_model.getText().toString());
				bean.setCarModels(curtomer_info_type.getText().toString());
				bean.setOutputVolume(curtomer_info_emss.getText().toString());
				bean.setCarTime(curtomer_info_year.getText().toString());
				bean.setDistance(curtomer_info_mile.getText().toString());
				bean.setBuyTime(tv_curtomer_info_getdate.getText().toString());
				// The prefix is trimmed, so the two-space placeholder adds nothing when no prefix
				// was picked.
				bean.setCarNum(customer_car_pro.getText().toString().trim()+curtomer_info_carnum.getText().toString());
				bean.setEdit(false);
				setEdit(false);

				ModifyCarEvent event = new ModifyCarEvent();
				event.car = bean;
				event.position = position;
				// Subscribers receive this same bean instance, not a copy, together with the
				// card's position.
				EventBus.getDefault().post(event);

				// Made visible after every save, whatever type is.
				ll_cloud_customer_info_item_maintain.setVisibility(View.VISIBLE);
				break;
			case R.id.ll_cloud_customer_info_item_edit:
				// 编辑
				bean.setEdit(true);
				setEdit(true);
				break;
			case R.id.ll_cloud_customer_info_item_del:
				// 删除
				AlertDialog.Builder builder = new AlertDialog.Builder(CustomerInfoAdapter.this.context);
				builder.setTitle("确认删除？");
				builder.setMessage("确认删除该条维修记录？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes by object from the list shared with customerInfoBean. The event
						// carries the position the card had before the removal.
						list.remove(bean);
						notifyDataSetChanged();

						ModifyCarEvent event = new ModifyCarEvent();
						event.car = bean;
						event.position = position;
						event.isremove = true;
						EventBus.getDefault().post(event);
						makeText("删除成功");
					}
				});
				builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				builder.show();
				break;
			case R.id.ll_cloud_customer_info_item_maintain:
				// 维修记录
				Intent intent = new Intent(CustomerInfoAdapter.this.context, MaintainHistoryUI.class);
				intent.putExtra("type", "customerInfo");
				intent.putExtra("CarType", bean.getCarBrand());
				intent.putExtra("CarNum", bean.getCarNum());
				intent.putExtra("CarName", customerInfoBean.getName());
				intent.putExtra("CarPhone", customerInfoBean.getPhone());
				// Only the part of carID before the first hyphen is passed; an id with no hyphen
				// passes whole.
				intent.putExtra("carID", bean.getCarID().split("[-]")[0]);
				intent.putExtra("carUserID", customerInfoBean.getCustomerID());
				intent.putExtra("thumbnail", bean.getThumbnail());
				intent.putExtra("thumbnail", bean.getThumbnail());
				intent.putExtra("carState", bean.getCarState());
				intent.putExtra("carContent", bean.getCarContent());
				CustomerInfoAdapter.this.context.startActivity(intent);
				break;
			}
		}

		/**
		 * Short toast shown on the adapter's activity.
		 */
		private void makeText(String content){
			Toast.makeText(CustomerInfoAdapter.this.context, content, Toast.LENGTH_SHORT).show();
		}
	}

	// =================================== EventBus ===================================
	/**
	 * 修改后的车辆信息
	 */
	public class ModifyCarEvent {
		public CarBean car;
		public int position;
		/**
		 * True for a delete and false for a save, so subscribers can tell the two apart.
		 */
		public boolean isremove = false;
	}
}
