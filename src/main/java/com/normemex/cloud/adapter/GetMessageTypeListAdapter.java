package com.normemex.cloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetMessageTypeListBean;

/**
 * 云新闻消息中心界面填充数据adapter
 */
public class GetMessageTypeListAdapter<T extends GetMessageTypeListBean> extends BaseListAdapter<T>{

	@Override
	public int getCount() {
		
		// Returns 0 until a list is set, so the adapter can be attached before any data arrives.
		return list!=null ? list.size() : 0;
	}

	@Override
	protected BaseViewHolder<T> loadView(Context context) {
		
		return new ViewHolder(context, R.layout.cloud_news_type_item);
	}
	
	private class ViewHolder extends BaseViewHolder<T>{
		
		@ViewInject(R.id.tv_news_centenr_news_num)
		private TextView tv_news_centenr_news_num;
		@ViewInject(R.id.iv_news_center_img)
		private ImageView iv_news_center_img;
		@ViewInject(R.id.tv_news_centenr_brief)
		private TextView tv_news_centenr_brief;
		@ViewInject(R.id.tv_news_centenr_type)
		private TextView tv_news_centenr_type;
		
		public ViewHolder(Context context, int layoutID){
			super(context, layoutID);
			bitmapInfo(R.drawable.news_activity);
		}
		
		@Override
		protected void prepareData() {
			
			// TextUtils.isEmpty treats null and "" alike, so the brief is shown only when the
			// detail has text.
			if(!TextUtils.isEmpty(bean.getMessageDetail())){
				
				tv_news_centenr_brief.setVisibility(View.VISIBLE);
				tv_news_centenr_brief.setText(bean.getMessageDetail());
			}
			
			bitmapUtils.display(iv_news_center_img, bean.getImageBig());
			
			// Only the exact string "0" hides the badge. The constant comes first so a null count
			// does not throw.
			if(!"0".equals(bean.getMessageCount())){
				
				tv_news_centenr_news_num.setText(bean.getMessageCount());
				tv_news_centenr_news_num.setVisibility(View.VISIBLE);
			}else{
				
				tv_news_centenr_news_num.setVisibility(View.GONE);
			}
			
			tv_news_centenr_type.setText(bean.getMessageTypeContent());
		}
	}
}
