/*
 * Feeds an expandable list: each group is a repair category and its children are options, of which
 * one can be chosen. Tapping a child marks it "1", marks its siblings "2", stores it as the
 * group's chosen item and redraws. A child's content string may hold up to two "(...)" parts.
 * These show as editable fields between text labels, and each key event in a field rebuilds the
 * string and writes it back to the item. Both holders extend a shared base that supplies the bound
 * bean, the positions and the row view.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.RepairInfoBean;
import com.normemex.cloud.beans.RepairItemInfoBean;

import java.util.List;

/**
 * 预约维修申请
 * @param <T> 大项 RepairInfoBean   <E> 子项  RepairItemInfoBean
 */
public class CarRepairAdapter <T extends RepairInfoBean, E extends RepairItemInfoBean> extends BaseExpandableListAdapter {

	private List<T> list;
	
	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public T getGroup(int groupPosition) {
		return list != null ? list.get(groupPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Assumes the group exists and its item list is non-null.
		return getGroup(groupPosition).getRepairItemInfo().size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public E getChild(int groupPosition, int childPosition) {
		return (E) getGroup(groupPosition).getRepairItemInfo().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override  
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GViewHolder gvh = null;
		// Without a recycled view a new holder inflates the layout; otherwise the holder is taken
		// from the view's tag.
		if (convertView == null) {
			gvh = new GViewHolder(parent.getContext(), R.layout.car_repair_group_item);
		} else {
			gvh = (GViewHolder) convertView.getTag();
		}
		gvh.prepareData(getGroup(groupPosition), groupPosition);
		return gvh.getView();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CViewHolder cvh = null;
		if (convertView == null) {
			cvh = new CViewHolder(parent.getContext(), R.layout.car_repair_child_item);
		} else {
			cvh = (CViewHolder) convertView.getTag();
		}
		cvh.prepareData(getChild(groupPosition, childPosition), groupPosition, childPosition);
		return cvh.getView();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class CViewHolder extends com.lidroid.mutils.adapter.BaseViewHolder<E> implements View.OnKeyListener{

		@ViewInject(R.id.tv_car_repair_child_item)
		public TextView tv_car_repair_child_item;
		@ViewInject(R.id.tv_car_repair_child_item1)
		public TextView tv_car_repair_child_item1;
		@ViewInject(R.id.et_car_repair_child_item1)
		public EditText et_car_repair_child_item1;
		@ViewInject(R.id.tv_car_repair_child_item2)
		public TextView tv_car_repair_child_item2;
		@ViewInject(R.id.et_car_repair_child_item2)
		public EditText et_car_repair_child_item2;
		@ViewInject(R.id.iv_car_repair_child_item)//否选择框
		public ImageView iv_car_repair_child_item;

		public CViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			
			// One listener serves both fields, since onKey rebuilds the whole string from every
			// visible part.
			et_car_repair_child_item1.setOnKeyListener(this);
			et_car_repair_child_item2.setOnKeyListener(this);
			
			// groupPosition and childPosition are fields read when the tap happens, not values
			// captured here, so a recycled row acts on the item it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With three children and a tap on child 1: child 0 becomes "2", child 1
					// becomes "1", child 2 becomes "2", and the group records child 1.
					for (int i = 0; i < getChildrenCount(groupPosition); i++) {
						if (childPosition == i) {
							getChild(groupPosition, i).setRepairItemCheckIsCheck("1");
							getGroup(groupPosition).setRepairItemCheck((RepairItemInfoBean) bean);
						}
						else
							getChild(groupPosition, i).setRepairItemCheckIsCheck("2");
					}
					notifyDataSetChanged();
				}
			});
		}

