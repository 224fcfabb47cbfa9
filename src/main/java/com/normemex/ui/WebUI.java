package com.normemex.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;

/**
 * 网页
 * Shows the page under extra "url", or the HTML content under "data" when there is no url; the
 * title comes from extra "title".
 */
@ContentView(R.layout.web)
public class WebUI extends BaseUI {

	@ViewInject(R.id.wv_web)
	private WebView wv_web;

	/**
	 * Steps back through the pages opened in the WebView; on the first page the screen closes.
	 */
	@Override
	protected void back() {
		if (wv_web.canGoBack()) {
			wv_web.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void setControlBasis() {
		String title = getIntent().getStringExtra("title");
		setTitle(title != null ? title : "");
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {
		wv_web.getSettings().setJavaScriptEnabled(true);
		wv_web.setWebViewClient(new WebViewClient() {

			/**
			 * Links open in this WebView, not in a browser.
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			wv_web.loadUrl(url);
		} else {
			wv_web.loadDataWithBaseURL(null, getIntent().getStringExtra("data"), "text/html", "utf-8", null);
		}
	}
}
