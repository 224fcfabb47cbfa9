/*
 * Shows one repair-knowledge article in a WebView and lets the user toggle its favourite state,
 * open a share dialog and save a long-pressed image to external storage. The article is rendered
 * either from HTML text returned by the server or by loading a URL the server gives. prepareData
 * registers with the WeChat API, configures the WebView and then fetches the article. The fetched
 * bean is shared state, and the favourite and share handlers do nothing until that request has
 * succeeded. The list field records URLs loaded in the WebView, and the Back key pops it to walk
 * back through pages.
 */
package com.normemex.cloud.ui.news;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetInformationInfoBean;
import com.normemex.cloud.beans.NewsImage;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 知识详情
 */
@ContentView(R.layout.cloud_news_info)
public class NewsInfoUI extends BaseUI {

	/**
	 * Used both to create the IWXAPI instance and to register the app in prepareData.
	 */
	private String APP_ID = "YOUR_WECHAT_APP_ID";// 微信appkey

	@ViewInject(R.id.rl_title)
	private RelativeLayout rl_title;// 设置头
	@ViewInject(R.id.wv_introduce)
	private WebView wv_introduce;// 介绍

	private IWXAPI api;

	@ViewInject(R.id.iv_right)
	private ImageView iv_right;// 收藏
	@ViewInject(R.id.iv_set)
	private ImageView iv_set;// 分享
	/**
	 * Article returned by GetInformationInfo; it is null until that request succeeds. Its
	 * isCollect flag is flipped locally after each successful favourite request.
	 */
	private GetInformationInfoBean bean;
	/**
	 * Read from the caller's intent under "newsImage" and forwarded unchanged to the share dialog.
	 */
	private NewsImage newsImage;// 图片信息

	/**
	 * URLs loaded in the WebView, in load order, so the last entry is the page now shown. Only URL
	 * loads add entries, so an article rendered from HTML leaves it empty and Back then finishes
	 * at once.
	 */
	private List<String> list = new ArrayList<String>();

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("汽修知识");
		setMenuVisibility();
		newsImage = (NewsImage) getIntent().getSerializableExtra("newsImage");

