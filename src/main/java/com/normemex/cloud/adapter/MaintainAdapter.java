/*
 * Fills maintenance vehicle rows through the library adapter base. loadView makes a ViewHolder
 * from the item layout, and prepareData writes the bean's image, brand, plate, owner and phone,
 * then picks a status badge from the car state.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.MaintainListBean;

/**
 * 保养车辆列表填充数据adapter
 */
public class MaintainAdapter<T extends MaintainListBean> extends BaseListAdapter<T> {

	@Override
	public int getCount() {
		
		// A null list gives zero rows, so the list may be drawn before any data arrives.
		return list!=null ? list.size() : 0;
	}

	@Override
	protected BaseViewHolder<T> loadView(Context context) {
		
		return new ViewHolder(context, R.layout.maintain_item);
	}
	
	private class ViewHolder extends BaseViewHolder<T>{
		
		@ViewInject(R.id.iv_maintain_item)
		private ImageView iv_maintain_item;
		@ViewInject(R.id.iv_maintain_item_act)
		private ImageView iv_maintain_item_act;
		@ViewInject(R.id.tv_maintain_item_title)
		private TextView tv_maintain_item_title; 
		@ViewInject(R.id.tv_maintain_item_num)
		private TextView tv_maintain_item_num; 
		@ViewInject(R.id.tv_maintain_item_name)
		private TextView tv_maintain_item_name; 
		@ViewInject(R.id.tv_maintain_item_phone)
		private TextView tv_maintain_item_phone; 
		
		@SuppressWarnings("unused")
		public ViewHolder(Context context, int layoutID){
			super(context, layoutID);
			bitmapInfo(R.drawable.maintain_item_ico);
		}
		
		@Override
		protected void prepareData() {
			
			bitmapUtils.display(iv_maintain_item, bean.getImageBig());
			
			tv_maintain_item_title.setText("品牌：" + bean.getCarType());
			// 牌号以“*”开头时去掉该前缀再显示
			if(bean.getCarNum().startsWith("*")){
				
				// substring(1, length) keeps everything after the first character, so "*A1234"
				// becomes "A1234".
				tv_maintain_item_num.setText("牌号：" + bean.getCarNum().substring(1, bean.getCarNum().length()));
			}else{
				
				tv_maintain_item_num.setText("牌号：" + bean.getCarNum().toString());
			}
			tv_maintain_item_name.setText("车主：" + bean.getCarName());
			tv_maintain_item_phone.setText("手机：" + bean.getCarPhone());
			
			try {
				
				// getCarState must be a decimal integer string. "1" and "2" show different badge
				// images, "3" hides the badge, and any other number leaves the badge as it was.
				switch (Integer.parseInt(bean.getCarState())) {
				case 1:
					
					iv_maintain_item_act.setVisibility(View.VISIBLE);
					iv_maintain_item_act.setImageResource(R.drawable.maintain_item2);
					break;
				case 2:
					
					iv_maintain_item_act.setVisibility(View.VISIBLE);
					iv_maintain_item_act.setImageResource(R.drawable.maintain_item1);
					break;
				case 3:
					
					iv_maintain_item_act.setVisibility(View.GONE);
					break;
					
				default:
					break;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
