/*
 * Shows message-center entries, each with a title, send time and content, an optional large image
 * loaded from a URL, and a new-message tip when the message is flagged. Each holder prepares image
 * loading once in its constructor. prepareData then sets every view's visibility both ways for
 * each bean, because holders are reused across rows.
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
import com.normemex.cloud.beans.GetMessageListBean;

/**
 * 消息中心 - 适配器
 * @param <T> 解析返回数据类
 */
public class MessageListAdapter<T extends GetMessageListBean> extends BaseListAdapter<T> {

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	protected BaseViewHolder<T> loadView(Context context) {
		return new ViewHolder(context, R.layout.cloud_message_center_no_img_item);
	}

	private class ViewHolder extends BaseViewHolder<T> {

		/**
		 * These fields are bound by xUtils view injection to views with matching ids in the item
		 * layout.
		 */
		@ViewInject(R.id.iv_message_big_img)
		private ImageView iv_message_big_img;
		@ViewInject(R.id.tv_news_centenr_news_tip)
		private TextView tv_news_centenr_news_tip;
		@ViewInject(R.id.tv_cloud_message_name)
		private TextView tv_cloud_message_name;
		@ViewInject(R.id.tv_cloud_message_publish_time)
		private TextView tv_cloud_message_publish_time;
		@ViewInject(R.id.tv_cloud_message_content)
		private TextView tv_cloud_message_content;

		public ViewHolder(final Context context, int layoutID) {
			super(context, layoutID);
			// Runs once per holder, before any prepareData call on it.
			bitmapInfo();
		}

		@Override
		protected void prepareData() {
			// 是否需要从服务器下载图片
			if (!"".equals(((GetMessageListBean) bean).getImageBig())) {
				// Reached for any value except the exact empty string, null included. The image is
				// made visible again because a recycled holder may have hidden it.
				bitmapUtils.display(iv_message_big_img, ((GetMessageListBean) bean).getImageBig());
				iv_message_big_img.setVisibility(View.VISIBLE);
			} else {
				// GONE frees the image's space, so text-only messages lay out without a gap.
				iv_message_big_img.setVisibility(View.GONE);
			}
			// 是否显示新消息图标
			if ("1".equals(((GetMessageListBean) bean).getIsRed())) {
				tv_news_centenr_news_tip.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the tip's space, so the row layout stays the same for flagged
				// and unflagged messages.
				tv_news_centenr_news_tip.setVisibility(View.INVISIBLE);
			}
			// 设置数据
			tv_cloud_message_name.setText(((GetMessageListBean) bean).getMessageTitle());
			tv_cloud_message_publish_time.setText(((GetMessageListBean) bean).getMessageSendTime());
			tv_cloud_message_content.setText(((GetMessageListBean) bean).getMessageContent());
		}
	}
}
