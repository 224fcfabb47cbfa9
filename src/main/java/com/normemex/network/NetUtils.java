package com.normemex.network;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Log;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.normemex.cloud.beans.BaseBean;

/**
 * POSTs every request of the app and reads the reply envelope {status, msg, data}. status true
 * reaches onSuccess with data kept as JSON text; status false reaches onFailure with the server's
 * msg; a transport or parse error reaches onFailure with a readable text. Both run on the Looper
 * of the thread that called send.
 */
public class NetUtils {
	private static NetUtils netUtils;

	private HttpUtils httpUtils = new HttpUtils();

	public static NetUtils getNetUtils() {
		if (netUtils == null)
			netUtils = new NetUtils();
		return netUtils;
	}

	public interface NetBack {
		void onSuccess(BaseBean baseBean);

		void onFailure(String msg);
	}

	public void send(final String url, RequestParams params, final NetBack back) {
		httpUtils.send(url, params, new RequestCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e(url, result);
				BaseBean baseBean;
				try {
					baseBean = JSONObject.parseObject(result, BaseBean.class);
				} catch (Exception e) {
					baseBean = null;
				}
				if (baseBean == null) {
					back.onFailure("数据解析失败");
				} else if (baseBean.isStatus()) {
					back.onSuccess(baseBean);
				} else {
					back.onFailure(baseBean.getMsg());
				}
			}

			@Override
			public void onFailure(Exception error, String msg) {
				Log.e(url, msg);
				back.onFailure("网络连接失败，请检查网络");
			}
		});
	}
}
