/*
 * Shows a paged, searchable list of followed customers, with three drop-down pickers whose options
 * come from the server. GetSlctDatas fills the pickers and marks each preselected option. A pick
 * rebuilds messageTitleId from the first two pickers' tags, or sets orderId from the sort picker,
 * and then asks for page 1. GetCustomerDatas reads the search text, messageTitleId and orderId
 * each time it builds a request: page 1 replaces the adapter's rows and later pages are appended.
 * Unfollowing a row goes through a confirm dialog and ChangeFollowStatus, after which page 1 is
 * reloaded; returning from the no-longer-followed screen with result 1 reloads it too.
 */
package com.normemex.cloud.ui.home.performance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.normemex.cloud.adapter.GetCustomerDatasAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetCustomerDatasBean;
import com.normemex.cloud.beans.GetSlctDatasBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.utils.PopList;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户清单
 *
 */
@ContentView(R.layout.cloud_perfomance_cus_list)
public class CustomerListUI extends BaseUI implements XListView.IXListViewListener {

    @ViewInject(R.id.xlv_customer)
    private XListView xlv_customer; //客户清单内容展示
    @ViewInject(R.id.et_customer_list)

    private EditText et_customer_list; //查询
    @ViewInject(R.id.cb_cloud_baidu_map_xm)
    private CheckBox cb_cloud_baidu_map_xm; //拥有
    @ViewInject(R.id.cb_cloud_baidu_map_hy)
    private CheckBox cb_cloud_baidu_map_hy; //提醒
    @ViewInject(R.id.cb_cloud_baidu_map_sort)
    private CheckBox cb_cloud_baidu_map_sort; //排序
    @ViewInject(R.id.tv_groups)
    private TextView tv_no_concerned; //不再关注
    @ViewInject(R.id.title)
    private TextView tv_title; //标题


