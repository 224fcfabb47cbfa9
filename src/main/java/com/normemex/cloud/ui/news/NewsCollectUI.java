/*
 * Lists articles from a paged server endpoint, ten per request, in a pull-to-load list, and opens
 * a tapped article in NewsInfoUI. onLoad posts the session value, page number and limit to the
 * endpoint. It then replaces the adapter's list for page 1 or appends for later pages. onResume
 * calls onLoad(1), so the list is rebuilt from the first page each time the screen comes back to
 * the foreground.
 */
package com.normemex.cloud.ui.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.NewsAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.InformaionBean;
import com.normemex.cloud.beans.NewsImage;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

@ContentView(R.layout.cloud_news)
public class NewsCollectUI extends BaseUI implements XListView.IXListViewListener {

	@Override
	protected void back() {
		finish();
	}

	@ViewInject(R.id.xlv_cloud_news)
	private XListView xlv_cloud_news;
	private NewsAdapter adapter;

	@Override
	protected void setControlBasis() {
		setTitle("汽修知识");
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {
		adapter = new NewsAdapter(this);
		xlv_cloud_news.setAdapter(adapter);
		xlv_cloud_news.setXListViewListener(this);
		xlv_cloud_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent i = new Intent();
				i.setClass(getActivity(), NewsInfoUI.class);
				// Each value is read at the clicked position minus one, so list position 1 maps to
				// the first article in the adapter.
				i.putExtra("informationID", adapter.getList().get(arg2 - 1).getInformationID());
				i.putExtra("type",adapter.getList().get(arg2 - 1).getType());
				// The share reads the thumbnail of the article's picture.
				NewsImage newsImage = new NewsImage();
				newsImage.setThumbnail(adapter.getList().get(arg2 - 1).getThumbnail());
				i.putExtra("newsImage", newsImage);
				startActivity(i);

			}
		});
	}

	@Override
	public void onLoad(final int page) {
		// The progress dialog shown here is dismissed in both callbacks, on success and on
		// failure.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("page", String.valueOf(page));
		// limit sets the page size at 10; page numbering starts at 1, which is the page onResume
		// requests.
		params.addBodyParameter("limit", "10");
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.GetTechCollectArticleList));
		NetUtils.getNetUtils()
				.send(url, params, new NetUtils.NetBack() {

					@Override
					public void onSuccess(BaseBean baseBean) {
						List<InformaionBean> list = JSONObject.parseArray(
								baseBean.getData(), InformaionBean.class);
						// Page 1 replaces the whole list, so a reload from onResume drops pages
						// appended earlier; any later page is appended.
						if (page == 1) {
							adapter.setList(list);
						} else {
							adapter.addList(list);
						}
						Utils.getUtils().dismissDialog();
					}

					@Override
					public void onFailure(String msg) {
						// On failure the current list is left as it was and only the message is
						// shown.
						makeText(msg);
						Utils.getUtils().dismissDialog();

					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		onLoad(1);
	}
}
