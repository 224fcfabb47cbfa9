/*
 * Shows one car's maintenance history: a header with the car's details and status, year and month
 * filters, and a paged list of repair records loaded from the server. The car arrives either as a
 * serialized MaintainListBean, when the intent's type extra is "MaintainUI", or as separate string
 * extras otherwise. The add and history requests test that same condition again to choose where
 * carID and carUserID come from. prepareData creates the adapter and sets type to 1, and from then
 * on onResume reloads page 1. The filter dialogs store indexes in year and month for
 * getMaintainHistory, and the row buttons call DeleteCarRepairList or CarRepairListFinished, which
 * reload page 1 on success.
 */
package com.normemex.cloud.ui.home.maintain;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.BaseViewHolder;
import com.normemex.cloud.beans.AddCarMaintainBean;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.MaintainHistoryBean;
import com.normemex.cloud.beans.MaintainListBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.ui.WebUI;

import java.util.List;

@ContentView(R.layout.maintain_history)
public class MaintainHistoryUI extends BaseUI implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private BitmapUtils bitmapUtils;
	@ViewInject(R.id.xlv_maintain_history)
	private XListView xlv_maintain_history;
	/**
	 * Holds the records shown under the header; it stays null until prepareData runs, and
	 * getMaintainHistory's callback writes into it.
	 */
	private MaintainHistoryAdapter<MaintainHistoryBean> adapter;
	/**
	 * Index 0 is the "no year" choice and index i stands for year 2010 + i, so the 51 slots cover
	 * 2011 to 2060.
	 */
	private String[] yearArray = new String[51];
	/**
	 * Index 0 is the "no month" choice and indexes 1 to 12 are the months themselves.
	 */
	private String[] monthArray = new String[13];
	@ViewInject(R.id.tv_right)
	private TextView tv_right;

	private RelativeLayout rl_maintain_history_head_year;
	private RelativeLayout rl_maintain_history_head_month;
	private TextView tv_maintain_history_head_year;
	private TextView tv_maintain_history_head_month;
	/**
	 * Dialog index into yearArray, not a calendar year; 0 means no year filter is sent.
	 */
	private int year = 0;
	private int month = 0;
	private AddCarMaintainBean addCarMaintainBean;
	private MaintainListBean maintainListBean;
	/**
	 * Set to 1 by prepareData; onResume checks it so no fetch starts before the adapter exists.
	 */
	private int type = 0;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("养护历史");
		setMenuVisibility();
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("添加养护记录");

		// Every slot is filled first and slot 0 is then overwritten with the prompt label, so the
		// value placed there by the loop is never shown.
		for (int i = 0; i < yearArray.length; i++) {
			yearArray[i] = String.valueOf(i + 2010) + "年";
		}
		yearArray[0] = "选择年份";
		for (int i = 0; i < monthArray.length; i++) {
			monthArray[i] = i + "月";
		}
		monthArray[0] = "选择月份";

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.maintain_history_head, null);
		ImageView iv_maintain_history = (ImageView) view
				.findViewById(R.id.iv_maintain_history);
		ImageView iv_maintain_history_act = (ImageView) view
				.findViewById(R.id.iv_maintain_history_act);
		TextView tv_maintain_history_title = (TextView) view
				.findViewById(R.id.tv_maintain_history_title);
		TextView tv_maintain_history_num = (TextView) view
				.findViewById(R.id.tv_maintain_history_num);
		TextView tv_maintain_history_name = (TextView) view
				.findViewById(R.id.tv_maintain_history_name);
		TextView tv_maintain_history_phone = (TextView) view
				.findViewById(R.id.tv_maintain_history_phone);
		TextView tv_remind = (TextView) view.findViewById(R.id.tv_remind);
		TextView tv_remindtext = (TextView) view.findViewById(R.id.tv_remindtext);
		// The header scrolls with the list, so the year and month filter rows inside it are found
		// on this inflated view further down, not on the activity layout.
		xlv_maintain_history.addHeaderView(view);
		// The empty listener makes the header take its own taps instead of passing them to
		// onItemClick.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.maintain_item_ico);
		bitmapUtils.configDefaultLoadingImage(R.drawable.maintain_item_ico);
		Log.e("GetMaintainList2", "GetMaintainList2" + getIntent().getSerializableExtra("MaintainListBean"));
		// A null check comes before equals because the type extra may be missing, and that case
		// falls through to the separate-extras branch.
		if((getIntent().getStringExtra("type") != null) && getIntent().getStringExtra("type").equals("MaintainUI")){
			maintainListBean = (MaintainListBean) getIntent().getSerializableExtra("MaintainListBean");
			bitmapUtils.display(iv_maintain_history, maintainListBean.getImageBig());
			tv_maintain_history_title.setText("品牌：" + maintainListBean.getCarType());
			// A plate number that starts with "*" is shown without it, e.g. "*AB123" is shown as
			// "AB123". An empty plate string would throw at substring(0, 1), and nothing here
			// catches that.
			if("*".equals(maintainListBean.getCarNum().substring(0, 1))){
				tv_maintain_history_num.setText("牌号：" +  maintainListBean.getCarNum().substring(1,maintainListBean.getCarNum().length()));
			}else{
				tv_maintain_history_num.setText("牌号：" +  maintainListBean.getCarNum().toString());
			}
			tv_maintain_history_name.setText("车主：" + maintainListBean.getCarName());
			tv_maintain_history_phone.setText("手机：" + maintainListBean.getCarPhone());
			try {
				// carState is a numeric string; a value that does not parse is caught below,
				// leaving the header's default icon and visibility. States 1 and 2 each set an
				// icon, state 3 hides the icon, and all three show the reminder text.
				switch (Integer.parseInt(maintainListBean.getCarState())) {
				case 1:
					iv_maintain_history_act
							.setImageResource(R.drawable.maintain_item2);
					tv_remindtext.setVisibility(View.VISIBLE);
					tv_remind.setVisibility(View.VISIBLE);
					tv_remindtext.setText(maintainListBean.getCarContent());
					break;
				case 2:
					iv_maintain_history_act
							.setImageResource(R.drawable.maintain_item1);
					tv_remindtext.setVisibility(View.VISIBLE);
					tv_remind.setVisibility(View.VISIBLE);
					tv_remindtext.setText(maintainListBean.getCarContent());
					break;
				case 3:
					iv_maintain_history_act.setVisibility(View.GONE);
					tv_remindtext.setVisibility(View.VISIBLE);
					tv_remind.setVisibility(View.VISIBLE);
					tv_remindtext.setText(maintainListBean.getCarContent());
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			bitmapUtils.display(iv_maintain_history, getIntent()
					.getStringExtra("thumbnail"));
			tv_maintain_history_title.setText("品牌：" + getIntent().getStringExtra("carType"));
			tv_maintain_history_num.setText("牌号：" + getIntent().getStringExtra("carNum"));
			tv_maintain_history_name.setText("车主：" + getIntent().getStringExtra("carName"));
			tv_maintain_history_phone.setText("手机：" + getIntent().getStringExtra("carPhone"));
			try {
				// In this branch states 3 and other numbers hide the icon and both reminder views.
				// States 1 and 2 show them, and they use the two icons the other way round from
				// the MaintainListBean branch.
				switch (Integer.parseInt(getIntent().getStringExtra("carState"))) {
				case 1:
					iv_maintain_history_act.setVisibility(View.VISIBLE);
					tv_remindtext.setVisibility(View.VISIBLE);
					tv_remind.setVisibility(View.VISIBLE);
					iv_maintain_history_act
							.setImageResource(R.drawable.maintain_item1);
					tv_remindtext.setText(getIntent().getStringExtra("carContent"));
					break;
				case 2:
					iv_maintain_history_act.setVisibility(View.VISIBLE);
					tv_remindtext.setVisibility(View.VISIBLE);
					tv_remind.setVisibility(View.VISIBLE);
					iv_maintain_history_act
							.setImageResource(R.drawable.maintain_item2);
					tv_remindtext.setText(getIntent().getStringExtra("carContent"));
					break;
				case 3:
					iv_maintain_history_act.setVisibility(View.GONE);
					tv_remindtext.setVisibility(View.GONE);
					tv_remind.setVisibility(View.GONE);
					break;
				default:
					iv_maintain_history_act.setVisibility(View.GONE);
					tv_remindtext.setVisibility(View.GONE);
					tv_remind.setVisibility(View.GONE);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
	
		
		
		
		// The filter rows are looked up only after the car details are filled in, but they come
		// from the same header view.
		rl_maintain_history_head_year = (RelativeLayout) view
				.findViewById(R.id.rl_maintain_history_head_year);
		rl_maintain_history_head_month = (RelativeLayout) view
				.findViewById(R.id.rl_maintain_history_head_month);
		tv_maintain_history_head_year = (TextView) view
				.findViewById(R.id.tv_maintain_history_head_year);
		tv_maintain_history_head_month = (TextView) view
				.findViewById(R.id.tv_maintain_history_head_month);
	
		rl_maintain_history_head_year.setOnClickListener(this);
		rl_maintain_history_head_month.setOnClickListener(this);
	}

	
	
	@SuppressLint("NewApi")
	@Override
	protected void prepareData() {
		// From here on each onResume fetches page 1 again, so the list is refreshed when the user
		// comes back from CarCheckUI or WebUI.
		type = 1;
		adapter = new MaintainHistoryAdapter<MaintainHistoryBean>(getActivity());
		xlv_maintain_history.setAdapter(adapter);
		xlv_maintain_history.setOnItemClickListener(this);
		// The list asks for pages through this callback, and the page number it gives decides
		// below whether results replace or extend the adapter's list.
		xlv_maintain_history.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onLoad(int page) {
				getMaintainHistory(page);
			}
		});
	
	}

	@OnClick(R.id.tv_right)
	private void rightOnClick(View v) {
		addcarmaintain();
	}
	/**
	 * Asks the server to create a new maintenance record for this car, then opens CarCheckUI with
	 * the returned repairID. The progress dialog shown here is closed in both callbacks.
	 */
	private void addcarmaintain() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("c", application.getC());
		// Same source choice as in setControlBasis: the bean when type is "MaintainUI", otherwise
		// the carID and carUserID string extras.
		if((getIntent().getStringExtra("type") != null) && getIntent().getStringExtra("type").equals("MaintainUI")){
			params.addQueryStringParameter("carID", maintainListBean.getCarID());
			params.addQueryStringParameter("carUserID", maintainListBean.getCarUserID());
		}else{
			params.addQueryStringParameter("carID", getIntent().getStringExtra("carID"));
			params.addQueryStringParameter("carUserID", getIntent().getStringExtra("carUserID"));
		}
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.addcarmaintain));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				// The data field of the response is parsed as JSON into AddCarMaintainBean, and
				// only its repairID is passed on.
				addCarMaintainBean = JSONObject.parseObject(baseBean.getData(), AddCarMaintainBean.class);
				Log.e("-------","-----------"+addCarMaintainBean.getRepairID());
				Intent intent = new Intent(getActivity(), CarCheckUI.class);
				intent.putExtra("repairID", addCarMaintainBean.getRepairID());
				startActivity(intent);
				Utils.getUtils().dismissDialog();
			}
			
			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent3 = new Intent(this, WebUI.class);
		// The cast id is used as the data index because the adapter's getItemId returns the row's
		// own position, so it does not count header rows the way the list position does.
		intent3.putExtra("url", adapter.getItem((int) id).getCarRepairReportURL());
		startActivity(intent3);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_maintain_history_head_year:
			showDialog(yearArray, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, final int which) {
					// Keeps the dialog index; getMaintainHistory turns it into a year by adding
					// 2010, e.g. index 5 is sent as "2015".
					year = which;
					tv_maintain_history_head_year.setText(yearArray[which]);
					// Choosing "no year" also clears the month filter and its label, so a month is
					// never sent without a year chosen through this dialog.
					if (which == 0) {
						month = which;
						tv_maintain_history_head_month
								.setText(monthArray[which]);
					}
					 xlv_maintain_history.onLoad();
				
				}
			});
			break;
		case R.id.rl_maintain_history_head_month:
			showDialog(monthArray, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, final int which) {
					// The month can be set on its own, so a request can carry a month with no
					// year.
					month = which;
					tv_maintain_history_head_month.setText(monthArray[which]);
					xlv_maintain_history.onLoad();
				}
			});
			break;
		}
	}

	private void showDialog(String[] items,
			DialogInterface.OnClickListener listener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(items, listener);
		builder.show();

	}

	/**
	 * Fetches one page of at most ten records for the current car and filters, using body
	 * parameters, unlike the query-string requests elsewhere in this class.
	 */
	private void getMaintainHistory(final int page) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		if((getIntent().getStringExtra("type") != null) && getIntent().getStringExtra("type").equals("MaintainUI")){
			params.addBodyParameter("carID", maintainListBean.getCarID());
			params.addBodyParameter("carUserID", maintainListBean.getCarUserID());
		}else{
			params.addBodyParameter("carID", getIntent().getStringExtra("carID"));
			params.addBodyParameter("carUserID", getIntent().getStringExtra("carUserID"));
			Log.e("carID", "carID："+getIntent().getStringExtra("carID")+"carUserID:"+getIntent().getStringExtra("carUserID"));
		}
		
		// Index 0 means no filter, so the parameter is left out instead of sending 2010; e.g. year
		// index 3 sends "2013".
		if (year != 0) {
			params.addBodyParameter("year", String.valueOf(year + 2010));
		}
		if (month != 0) {
			params.addBodyParameter("month", String.valueOf(month));
		}
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("limit", "10");
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.GetMaintainHistory));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				Log.e("GetMaintainHistory", "GetMaintainHistory"+baseBean.getData());
				List<MaintainHistoryBean> list = JSONObject.parseArray(
						baseBean.getData(), MaintainHistoryBean.class);
				// Page 1 replaces the whole list, which is how the reloads in onResume and after
				// delete or finish discard stale rows; later pages are appended.
				if (page == 1) {
					adapter.setList(list);
				} else {
					adapter.addList(list);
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
	 * Marks one repair record as finished on the server. On success it does not close its own
	 * progress dialog, because getMaintainHistory(1) opens one and closes it in its callbacks.
	 */
	public void CarRepairListFinished(final String repairID) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("c", application.getC());
		params.addQueryStringParameter("repairID", repairID);
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.CarRepairListFinished));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				makeText("完成");
				getMaintainHistory(1);
			}
			@Override
			public void onFailure(String msg) {

				makeText(msg);
				Utils.getUtils().dismissDialog();
			}

		});

	}
	
	/**
	 * Deletes one repair record on the server and, as in CarRepairListFinished, hands the progress
	 * dialog to the page-1 reload that follows success.
	 */
	public void DeleteCarRepairList(final String repairID) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("c", application.getC());
		params.addQueryStringParameter("repairID", repairID);
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.DeleteCarRepairList));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {

				makeText("删除成功");
				getMaintainHistory(1);
			}
			@Override
			public void onFailure(String msg) {

				makeText(msg);
				Utils.getUtils().dismissDialog();
			}

		});

	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Skips the fetch while type is still 0, because the success callback writes into the
		// adapter.
		if (type == 1) {
			getMaintainHistory(1);
		}
	}


	/**
	 * Inner non-static class, so its row buttons can call the activity's DeleteCarRepairList and
	 * CarRepairListFinished and open dialogs with getActivity().
	 */
	public class MaintainHistoryAdapter<T extends MaintainHistoryBean> extends
			BaseAdapter {
		private LayoutInflater inflater;
		private List<T> list;
		private Context context;

		public MaintainHistoryAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			this.context = context;
		}

		/**
		 * Keeps the given list itself as the backing list, so addList later appends into that same
		 * instance.
		 */
		public void setList(List<T> list) {
			this.list = list;
			this.notifyDataSetChanged();
		}

		public void addList(List<T> list) {
			this.list.addAll(list);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Reports zero rows before the first setList, so the list can be attached before any
			// data arrives.
			return list != null ? list.size() : 0;
		}

		@Override
		public T getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled row views are reused, so every field and listener below is set again for
			// the current position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.maintain_history_item,
						null);
			}
			final T bean = getItem(position);
			TextView tv_maintain_history_item = BaseViewHolder.get(convertView,
					R.id.tv_maintain_history_item, position);
			TextView tv_edit = BaseViewHolder.get(convertView, R.id.tv_edit,
					position);
			TextView tv_delete = BaseViewHolder.get(convertView,
					R.id.tv_delete, position);
			TextView tv_complete = BaseViewHolder.get(convertView,
					R.id.tv_complete, position);
			LinearLayout ll_showbtn = BaseViewHolder.get(convertView,
					R.id.ll_showbtn, position);
			

			tv_maintain_history_item.setText(bean.getCarRepairTime() + "    "
					+ bean.getCarRepairTitle());
			// Only records whose isShowButton is "1" show the edit, delete and complete buttons.
			if(bean.getIsShowButton().equals("1")){
				ll_showbtn.setVisibility(View.VISIBLE);
			}else{
				ll_showbtn.setVisibility(View.GONE);
			}
			
			// Each listener captures this position's bean, and rebinding on every call keeps a
			// recycled row from acting on the record it showed before.
			tv_edit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Editing opens the same CarCheckUI screen that addcarmaintain opens for a new
					// record, here with the existing record's ID.
					Intent intent = new Intent(context, CarCheckUI.class);
					intent.putExtra("repairID", bean.getCarRepairID());
					context.startActivity(intent);
					
				}
			});
			
			tv_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Deletion asks for confirmation first; only the positive button sends the
					// request, and the neutral button just closes the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("确认删除？");
					builder.setMessage("确认删除该条维修记录？");
					
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DeleteCarRepairList(bean.getCarRepairID());
						}
					});
					
					builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					
					builder.show();
				}
			});
			
			tv_complete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Completion uses the same confirm-then-request flow as deletion and leads to
					// a reload of page 1 on success.
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("确认完成？");
					builder.setMessage("确认完成该条维修记录？");
					
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CarRepairListFinished(bean.getCarRepairID());
						}
					});
					
					builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					
					builder.show();
				}
			});
			

			return convertView;
		}

	}

}
