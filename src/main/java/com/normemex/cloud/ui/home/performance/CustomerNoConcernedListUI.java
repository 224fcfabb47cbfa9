/*
 * Shows the paged list of customers no longer followed, always under messageTitleId 7, with one
 * sort picker whose options come from the server. GetSlctDatas fills that picker. A pick stores
 * orderId and asks for page 1, and GetCustomerDatas reads the search text and orderId as it builds
 * each request. Tapping a row arms its follow-again button. After confirmation, that button sends
 * followStatus 1 through ChangeFollowStatus, reloads page 1 and sets result 1 for the screen that
 * opened this one.
 */
package com.normemex.cloud.ui.home.performance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.CustomerNoCincernedListAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetCustomerDatasBean;
import com.normemex.cloud.beans.GetSlctDatasBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.utils.PopList;

import java.util.ArrayList;
import java.util.List;

//客户不再关注
@ContentView(R.layout.cloud_perfomance_cus_noconcerned_list)
public class CustomerNoConcernedListUI extends BaseUI implements XListView.IXListViewListener {

    @ViewInject(R.id.et_customer_list)
    private EditText et_customer_list; //查询
    @ViewInject(R.id.cb_cloud_no_concerned_sort)
    private CheckBox cb_cloud_no_concerned_sort; //排序
    @ViewInject(R.id.xlv_customer_noconcerned)
    private XListView xlv_customer_noconcerned; //客户不再关注的详细信息
    @ViewInject(R.id.title)
    private TextView tv_title; //标题

    private PopList popListSort; //排序，显示列表