		iv_right.setVisibility(View.VISIBLE);
		iv_set.setVisibility(View.VISIBLE);
		// A click goes to GetTechArticleCollect, which asks the server to flip the favourite
		// state.
		iv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GetTechArticleCollect();
			}
		});
		iv_set.setImageResource(R.drawable.news_share_icon);
	}

	@Override
	protected void prepareData() {

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
		// 将该app注册到微信
		api.registerApp(APP_ID);
		wv_introduce.setVerticalScrollbarOverlay(true);
		wv_introduce.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = wv_introduce.getSettings();
		String ua = webSettings.getUserAgentString();
		// The WebView's default user agent is kept and a fixed suffix is appended, so every
		// request from this WebView carries it.
		webSettings.setUserAgentString(ua + "/zhlubPlantAndroidWeb");
		// The custom client keeps link navigation inside this WebView and records each loaded URL
		// for the Back key.
		wv_introduce.setWebViewClient(new HelloWebViewClient());
		// Registers the activity for long-press menus on the WebView; onCreateContextMenu adds a
		// save item only for images.
		wv_introduce.setOnCreateContextMenuListener(this);
		// Runs last, after the WebView is configured, because its success callback loads content
		// into it.
		GetInformationInfo();
	}

	public void GetInformationInfo() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		// c:客户代码，type:分类，informationID:资讯id
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("type", getIntent().getStringExtra("type"));
		params.addBodyParameter("informationID", getIntent().getStringExtra("informationID"));

		String url = getResources().getString(R.string.service_host_address) + getString(R.string.GetInformationInfo);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				bean = JSONObject.parseObject(baseBean.getData(), GetInformationInfoBean.class);
				// When isShowURL is "0", the introduce HTML is rendered with no base URL. Any
				// other value loads the server URL and records it as the first history entry.
				if ("0".equals(bean.getIsShowURL())) {// 没有url原生显示
					wv_introduce.loadDataWithBaseURL(null, bean.getIntroduce(), "text/html", "UTF-8", null);
				} else {
					wv_introduce.loadUrl(bean.getUrl());// 用url页面显示
					list.add(bean.getUrl());
				}
				if ("1".equals(bean.getIsCollect())) {// 1为收藏
					iv_right.setImageResource(R.drawable.news_collect_icon);
				} else {
					iv_right.setImageResource(R.drawable.news_uncollect_icon);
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

	/**
	 * 设为收藏
	 */
	private void GetTechArticleCollect() {
		if (bean == null) {
			return;
		}
		Utils.getUtils().showProgressDialog(getActivity(), null);
		// c:客户代码
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// Sends the opposite of the current flag: "1" becomes "0", and anything else, including
		// null, becomes "1".
		params.addBodyParameter("isCollect", "1".equals(bean.getIsCollect()) ? "0" : "1");
		params.addBodyParameter("articleID", getIntent().getStringExtra("informationID"));

		String url = getResources().getString(R.string.service_host_address) + getString(R.string.GetTechArticleCollect);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// The local flag is flipped only after the server confirms, using the same rule as
				// the request, so the bean, the icon and the message match what was sent.
				bean.setIsCollect("1".equals(bean.getIsCollect()) ? "0" : "1");// 设置成相反的
				if ("1".equals(bean.getIsCollect())) {// 1为收藏
					iv_right.setImageResource(R.drawable.news_collect_icon);
				} else {
					iv_right.setImageResource(R.drawable.news_uncollect_icon);
				}
				makeText("1".equals(bean.getIsCollect()) ? "收藏成功" : "取消收藏成功");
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
	 * 弹出分享的弹框
	 */
	@OnClick(R.id.iv_set)
	private void shareOnClick(View v) {
		if (bean == null) {
			return;
		}
		// Hands the loaded article and the image info to DailogShareActivity, which shows the
		// share options.
		Intent intent = new Intent(this, DailogShareActivity.class);
		intent.putExtra("GetInformationInfoBean", bean);
		intent.putExtra("newsImage", newsImage);
		startActivity(intent);
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: after loading article URL A and then link B, list is [A, B]. Back removes B and
		// reloads A, and the next Back finds one entry and finishes. Other keys go to the
		// superclass, while Back is always reported as handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (list.size() <= 1) {
				finish();
			} else {
				list.remove(list.size() - 1);
				wv_introduce.loadUrl(list.get(list.size()- 1));
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Set by onCreateContextMenu from the long-pressed image and read by SaveImage on its
	 * background thread. It stays empty until an image is pressed.
	 */
	private String imgurl = "";

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				boolean bool = false;
				if (item.getTitle() == "保存到手机") {
					// 保存图片
					new SaveImage().execute();
					bool = true;
				}
				return bool;
			}
		};

		if (v instanceof WebView) {
			WebView.HitTestResult result = ((WebView) v).getHitTestResult();
			if (null == result)
				return;
			int type = result.getType();
			// Only plain images and images inside links get the save item; other hit types add
			// nothing to the menu.
			if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
				// 获取图片的地址
				imgurl = result.getExtra();

				menu.setHeaderTitle("提示");
				menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(handler);
			}
		}
	}

	/**
	 * Downloads imgurl into a .png named after the current epoch milliseconds, under a DCIM
	 * subfolder of external storage. It returns the file's absolute path on success, or a failure
	 * text with the exception message if any step throws.
	 */
	private class SaveImage extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String savePath = Environment.getExternalStorageDirectory().toString();
			String result;

			String directory = "/DCIM/中华云店";

			try {
				// 文件目录
				File file = new File(savePath + directory);
				if (!file.exists()) {
					file.mkdirs();
				}

				int idx = imgurl.lastIndexOf(".");
				// 地址中没有"."时抛出异常，保存失败
				imgurl.substring(idx);
				// 后缀名固定为.png
				String ext = ".png";
				// 以时间命名图片
				file = new File(savePath + directory + "/" + new Date().getTime() + ext);

				makeText("保存成功！");

				InputStream inputStream = null;
				URL url = new URL(imgurl);

				HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
				httpConn.setRequestMethod("GET");
				// Connection setup gives up after 20000 ms.
				httpConn.setConnectTimeout(20000);
				int responseCode = httpConn.getResponseCode();
				if (responseCode == 200) {
					inputStream = httpConn.getInputStream();
				}

				// Copies the response in 4096-byte chunks until read returns -1 at the end of the
				// stream.
				byte[] buffer = new byte[4096];
				int len = 0;
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				while ((len = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len);
				}
				fileOutputStream.close();
				// The confirmation toast is posted to the UI thread because doInBackground runs on
				// a worker thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						makeText("已成功保存到您的其他相册中！");
					}
				});
				result = file.getAbsolutePath();
			} catch (Exception e) {
				result = "保存失败！" + e.getLocalizedMessage();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Asks the media scanner to index the returned path so the saved image shows up in
			// gallery apps.
			MediaScannerConnection.scanFile(NewsInfoUI.this, new String[] { result }, null, null);
		}
	}

	/* 自定义 WebViewClient */
	private class HelloWebViewClient extends WebViewClient {

		/**
		 * 是否在 WebView 内加载页面
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// An index of 0 means the URL starts with the scheme. ACTION_DIAL opens the dialer
			// with the number filled in, and the user places the call.
			if (url.indexOf("tel:") == 0) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
			} else if (url.indexOf("sms:") == 0) {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(sendIntent);
			} else {
				// Any other URL loads in this same WebView and is pushed onto list so Back can
				// return to it. Returning true tells the WebView that the client handled the URL.
				view.loadUrl(url);
				list.add(url);
			}

			return true;

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();// 证书无效时不加载

		}

	}
}