		@Override
		protected void prepareData() {
			// Rows are recycled, so every optional part is hidden and cleared before this item's
			// parts are shown.
			tv_car_repair_child_item1.setVisibility(View.GONE);
			et_car_repair_child_item1.setVisibility(View.GONE);
			tv_car_repair_child_item2.setVisibility(View.GONE);
			et_car_repair_child_item2.setVisibility(View.GONE);
			
			tv_car_repair_child_item1.setText("");
			et_car_repair_child_item1.setText("");
			tv_car_repair_child_item2.setText("");
			et_car_repair_child_item2.setText("");
			
			// Syncs the group's chosen item from whichever child is stored as checked whenever
			// that child is drawn.
			if ("1".equals(((RepairItemInfoBean) bean).getRepairItemCheckIsCheck()))
				getGroup(groupPosition).setRepairItemCheck((RepairItemInfoBean) bean);
			
			iv_car_repair_child_item.setImageResource("1".equals(((RepairItemInfoBean) bean).getRepairItemCheckIsCheck()) ? R.drawable.check2_true : R.drawable.check2_false);
			
			String content = ((RepairItemInfoBean) bean).getRepairItemCheckContent();
			// Traced for "A(2)B(4)C": label "A", first field "2", middle label "B", second field
			// "4", last label "C". With one part, the text after ")" goes to the middle label. Any
			// later parentheses stay in the last label's text.
			if (content.indexOf("(") == -1) 
				tv_car_repair_child_item.setText(content);
			else {
				tv_car_repair_child_item1.setVisibility(View.VISIBLE);
				et_car_repair_child_item1.setVisibility(View.VISIBLE);
				tv_car_repair_child_item.setText(content.substring(0, content.indexOf("(")));
				content = content.substring(content.indexOf("(")+1);
				
				et_car_repair_child_item1.setText(content.substring(0, content.indexOf(")")));
				content = content.substring(content.indexOf(")")+1);
				
				if (content.indexOf("(") == -1)
					tv_car_repair_child_item1.setText(content);
				else {
					tv_car_repair_child_item2.setVisibility(View.VISIBLE);
					et_car_repair_child_item2.setVisibility(View.VISIBLE);
					tv_car_repair_child_item1.setText(content.substring(0, content.indexOf("(")));
					content = content.substring(content.indexOf("(")+1);
					
					et_car_repair_child_item2.setText(content.substring(0, content.indexOf(")")));
					content = content.substring(content.indexOf(")")+1);
					
					tv_car_repair_child_item2.setText(content);
				}
			}
			
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			String content;
			// Rebuilds the string the parser took apart, e.g. "A" + "(2)" + "B" + "(4)" + "C", so
			// every key event keeps the item in step with the field text.
			content = tv_car_repair_child_item.getText().toString();
			if (et_car_repair_child_item1.getVisibility() == View.VISIBLE)
			{
				content += "(" + et_car_repair_child_item1.getText().toString() + ")";
				content += tv_car_repair_child_item1.getText().toString();
				if (et_car_repair_child_item2.getVisibility() == View.VISIBLE)
				{
					content += "(" + et_car_repair_child_item2.getText().toString() + ")";
					content += tv_car_repair_child_item2.getText().toString();
				}
			}
			Log.e("content", "content" + content);
			((RepairItemInfoBean) bean).setRepairItemCheckContent(content);
			
			// Returning false lets the field handle the key as usual.
			return false;
		}

	}
	
	private class GViewHolder extends com.lidroid.mutils.adapter.BaseViewHolder<T>{

		@ViewInject(R.id.tv_car_repair_group_item)
		private TextView tv_car_repair_group_item;
		@ViewInject(R.id.tv_car_repair_group_item_title)
		private TextView tv_car_repair_group_item_title;

		public GViewHolder(Context context, int layoutID) {
			super(context, layoutID);
		}

		@Override
		protected void prepareData() {
			// The number is 1-based, so group 0 is shown as "1".
			tv_car_repair_group_item.setText(String.valueOf(position+1));
			tv_car_repair_group_item_title.setText(getGroup(position).getRepairItemTitle());
		}
	}
}
