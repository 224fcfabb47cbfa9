/*
 * Shows scan history records; each row gives the scan time, an optional technician name and the
 * points earned. Records that are not bean records also get two follow-up tasks: adding customer
 * information and finishing a vehicle inspection report. setList replaces the records, addList
 * appends to them, and getList exposes the same list. getView sets texts, colours, icons and
 * visibilities from string flags compared with "1". It also wires two buttons: one opens
 * FillCustomerInformationUI with the record's codeId and points type, the other opens WebUI with
 * the record's report URL after "#c#" has been replaced.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.ScanHistoryRecordBean;
import com.normemex.cloud.ui.home.happycurrency.FillCustomerInformationUI;
import com.normemex.ui.WebUI;

import java.util.List;

public class ScanHappyCurrencyAdapter<T extends ScanHistoryRecordBean> extends BaseAdapter
{

	private List<ScanHistoryRecordBean>	datas		= null;
	private LayoutInflater				inflater;
	// 图片工具类
	private BitmapUtils					bitmapUtils;
	private Context						context		= null;
	// 替换报告地址中"#c#"的值
	private String						replacement	= null;

	/**
	 * replacement is held for the life of the adapter and is substituted into the report URL each
	 * time a report button is clicked.
	 */
	public ScanHappyCurrencyAdapter(Context ctx, String replacement)
	{
		super();
		this.context = ctx;
		this.replacement = replacement;
		inflater = LayoutInflater.from(ctx);

		// 实例化图片工具类
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
	}

	public void setList(List<ScanHistoryRecordBean> datas)
	{
		this.datas = datas;
		notifyDataSetChanged();
	}

	public void addList(List<ScanHistoryRecordBean> datas)
	{
		// Requires an earlier setList with a non-null list; the items are appended into that same
		// list instance, which getList also returns.
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	public List<ScanHistoryRecordBean> getList()
	{
		// Returns the live list rather than a copy, so changes the caller makes through it show in
		// the rows after the next notifyDataSetChanged.
		return datas;
	}

	@Override
	public int getCount()
	{
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return datas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.scan_happy_currency_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_scan_history_record_time = (TextView) convertView.findViewById(R.id.tv_scan_history_record_time);
			viewHolder.tv_scan_history_record_currency_name = (TextView) convertView.findViewById(R.id.tv_scan_history_record_currency_name);
			viewHolder.tv_scan_history_record_currency_all = (TextView) convertView.findViewById(R.id.tv_scan_history_record_currency_all);

			// 已添加顾客信息
			viewHolder.tv_scan_history_record_customer = (TextView) convertView.findViewById(R.id.tv_scan_history_record_customer);
			viewHolder.ll_scan_history_record_customer_currency_state = (LinearLayout) convertView.findViewById(R.id.ll_scan_history_record_customer_currency_state);
			viewHolder.tv_scan_history_record_customer_currency = (TextView) convertView.findViewById(R.id.tv_scan_history_record_customer_currency);
			viewHolder.iv_scan_history_record_customer_icon = (ImageView) convertView.findViewById(R.id.iv_scan_history_record_customer_icon);

			// 添加顾客信息
			viewHolder.btn_history_record_customer_to_finish = (Button) convertView.findViewById(R.id.btn_history_record_customer_to_finish);

			// 已完成检测报告
			viewHolder.tv_scan_history_record_report = (TextView) convertView.findViewById(R.id.tv_scan_history_record_report);
			viewHolder.ll_scan_history_record_report_currency_state = (LinearLayout) convertView.findViewById(R.id.ll_scan_history_record_report_currency_state);
			viewHolder.tv_scan_history_record_report_currency = (TextView) convertView.findViewById(R.id.tv_scan_history_record_report_currency);
			viewHolder.iv_scan_history_record_report_icon = (ImageView) convertView.findViewById(R.id.iv_scan_history_record_report_icon);

			// 完成检测报告
			viewHolder.btn_history_record_report_to_finish = (Button) convertView.findViewById(R.id.btn_history_record_report_to_finish);
			// 完成检测报告兑换快乐币
			viewHolder.tv_scan_history_record_report_add = (TextView) convertView.findViewById(R.id.tv_scan_history_record_report_add);

			viewHolder.ll_is_currency_or_bean = (LinearLayout) convertView.findViewById(R.id.ll_is_currency_or_bean);

			// A recycled row still shows the previous record's texts, colours, icons and
			// visibilities until the binding code below overwrites them.
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_scan_history_record_time.setText(datas.get(position).getScanTime());

		// An empty or null technician name hides the view with GONE, so it takes no space in the
		// row.
		if (!TextUtils.isEmpty(datas.get(position).getTechnician()))
		{
			viewHolder.tv_scan_history_record_currency_name.setText(datas.get(position).getTechnician());
			viewHolder.tv_scan_history_record_currency_name.setVisibility(View.VISIBLE);
		} else
		{
			viewHolder.tv_scan_history_record_currency_name.setVisibility(View.GONE);
		}

		// Example: with 5 points and isPointsType "1", the row reads 获得5快乐豆 and the task block is
		// hidden. With "0" or null it reads 获得5快乐币 and the block is shown.
		if ("1".equals(datas.get(position).getIsPointsType()))
		{
			viewHolder.tv_scan_history_record_currency_all.setText("获得" + datas.get(position).getPoints() + "快乐豆");

			viewHolder.ll_is_currency_or_bean.setVisibility(View.GONE);

		} else
		{
			viewHolder.tv_scan_history_record_currency_all.setText("获得" + datas.get(position).getPoints() + "快乐币");

			viewHolder.ll_is_currency_or_bean.setVisibility(View.VISIBLE);

			// 是否已添加顾客信息(0否，1是)
			if ("1".equals(datas.get(position).getAddCustomerInfo()))
			{
				// When customer information is added, the finish button and the report-bonus hint
				// are hidden and the award state row is shown. Otherwise the button and hint are
				// shown and the text names getAddCustomerPoints.
				viewHolder.tv_scan_history_record_customer.setText("已添加顾客信息");
				viewHolder.btn_history_record_customer_to_finish.setVisibility(View.GONE);
				viewHolder.tv_scan_history_record_report_add.setVisibility(View.GONE);

				viewHolder.ll_scan_history_record_customer_currency_state.setVisibility(View.VISIBLE);

				// 是否发放(0否，1是)
				if ("1".equals(datas.get(position).getIsSendCustomer()))
				{
					// If the award was sent, the customer bonus is shown in red with a green mark.
					viewHolder.tv_scan_history_record_customer_currency.setText(datas.get(position).getAddCustomerPoints());
					viewHolder.tv_scan_history_record_customer_currency.setTextColor(Color.RED);
					viewHolder.iv_scan_history_record_customer_icon.setImageResource(R.drawable.check_mark_green);
				} else if (!TextUtils.isEmpty(datas.get(position).getNotIssuReasonC()))
				{
					// If the award was not sent but a reason is given, the reason is shown in
					// black with a yellow mark. If neither condition holds, both branches are
					// skipped and the text and icon keep their earlier values.
					viewHolder.tv_scan_history_record_customer_currency.setText(datas.get(position).getNotIssuReasonC());
					viewHolder.tv_scan_history_record_customer_currency.setTextColor(Color.BLACK);
					viewHolder.iv_scan_history_record_customer_icon.setImageResource(R.drawable.check_mark_yellow);
				}

			} else
			{
				viewHolder.ll_scan_history_record_customer_currency_state.setVisibility(View.GONE);

				viewHolder.tv_scan_history_record_customer.setText("添加顾客信息可获得" + datas.get(position).getAddCustomerPoints());
				viewHolder.btn_history_record_customer_to_finish.setVisibility(View.VISIBLE);
				viewHolder.tv_scan_history_record_report_add.setVisibility(View.VISIBLE);
			}

			// The report flag is checked separately from the customer flag, and its branches
			// toggle only the report views.
			if ("1".equals(datas.get(position).getAddReportInfo()))
			{
				viewHolder.tv_scan_history_record_report.setText("已完成车辆检测报告");
				viewHolder.btn_history_record_report_to_finish.setVisibility(View.GONE);
				viewHolder.ll_scan_history_record_report_currency_state.setVisibility(View.VISIBLE);

				// 是否可获得(0否1是)
				if ("1".equals(datas.get(position).getIsSendPoints()))
				{
					viewHolder.tv_scan_history_record_report_currency.setText(datas.get(position).getAddReportPoints());
					viewHolder.tv_scan_history_record_report_currency.setTextColor(Color.RED);
					viewHolder.iv_scan_history_record_report_icon.setImageResource(R.drawable.check_mark_green);
				} else if (!TextUtils.isEmpty(datas.get(position).getNotIssuReasonR()))
				{
					// This shows the fixed text 本月已获得 for any non-empty getNotIssuReasonR; the
					// reason string itself is never displayed.
					viewHolder.tv_scan_history_record_report_currency.setText("本月已获得");
					viewHolder.tv_scan_history_record_report_currency.setTextColor(Color.BLACK);
					viewHolder.iv_scan_history_record_report_icon.setImageResource(R.drawable.check_mark_yellow);
				}

			} else
			{
				viewHolder.tv_scan_history_record_report.setText("完成车辆检测报告可获得" + datas.get(position).getAddReportPoints());
				// The report button appears only after customer information is added. For example,
				// AddCustomerInfo "0" with AddReportInfo "0" hides the button, while "1" with "0"
				// shows it.
				if (!"1".equals(datas.get(position).getAddCustomerInfo()))
				{
					viewHolder.btn_history_record_report_to_finish.setVisibility(View.GONE);
				} else
				{
					viewHolder.btn_history_record_report_to_finish.setVisibility(View.VISIBLE);
				}

				viewHolder.ll_scan_history_record_report_currency_state.setVisibility(View.GONE);
			}
		}


		// Listeners are set again on every bind, so a recycled button uses this binding's position
		// rather than the position it was first inflated for.
		viewHolder.btn_history_record_customer_to_finish.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, FillCustomerInformationUI.class);
				// Both extras are read from the list when the button is clicked, using the final
				// position captured by this binding.
				intent.putExtra("codeId", datas.get(position).getCodeId());
				intent.putExtra("isPointsType", datas.get(position).getIsPointsType());
				context.startActivity(intent);
			}
		});

		viewHolder.btn_history_record_report_to_finish.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, WebUI.class);
				intent.putExtra("title", "检测报告");
				// String.replace substitutes every literal "#c#"; for example, a URL ending in
				// id=#c# with replacement 42 becomes one ending in id=42.
				intent.putExtra("url", datas.get(position).getReportH5url().replace("#c#", replacement));
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	public static class ViewHolder
	{
		public TextView	tv_scan_history_record_time;										// 时间
		public TextView	tv_scan_history_record_currency_name;								// 快乐币名字
		public TextView	tv_scan_history_record_currency_all;								// 总共快乐币

		/**
		 * This container is hidden with GONE for bean records (isPointsType "1") and set to
		 * VISIBLE for all others.
		 */
		public LinearLayout ll_is_currency_or_bean;
		
		public TextView	tv_scan_history_record_customer;									// 添加顾客信息

		public LinearLayout ll_scan_history_record_customer_currency_state;					// 顾客信息显示布局
		public TextView	tv_scan_history_record_customer_currency;							// 快乐币
		public ImageView	iv_scan_history_record_customer_icon;								// 快乐币Icon

		public Button		btn_history_record_customer_to_finish;								// 完成按钮

		public TextView	tv_scan_history_record_report;										// 检测报告

		public LinearLayout ll_scan_history_record_report_currency_state;					// 检测报告显示布局
		public TextView	tv_scan_history_record_report_currency;							// 快乐币
		public ImageView	iv_scan_history_record_report_icon;								// 快乐币Icon

		public Button		btn_history_record_report_to_finish;								// 完成按钮
		public TextView	tv_scan_history_record_report_add;									// 检测报告兑换快乐币
	}
}