    /**
     * Holds the loaded rows. Page 1 replaces its list and later pages are appended, so its index
     * order follows the server's order across pages.
     */
    private GetCustomerDatasAdapter<GetCustomerDatasBean> adapter; //客户清单的adapter
    /**
     * Each drop-down is anchored on the title view. It gets its items and click handlers only once
     * GetSlctDatas succeeds.
     */
    private PopList popListHold, popListRemind, popListSort; //显示列表
    /**
     * Starts as the intent extra. After any pick it becomes the first two checkboxes' tags joined
     * by a comma, and it is sent with both list loads and follow-status changes.
     */
    private String messageTitleId; //用户拥有，提醒的ID
    /**
     * Set from the row whose unfollow button was tapped last; ChangeFollowStatus sends it as it
     * stands.
     */
    private String repairId = ""; //服务单号
    /**
     * Stays empty, and is still sent empty, until a sort option is picked. A preselected sort
     * option only changes the checkbox, not this field.
     */
    private String orderId = ""; //客户数据显示排序编号

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("客户清单");
        // The tv_groups view is used as an icon button; its text is cleared so only the background
        // shows.
        tv_no_concerned.setBackgroundResource(R.drawable.no_concerned); //不再关注
        tv_no_concerned.setVisibility(View.VISIBLE);
        tv_no_concerned.setText("");
        setMenuVisibility();
    }

    @Override
    protected void prepareData() {
        // Read here so that every request carries the caller's value until a picker option is
        // chosen.
        messageTitleId = getIntent().getStringExtra("messageTitleId");
        adapter = new GetCustomerDatasAdapter<>();
        popListHold = new PopList(tv_title, this); //拥有
        popListRemind = new PopList(tv_title, this); //提醒
        popListSort = new PopList(tv_title, this); //排序

        xlv_customer.setAdapter(adapter);
        xlv_customer.setXListViewListener(this);
        // Asynchronous: the picker contents and checkbox tags only arrive in its callback, and
        // until then messageTitleId keeps the intent value.
        GetSlctDatas(); //下拉显示列表
        // The unfollow button inside a row gets its click listener only when the row itself is
        // tapped. The first tap on a row arms the button, and a later tap on the button opens the
        // dialog.
        xlv_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) { //position (1, 2, 3...)
                TextView tv = (TextView) view.findViewById(R.id.tv_no_concerned);
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //取消关注
                        // The row may show another customer by now, so its position is read at the tap.
                        int at = xlv_customer.getPositionForView(v);
                        // List positions here start at 1, so the item index is one less: the third
                        // row, position 3, reads adapter item 2. If the view is no longer in the
                        // list, the position captured at the row tap is used instead.
                        repairId = ((GetCustomerDatasBean) adapter.getItem((at == AdapterView.INVALID_POSITION ? position : at) - 1)).getRepairId(); //注意-1，其余的都是按照position来算的
                        showDailog();
                    }
                });
            }
        });

    }

    /**
     * 显示Dailog
     */
    private void showDailog() {
        // Only the positive button changes anything: it sends followStatus 0 for the current
        // repairId. The negative button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("取消关注后，将移动到不再关注列表");
        builder.setTitle("确定取消关注");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消关注
                        ChangeFollowStatus("0");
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
     * 不再关注
     *
     * @param v
     */
    @OnClick(R.id.tv_groups)
    private void noconcernedOnClick(View v) {
        // Passes the current messageTitleId, which may already be the comma-joined pair from the
        // pickers.
        Intent intent = new Intent(this, CustomerNoConcernedListUI.class);
        intent.putExtra("messageTitleId", messageTitleId);
        // A customer followed again there answers 1, which reloads this list.
        startActivityForResult(intent, 1);
    }

    /**
     * 搜索
     *
     * @param v
     */
    @OnClick(R.id.tv_cloud_search)
    private void searchOnClick(View v) {
        // Hands over to the list view. The query is not read here; GetCustomerDatas reads it from
        // the search box each time it builds a request.
        xlv_customer.onLoad();
    }

    /**
     * 提醒
     *
     * @param v
     */
    @OnClick(R.id.tv_cloud_concerned)
    private void remindOnClick(View v) {
        popListRemind.showAsDropDown();
    }

    /**
     * 拥有
     *
     * @param v
     */
    @OnClick(R.id.tv_cloud_baidu_map_xm)
    private void holdOnClick(View v) {
        popListHold.showAsDropDown();
    }

    /**
     * 排序
     *
     * @param v
     */
    @OnClick(R.id.tv_cloud_baidu_map_sort)
    private void sortOnClick(View v) {
        popListSort.showAsDropDown();

    }

    /**
     * 客户数据
     */
    private void GetCustomerDatas(final int page) {
        // The same progress dialog is dismissed in both callbacks, so both outcomes of the request
        // close it.
        Utils.getUtils().showProgressDialog(getActivity(), null);

        RequestParams param = new RequestParams();
        param.addBodyParameter("c", application.getC());
        param.addBodyParameter("vagueStr", et_customer_list.getText().toString());//模糊查询
        param.addBodyParameter("messageTitleId", messageTitleId);
        param.addBodyParameter("page", String.valueOf(page));
        // Asks for five rows per page; the page number comes from the list view through onLoad, or
        // is 1 when this class asks for it.
        param.addBodyParameter("limit", "5");
        param.addBodyParameter("orderId", orderId); //客户数据显示排序编号

        String url = this.getResources().getString(R.string.service_host_address)
                .concat(this.getString(R.string.GetCustomerDatas));
        NetUtils.getNetUtils().send(url, param, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                List<GetCustomerDatasBean> result =
                        JSONObject.parseArray(baseBean.getData(), GetCustomerDatasBean.class);
                // Page 1 replaces everything loaded so far, which is how a new filter, sort or
                // status change resets the list; any other page is appended.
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
     * 不再关注和重新关注请求
     */
    private void ChangeFollowStatus(String followStatus) {
        Utils.getUtils().showProgressDialog(getActivity(), null);

        RequestParams param = new RequestParams();
        param.addBodyParameter("c", application.getC());
        param.addBodyParameter("repairId", repairId);
        param.addBodyParameter("messageTitleId", messageTitleId);
        param.addBodyParameter("followStatus", followStatus);

        String url = this.getResources().getString(R.string.service_host_address)
                .concat(this.getString(R.string.ChangeFollowStatus));
        NetUtils.getNetUtils().send(url, param, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                // Reloads only page 1, so rows from later pages drop out of the adapter.
                GetCustomerDatas(1);
                makeText("取消成功！");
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
     * 下拉显示的列表
     */
    private void GetSlctDatas() {
        Utils.getUtils().showProgressDialog(getActivity(), null);

        RequestParams param = new RequestParams();
        param.addBodyParameter("c", application.getC());
        // Uses the intent extra directly, which is the same value the field holds when prepareData
        // calls this.
        param.addBodyParameter("messageTitleId", getIntent().getStringExtra("messageTitleId"));
        // currentOrder is optional and is sent only when the caller gave a non-empty one.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("currentOrder"))) {
            param.addBodyParameter("currentOrder", getIntent().getStringExtra("currentOrder"));
        }
        String url = this.getResources().getString(R.string.service_host_address)
                .concat(this.getString(R.string.GetSlctDatas));
        NetUtils.getNetUtils().send(url, param, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                final GetSlctDatasBean getDatasBean =
                        JSONObject.parseObject(baseBean.getData(), GetSlctDatasBean.class);
                //下拉数据
                //拥有
                List<String> holdNames = new ArrayList<String>();
                // Names are added in list order, so a drop-down position is the same index into
                // oneList. If several items are marked 1, the last one sets the checkbox.
                final List<GetSlctDatasBean.One> oneList = getDatasBean.getSlctOne();
                for (int i = 0; i < oneList.size(); i++) {
                    holdNames.add(oneList.get(i).getName());
                    if ("1".equals(oneList.get(i).getSelected())) {
                        cb_cloud_baidu_map_xm.setText(oneList.get(i).getName());
                        cb_cloud_baidu_map_xm.setTag(oneList.get(i).getIdStr());
                    }
                }
                popListHold.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        cb_cloud_baidu_map_xm.setText(oneList.get(position).getName()); //内容
                        cb_cloud_baidu_map_xm.setTag(oneList.get(position).getIdStr()); //messageTitleId标识
                        cb_cloud_baidu_map_xm.setChecked(false);
                        // Joins both tags as text, so tags 3 and 5 give 3,5. The other checkbox
                        // keeps the tag it got last, either from its preselected item or from an
                        // earlier pick.
                        messageTitleId = cb_cloud_baidu_map_xm.getTag() + "," + cb_cloud_baidu_map_hy.getTag();
                        onLoad(1);
                    }
                });

                // A click on the drop-down itself only unchecks the checkbox; the filters and the
                // list stay as they are.
                popListHold.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cb_cloud_baidu_map_xm.setChecked(false);
                    }
                });
                popListHold.setList(holdNames); //拥有
                //提醒
                List<String> remindNames = new ArrayList<String>();
                // Same scheme as the first picker: remindNames and twoList share indexes.
                final List<GetSlctDatasBean.Two> twoList = getDatasBean.getSlctTwo();
                for (int i = 0; i < twoList.size(); i++) {
                    remindNames.add(twoList.get(i).getName());
                    if ("1".equals(twoList.get(i).getSelected())) {
                        cb_cloud_baidu_map_hy.setText(twoList.get(i).getName());
                        cb_cloud_baidu_map_hy.setTag(twoList.get(i).getIdStr());
                    }
                }

                popListRemind.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        cb_cloud_baidu_map_hy.setText(twoList.get(position).getName());//内容
                        cb_cloud_baidu_map_hy.setTag(twoList.get(position).getIdStr());//messageTitleId标识
                        cb_cloud_baidu_map_hy.setChecked(false);
                        messageTitleId = cb_cloud_baidu_map_xm.getTag() + "," + cb_cloud_baidu_map_hy.getTag();
                        onLoad(1);
                    }
                });
                popListRemind.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cb_cloud_baidu_map_hy.setChecked(false);
                    }
                });
                popListRemind.setList(remindNames);
                //排序
                List<String> sortNames = new ArrayList<String>();
                final List<GetSlctDatasBean.Three> threeList = getDatasBean.getSlctThree();
                for (int i = 0; i < threeList.size(); i++) {
                    sortNames.add(threeList.get(i).getName());
                    if ("1".equals(threeList.get(i).getSelected())) {
                        cb_cloud_baidu_map_sort.setText(threeList.get(i).getName());//内容
                        cb_cloud_baidu_map_sort.setTag(threeList.get(i).getIdStr());//orderId标识
                    }
                }
                popListSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        cb_cloud_baidu_map_sort.setText(threeList.get(position).getName());//内容
                        cb_cloud_baidu_map_sort.setTag(threeList.get(position).getIdStr());//orderId标识
                        cb_cloud_baidu_map_sort.setChecked(false);
                        // A sort pick also rebuilds messageTitleId from the two filter tags, so
                        // both filters and the new order go with the page 1 request.
                        messageTitleId = cb_cloud_baidu_map_xm.getTag() + "," + cb_cloud_baidu_map_hy.getTag();
                        // Appending the empty string turns the tag set just above into text.
                        orderId = cb_cloud_baidu_map_sort.getTag() + ""; //客户数据显示排序编号
                        onLoad(1);
                    }
                });
                popListSort.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cb_cloud_baidu_map_sort.setChecked(false);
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
     * Called by the list view with the page it wants, and by this class with 1 after a pick or a
     * returned result.
     */
    @Override
    public void onLoad(int page) {
        GetCustomerDatas(page);
    }

    //重写onActivityResult方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any return with result 1 reloads page 1.
        if (resultCode == 1) {
            onLoad(1);
        }
    }

}
