/*
 * Shows the store's rescue requests in a paged list and lets the user complete or refuse one after
 * confirming in a dialog. It also shows and edits the store's rescue phone. prepareData first
 * requests the phone, then attaches the adapter and registers the paging, row-tap and phone-edit
 * listeners; list pages are loaded only through the list's load listener. A confirmed status
 * change reloads page 1, and a successful phone edit, reported through the activity result,
 * reloads the phone.
 */
package com.normemex.cloud.ui.home.rescue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.GetRescueMessegeListAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetRescueListBean;
import com.normemex.cloud.beans.RescuePhoneBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

@ContentView(R.layout.cloud_rescue)
public class CloudRescueUI extends BaseUI {

    @ViewInject(R.id.cloud_rescue_list)
    private XListView cloud_rescue_list;// 列表
    @ViewInject(R.id.iv_rescue_first_guide)
    private ImageView iv_rescue_first_guide;// 帮助说明
    @ViewInject(R.id.rl_change_rescue_phone)
    private RelativeLayout rl_change_rescue_phone;
    @ViewInject(R.id.tv_change_rescue_phone)
    private TextView tv_change_rescue_phone;
    GetRescueMessegeListAdapter<GetRescueListBean> adapter;
    /**
     * Holds the id of the request most recently chosen with a complete or refuse button; it is
     * overwritten on each such tap.
     */
    String rescueId = "";

    /**
     * 返回
     */
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("救援服务");
        setMenuVisibility();
    }

    @Override
    protected void prepareData() {
        GetRescuePhone();
        adapter = new GetRescueMessegeListAdapter<GetRescueListBean>(CloudRescueUI.this);
        cloud_rescue_list.setAdapter(adapter);
        cloud_rescue_list.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onLoad(int page) {
                GetRescueListV2(page);
            }
        });
        cloud_rescue_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The row's complete and refuse listeners are attached here, when the row itself
                // is tapped. Each later tap on the same holder replaces the listeners set by an
                // earlier one.
                GetRescueMessegeListAdapter.ViewHolder vh = (GetRescueMessegeListAdapter.ViewHolder) view.getTag();
                vh.tv_confirm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Row positions are offset by one from adapter indices. The row may show
                        // another request by now, so its position is read at the tap.
                        int at = cloud_rescue_list.getPositionForView(v);
                        rescueId = adapter.getList().get((at == AdapterView.INVALID_POSITION ? position : at) - 1).getRescueId();
                        showDailog(rescueId, "1");// 完成
                    }
                });
                vh.tv_refuse.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int at = cloud_rescue_list.getPositionForView(v);
                        rescueId = adapter.getList().get((at == AdapterView.INVALID_POSITION ? position : at) - 1).getRescueId();
                        showDailog(rescueId, "0");// 拒绝
                    }
                });
                // Redraws the list after the holder's listeners have changed.
                adapter.notifyDataSetChanged(); // 刷新
            }

        });
        rl_change_rescue_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CloudRescueUI.this, RescuePhoneChangeUI.class);
                // The shown text, including its prefix, is passed to the edit screen as the
                // current phone.
                intent.putExtra("phone", tv_change_rescue_phone.getText());
                // Request code 0 is the value onActivityResult checks before reloading the phone.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. The edit screen returns 1 only after the server has taken the new
        // number, and that triggers a phone reload.
        if (resultCode == 1 && requestCode == 0) {
            GetRescuePhone();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 完成救援，拒绝救援
     */
    private void showDailog(final String rescueId, final String rescueOperation) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Operation "1" selects the complete wording and any other value the refuse wording. The
        // same value is sent to the server unchanged.
        builder.setMessage("1".equals(rescueOperation) ? "是否完成救援" : "是否拒绝救援");
        builder.setTitle("提示");
        builder.setPositiveButton("1".equals(rescueOperation) ? "完成" : "拒绝",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The status request is sent only from the positive button; the negative
                        // button just closes the dialog.
                        ChangeRescueStatus(rescueId, rescueOperation);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void GetRescueListV2(int page) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        // Each page holds five requests.
        params.addBodyParameter("limit", "5");
        params.addBodyParameter("page", String.valueOf(page));

        String url = getResources().getString(R.string.service_host_address)
                + getString(R.string.get_rescue_listv2);
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean result) {
                List<GetRescueListBean> datalist = JSONObject.parseArray(result.getData(),
                        GetRescueListBean.class);
                // Page 1 replaces the list, which is how the reload after a status change drops
                // the old rows; later pages append.
                if (page == 1) {
                    adapter.setList(datalist);
                } else {
                    adapter.addList(datalist);
                }
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(String result) {
                makeText(result);
                Utils.getUtils().dismissDialog();
            }
        });
    }

    private void ChangeRescueStatus(String rescueId, String rescueOperation) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("rescueId", rescueId);
        params.addBodyParameter("rescueOperation", rescueOperation);

        String url = getResources().getString(R.string.service_host_address)
                + getString(R.string.change_rescue_status);
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean result) {
                // Reloads from page 1 so the changed request shows its new state. Rows that had
                // been loaded from later pages are replaced by the first page alone.
                GetRescueListV2(1);
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(String result) {
                makeText(result);
                Utils.getUtils().dismissDialog();
            }
        });
    }

    /**
     * 获取救援电话
     */
    private void GetRescuePhone() {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());

        String url = getResources().getString(R.string.service_host_address)
                + getString(R.string.get_rescue_phone);
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean result) {
                RescuePhoneBean rescuePhoneBean = JSONObject.parseObject(result.getData(),
                        RescuePhoneBean.class);
                // The phone row stays hidden when the server returns no phone or when the
                // logged-in user's type is not "2". It is made visible here and is never hidden
                // again by this screen.
                if (!TextUtils.isEmpty(rescuePhoneBean.getPhone())) {
                    if ("2".equals(application.getUser_2().getUserType())) {
                        rl_change_rescue_phone.setVisibility(View.VISIBLE);
                        tv_change_rescue_phone.setText("您云店的救援电话："
                                + rescuePhoneBean.getPhone());
                    }
                }
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(String result) {
                makeText(result);
                Utils.getUtils().dismissDialog();
            }
        });
    }

}
