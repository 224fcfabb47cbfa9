package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.normemex.cloud.R;
import com.normemex.cloud.beans.CarConfirmV3Bean;

import java.util.List;

/**
 * 服务项目: one check box per repair project. Checking or unchecking a box writes "1" or "0"
 * into that project's isChecked, which CarCheckUI reads when the check-in is submitted.
 */
public class RepairPrpjectAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CarConfirmV3Bean.CarRepairProject> list;

	public RepairPrpjectAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<CarConfirmV3Bean.CarRepairProject> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public CarConfirmV3Bean.CarRepairProject getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cloud_customer_repairproject_item, null);
		}
		final CarConfirmV3Bean.CarRepairProject bean = getItem(position);
		CheckBox cb_repairproject_item = BaseViewHolder.get(convertView, R.id.cb_repairproject_item, position);
		// The listener is removed first, so showing a recycled row's state does not write into
		// the bean the row showed before.
		cb_repairproject_item.setOnCheckedChangeListener(null);
		cb_repairproject_item.setText(bean.getProjectName());
		cb_repairproject_item.setChecked(bean.getIsChecked());
		cb_repairproject_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				bean.setIsChecked(isChecked ? "1" : "0");
			}
		});
		return convertView;
	}
}
