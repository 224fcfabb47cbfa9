/*
 * Shows a paged list of evaluations for one commodity, whose ID comes from the "commodityID"
 * intent extra. setControlBasis binds a CommentAdapter to the XListView and sends each onLoad page
 * request to GetEvaluation. GetEvaluation posts the caller's c value, the page number and a page
 * size of 5. On success, page 1 goes to the adapter through setList and later pages through
 * addList, with updateComments removing entries whose isAccordingEvaluation flag is "0". A
 * progress dialog covers each request and is dismissed on success and on failure.
 */
package com.normemex.cloud.ui.home.mail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.CommentAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CommentBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

@ContentView(R.layout.cloud_comment)
public class CommentUI extends BaseUI implements android.view.View.OnClickListener{
	
	/**
	 * After each successful load this header is set to a fixed label, not to a count.
	 */
	@ViewInject(R.id.tv_evaluationsNum)
	private TextView tv_evaluationsNum;
	@ViewInject(R.id.cloud_comment_xlv)
	private XListView cloud_comment_xlv;
	@ViewInject(R.id.cc_back)
	private LinearLayout cc_back;
	/**
	 * Created in setControlBasis; the load callback and updateComments both use it.
	 */
	private CommentAdapter commentAdapter;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("更多评价");
		setMenuVisibility();
		commentAdapter = new CommentAdapter(this);
		cloud_comment_xlv.setAdapter(commentAdapter);

		cloud_comment_xlv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onLoad(int page) {
				// The page number comes from XListView; 1 selects the setList branch in
				// GetEvaluation.
				GetEvaluation(page);
				page++;
			}
		});
	}

	@Override
	protected void prepareData() {

	}

	// Drops comments that are marked as not to be shown
	private void updateComments(List<CommentBean> list) {
		// Steps i back after each removal so the element that moved into slot i is checked too:
		// for flags "0","0","1", i=0 removes twice and the "1" is kept. A null flag never equals
		// "0", so that entry stays.
		for (int i = 0; i < list.size(); i++) {
			if ("0".equals(list.get(i).getIsAccordingEvaluation())) {
				list.remove(i);
				i--;
				commentAdapter.notifyDataSetChanged();
			}
		}
	}

	private void GetEvaluation(final int page) {
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("limit", "5");
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("commodityID", getIntent().getStringExtra("commodityID"));
		// Host address and endpoint path are two separate string resources joined here.
		String url = getResources().getString(R.string.service_host_address) + getString(R.string.get_evaluation);

		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {

				List<CommentBean> list = JSONObject.parseArray(baseBean.getData(), CommentBean.class);
				if (page == 1) {
					commentAdapter.setList(list);
					updateComments(list);
				} else {
					updateComments(list);
					commentAdapter.addList(list);
				}
				tv_evaluationsNum.setText("更多评价");
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				// On failure the adapter's current list is left as it was.
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
		cc_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only cc_back registers this listener, and it does so inside GetEvaluation, so the back
		// view responds once a load has started.
		finish();
	}
}
