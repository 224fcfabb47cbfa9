/*
 * Lets the user review service projects fetched from the server in an expandable list and submit
 * their choices back. prepareData sets the title and adapter, then getProjects loads the list
 * asynchronously into the shared list field. The confirm button runs creatJson over that same list
 * and only calls commitProjects when it returns a non-empty string. A successful commit calls
 * getProjects again, so the list is reloaded from the server.
 */
package com.normemex.cloud.ui.vip;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.ExpandableListViewAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetPojectsBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

@ContentView(R.layout.cloud_vip_service_project)
public class VIPServiceProject extends BaseUI {

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.expandableListView)
	private ExpandableListView expandableListView;
	private ExpandableListViewAdapter exListViewAdapter;
	@ViewInject(R.id.btn_cloud_vip_confirm)
	private Button btn_cloud_vip_confirm;
	/**
	 * Set only by a successful getProjects response and handed to the adapter; stays null until
	 * then, and creatJson returns "" in that case.
	 */
	private List<GetPojectsBean> list;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {

	}

	@Override
	protected void prepareData() {
		tv_title.setText("项目选择");
		exListViewAdapter = new ExpandableListViewAdapter(this);
		getProjects();
		// Returning false from onGroupClick leaves ExpandableListView's default expand/collapse
		// handling in place.
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return false;
			}
		});
	}

	@OnClick(R.id.back)
	private void backOnClick(View v) {
		finish();
	}

	@OnClick(R.id.btn_cloud_vip_confirm)
	private void confifmOnClick(View v) {
		// An empty result covers two cases: nothing to send, or a validation message already
		// shown. Either way no request is made.
		String test = creatJson();
		Log.e("----", "----"+test);
		if (!test.equals("")) {
			commitProjects(test);
		}
	}
	/**
	 * Per-group scratch buffer kept as an instance field; it is reset at the start of each group
	 * in creatJson.
	 */
	String overStr = "";
	/**
	 * Builds the "projects" payload by string concatenation, one object per group with its details
	 * nested under projectDetail; returns "" to stop submission.
	 */
	private String creatJson() {
		String Str = "[";
		if (list == null) {
			return "";
		}
		for (int i = 0; i < list.size(); i++) {
			overStr = "";
			for (int j = 0; j < list.get(i).getProjectDetail().size(); j++) {
				// A detail marked checked ("1") with an empty price stops the whole build after a
				// prompt naming that detail, so nothing is submitted.
				if (list.get(i).getProjectDetail().get(j).getIsChecked().equals("1")&&list.get(i).getProjectDetail().get(j).getPrice().equals("")) {
					makeText("请填写"+list.get(i).getProjectDetail().get(j).getProjectDetailName()+"价格");
					return "";
				}else{
					if (!overStr.equals("")) {
						overStr+=",";
					}
					// Every detail that passes the check is written, checked or not, with its
					// isChecked value, so the server receives each detail's state.
					overStr += ",{\"projectDetailId\":\""+list.get(i).getProjectDetail().get(j).getProjectDetailId()+"\",\"price\":\""+list.get(i).getProjectDetail().get(j).getPrice()+"\",\"isChecked\":\""+list.get(i).getProjectDetail().get(j).getIsChecked()+"\"}";
				}
			}
			// A group with zero details leaves overStr empty and is left out of the payload.
			if (!overStr.equals("")) {
				if (!Str.equals("[")) {
					Str += ",";
				}
				Str += "{\"projectTypeId\":\""+list.get(i).getProjectTypeId()+"\""+",\"plantTypeId\":\""+list.get(i).getPlantTypeId()+"\""+",\"projectDetail\":["
						+overStr+"]"+"}";
			}
		}
		// For example, a non-null list whose groups all have no details leaves Str as "[". It
		// becomes "", so confirm sends nothing.
		if (Str.equals("[")) {
			Str = "";
		}else{
			Str += "]";
		}
		return Str;
	}

	private void getProjects() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.GetProjects));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// Replaces the list wholesale on each load; creatJson later reads this same list
				// object.
				list = JSONObject.parseArray(baseBean.getData(),
						GetPojectsBean.class);
				exListViewAdapter.setList(list);
				expandableListView.setAdapter(exListViewAdapter);
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	private void commitProjects(String projects) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("projects", projects);
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.CommitProjects));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				if (baseBean.isStatus()) {
					makeText("提交成功");
					// Reloads the projects after a successful commit so the list matches the
					// server again.
					getProjects();
				}else{
					makeText("提交失败:"+baseBean.getMsg()+baseBean.getData());
				}
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}
}