    /**
     * Sent only once it is non-empty, that is, after a sort pick. The preselected option only sets
     * the checkbox text and tag.
     */
    private String orderId = ""; //客户数据显示排序编号
    /**
     * Taken from the row whose follow-again button was tapped last, and sent by
     * ChangeFollowStatus.
     */
    private String repairId = "";
    /**
     * Page 1 replaces its rows and later pages append, so adapter indexes follow the server's
     * order.
     */
    private CustomerNoCincernedListAdapter<GetCustomerDatasBean> adapter; //客户不再关注的详细信息adapter

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("不再关注");
        setMenuVisibility();
    }

    @Override
    protected void prepareData() {
        adapter = new CustomerNoCincernedListAdapter<>();
        popListSort = new PopList(tv_title, this); //排序

        xlv_customer_noconcerned.setAdapter(adapter);
        xlv_customer_noconcerned.setXListViewListener(this);
        // Fills the sort picker asynchronously; the picker has no items set by this class until
        // the callback runs.
        GetSlctDatas(); //显示列表数据
        // As on the followed list, the row's button gets its listener only when the row is tapped,
        // so it works from the second tap on.
        xlv_customer_noconcerned.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) { //position (1, 2, 3...)
                TextView tv = (TextView) view.findViewById(R.id.tv_concerned_again);
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The row may show another customer by now, so its position is read at the tap.
                        int at = xlv_customer_noconcerned.getPositionForView(v);
                        // Position 3 reads adapter item 2. The position from the row tap is the
                        // fallback when the view is no longer in the list.
                        repairId = ((GetCustomerDatasBean) adapter.getItem((at == AdapterView.INVALID_POSITION ? position : at) - 1)).getRepairId(); //注意-1，其余的都是按照position来算的
                        showDailog();
                    }
                });
            }
        });
    }

    /**
     * 查询
     *
     * @param v
     */
    @OnClick(R.id.tv_cloud_search)
    private void searchOnClick(View v) {
        xlv_customer_noconcerned.onLoad();
    }

    /**
     * 排序
     *
     * @param v
     */
    @OnClick(R.id.tv_cloud_no_concerned_cstmr_sort)
    private void sortOnClick(View v) {
        popListSort.showAsDropDown();
    }

    /**
     * 显示Dailog
     */
    private void showDailog() {
        // Only the positive button sends a change, with followStatus 1 for the current repairId.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定重新关注");
        builder.setTitle("提示");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //重新关注
                        ChangeFollowStatus("1");
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }


    /**
     * 不再关注数据
     */
    private void GetCustomerDatas(final int page) {
        Utils.getUtils().showProgressDialog(getActivity(), null);

        RequestParams param = new RequestParams();
        param.addBodyParameter("c", application.getC());
        param.addBodyParameter("vagueStr", et_customer_list.getText().toString());
        // Uses the same fixed value as the picker and status requests here, so all three use one
        // list id.
        param.addBodyParameter("messageTitleId", "7"); //messageTitleId设定了一个定值
        param.addBodyParameter("page", String.valueOf(page));
        // Five rows per page; page 1 replaces the adapter contents and later pages append.
        param.addBodyParameter("limit", "5");
        // Unlike the followed list, an empty orderId is left out of the request entirely.
        if (!TextUtils.isEmpty(orderId)) {
            param.addBodyParameter("orderId", orderId);
        }

        String url = this.getResources().getString(R.string.service_host_address)
                .concat(this.getString(R.string.GetCustomerDatas));
        NetUtils.getNetUtils().send(url, param, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                List<GetCustomerDatasBean> result =
                        JSONObject.parseArray(baseBean.getData(), GetCustomerDatasBean.class);
                if (page == 1) {
                    adapter.setList(result);
                } else {
                    adapter.addList(result);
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
     * 显示列表数据
     */
    private void GetSlctDatas() {
        Utils.getUtils().showProgressDialog(getActivity(), null);

        RequestParams param = new RequestParams();
        param.addBodyParameter("c", application.getC());
        param.addBodyParameter("messageTitleId", "7"); //messageTitleId设定了一个定值

        String url = this.getResources().getString(R.string.service_host_address)
                .concat(this.getString(R.string.GetSlctDatas));
        NetUtils.getNetUtils().send(url, param, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                final GetSlctDatasBean getDatasBean =
                        JSONObject.parseObject(baseBean.getData(), GetSlctDatasBean.class);

                //排序
                List<String> sortNames = new ArrayList<String>();
                final List<GetSlctDatasBean.Three> threeList = getDatasBean.getSlctThree();
                // Names keep list order, so a drop-down position indexes threeList directly. If
                // several items are marked 1, the last one wins.
                for (int i = 0; i < threeList.size(); i++) {
                    sortNames.add(threeList.get(i).getName());
                    if ("1".equals(threeList.get(i).getSelected())) {
                        cb_cloud_no_concerned_sort.setText(threeList.get(i).getName());//内容
                        cb_cloud_no_concerned_sort.setTag(threeList.get(i).getIdStr());//orderId标识
                    }
                }
                popListSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        cb_cloud_no_concerned_sort.setText(threeList.get(position).getName());
                        cb_cloud_no_concerned_sort.setTag(threeList.get(position).getIdStr());
                        cb_cloud_no_concerned_sort.setChecked(false);
                        // The tag was just set from the picked item, so orderId becomes that
                        // item's id as text, and page 1 is requested with it.
                        orderId = cb_cloud_no_concerned_sort.getTag() + ""; //客户数据显示排序编号
                        onLoad(1);
                    }
                });
                // Clicking the drop-down itself only unchecks the checkbox, leaving orderId and
                // the list unchanged.
                popListSort.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cb_cloud_no_concerned_sort.setChecked(false);
                    }
                });
                popListSort.setList(sortNames);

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
     * 不再关注和重新关注请求
     */
    private void ChangeFollowStatus(String followStatus) {
        Utils.getUtils().showProgressDialog(getActivity(), null);

        RequestParams param = new RequestParams();
        param.addBodyParameter("c", application.getC());
        param.addBodyParameter("repairId", repairId);
        param.addBodyParameter("messageTitleId", "7"); //messageTitleId不变
        param.addBodyParameter("followStatus", followStatus);

        String url = this.getResources().getString(R.string.service_host_address)
                .concat(this.getString(R.string.ChangeFollowStatus));
        NetUtils.getNetUtils().send(url, param, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                // Reloads page 1, replacing all loaded pages, and has the followed list reloaded
                // on return.
                GetCustomerDatas(1);
                // Result 1 tells the opening screen to reload its page 1 when this one finishes.
                setResult(1);
                makeText("重新关注成功！");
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
     * Called by the list view with a page number, and with 1 after a sort pick.
     */
    @Override
    public void onLoad(int page) {
        GetCustomerDatas(page);
    }

}
