/*
 * Shows rescue requests as rows with status, time, customer phone and address, and lets the user
 * dial the customer or start driving directions in Baidu Maps. setList replaces the data and
 * addList appends to it. getView builds or recycles a row, colours the status and time from the
 * bean's colour string, and shows or hides the action bar by the bean's flag. The click listeners
 * capture the row position and read the list only when tapped. Navigation first asks isInstalled
 * whether the map app exists; if it does not, the user is offered an install.
 */
package com.normemex.cloud.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.utils.OpenClientUtil;
import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetRescueListBean;

import java.net.URISyntaxException;
import java.util.List;

/**
 * 救援接口adapter
 */
@SuppressLint("ResourceAsColor")
public class GetRescueMessegeListAdapter<T extends GetRescueListBean> extends BaseAdapter {

    /**
     * Held as an Activity because the listeners start activities and build an AlertDialog from it.
     */
    Activity context;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;

    public GetRescueMessegeListAdapter(Activity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        bitmapUtils = new BitmapUtils();
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.zhonghua_icon);
        bitmapUtils.configDefaultLoadingImage(R.drawable.zhonghua_icon);
    }

    List<GetRescueListBean> list;

    public void setList(List<GetRescueListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Requires a prior setList with a list that accepts additions. getList then returns that same
     * list object, not a copy.
     */
    public void addList(List<GetRescueListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<GetRescueListBean> getList() {
        return list;
    }

    @Override
    public int getCount() {

        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cloud_rescue_messege_item, null);
            vh = new ViewHolder();
            vh.tv_rescue_call = (TextView) convertView.findViewById(R.id.tv_rescue_call);
            vh.tv_rescue_time = (TextView) convertView.findViewById(R.id.tv_rescue_time);
            vh.tv_customer_phone_number = (TextView) convertView.findViewById(R.id.tv_customer_phone_number);
            vh.tv_rescue_location = (TextView) convertView.findViewById(R.id.tv_rescue_location);
            vh.tv_refuse = (TextView) convertView.findViewById(R.id.tv_refuse);
            vh.tv_confirm = (TextView) convertView.findViewById(R.id.tv_confirm);
            vh.ll_refuse_or_finish = (LinearLayout) convertView.findViewById(R.id.ll_refuse_or_finish);
            vh.ll_cloud_rescue_navigation = (LinearLayout) convertView.findViewById(R.id.ll_cloud_rescue_navigation);
            vh.ll_cloud_rescue_call = (LinearLayout) convertView.findViewById(R.id.ll_cloud_rescue_call);
            vh.line = convertView.findViewById(R.id.line);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.tv_rescue_call.setText(list.get(position).getStatusStr());
        vh.tv_rescue_time.setText(list.get(position).getRescueTime());
        // Color.parseColor accepts strings such as "#FF0000". A string it cannot parse throws
        // IllegalArgumentException, which propagates out of getView.
        vh.tv_rescue_call.setTextColor(Color.parseColor(list.get(position).getStatusColor()));
        vh.tv_rescue_time.setTextColor(Color.parseColor(list.get(position).getStatusColor()));
        vh.tv_customer_phone_number.setText("用户电话：" + list.get(position).getUserPhone());
        vh.tv_rescue_location.setText("救援位置：" + list.get(position).getRescueAddress());

        // Only the exact string "0" hides the buttons and the divider; null, "1" or any other
        // value shows them. Both branches set visibility because a recycled row may still carry
        // the previous row's state.
        if ("0".equals(list.get(position).getIsShowBtns())) {

            vh.ll_refuse_or_finish.setVisibility(View.GONE);
            vh.line.setVisibility(View.GONE);
        } else {

            vh.ll_refuse_or_finish.setVisibility(View.VISIBLE);
            vh.line.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, so a recycled row dials the phone for its current
        // position. list.get(position) runs at click time, so it reads whichever list is installed
        // then.
        vh.ll_cloud_rescue_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).getUserPhone()));
                context.startActivity(intent);
            }
        });

        vh.ll_cloud_rescue_navigation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The map app counts as installed when the package manager knows its package.
                if (isInstalled("com.baidu.BaiduMap")) {

                    String slat = list.get(position).getSlat();
                    String slong = list.get(position).getSlong();

                    try {
                        // Intent.getIntent parses this intent-URI string, hence the deprecation
                        // suppression. The origin is a fixed coordinate, the destination is the
                        // bean's latitude then longitude, and mode=driving asks for a driving
                        // route.
                        Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:"
                                + "39.98871,116.43234|name:我家" // 起点 name随意 但不能为空
                                + "&destination=latlng:"
                                + slat + "," + slong // 终点
                                + "|name:终点" // 终点
                                + "&mode=driving&");
                        context.startActivity(intent); // 启动调用
                    } catch (URISyntaxException e) {
                        // A string that cannot be parsed as a URI is only logged, and no
                        // navigation starts.
                        Log.e("intent", e.getMessage());
                    }
                } else {
                    // Without the map app, a dialog appears: its negative button only closes it,
                    // and its positive button hands off to the SDK install helper.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("您尚未安装百度地图，安装后可正常使用百度地图");
                    builder.setNegativeButton("取消", new DismissDialogListener());
                    builder.setPositiveButton("安装", new OpenBaiduMapListener());
                    builder.show();
                }
            }

            class DismissDialogListener implements DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }

            class OpenBaiduMapListener implements DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Hands the context to the map SDK's getLatestBaiduMapApp helper, then closes
                    // the dialog.
                    OpenClientUtil.getLatestBaiduMapApp(context);
                    dialog.dismiss();
                }
            }
        });
        return convertView;
    }

    /**
     * True exactly when the package manager reports <packageName> as installed.
     */
    final boolean isInstalled(String packageName) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static class ViewHolder {

        public TextView tv_rescue_call;
        public TextView tv_rescue_time;
        public TextView tv_customer_phone_number;
        public TextView tv_rescue_location;
        public LinearLayout ll_cloud_rescue_navigation;
        public LinearLayout ll_cloud_rescue_call;
        public LinearLayout ll_refuse_or_finish;
        public TextView tv_refuse;
        public TextView tv_confirm;
        public View line;
    }
}
