/*
 * Shows a server-side list of maintenance reminders, filtered by a search text and a two-level
 * project/time choice. Selected rows' phone numbers open the SMS composer. prepareData fetches the
 * filter options first. Picking a project swaps the time popup's entries and twoList together.
 * List pages are requested through onLoad, the listener registered on the list view, and the first
 * flag decides when a fresh adapter is built and attached. Row selection sits in a
 * SparseBooleanArray held statically by MaintenanceReminderAdapter. The select-all handlers here
 * write to it, and CheckAll reports it back so the select-all box follows the rows. A successful
 * push resets the screen and reloads page 1.
 */
package com.normemex.cloud.ui.home.maintenancereminder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.MaintenanceReminderAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetMaintainRemindListBean;
import com.normemex.cloud.beans.GetMaintainSlctDatasBean;
import com.normemex.cloud.beans.PushMaintainRemindBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.utils.PopList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The xUtils annotations inflate the layout and bind the annotated fields and click handlers, so
 * the fields are usable from setControlBasis on.
 */
@ContentView(R.layout.maintenance_reminder)
public class MaintenanceReminderUI extends BaseUI implements XListView.IXListViewListener,MaintenanceReminderAdapter.CheckedAllListener {
    @ViewInject(R.id.tv_groups)
    private TextView tv_add_car;
    //标题
    @ViewInject(R.id.title)
    private TextView tv_title;
    //可下拉列表
    @ViewInject(R.id.xlv__maintenance_reminder_list)
    private XListView xlv__maintenance_reminder_list;
    // 搜索
    @ViewInject(R.id.et_maintenance_reminder_search)
    private EditText et_maintenance_reminder_search;
    //查询
    @ViewInject(R.id.btn__maintenance_reminder_query)
    private Button btn__maintenance_reminder_query;
    //时间
    @ViewInject(R.id.cb_maintenance_reminder_time)
    private CheckBox cb_maintenance_reminder_time;
    //项目
    @ViewInject(R.id.cb_maintenance_reminder_project)
    private CheckBox cb_maintenance_reminder_project;
    //全选
    @ViewInject(R.id.cb__maintenance_reminder_select_all)
    private CheckBox cb__maintenance_reminder_select_all;
    //取消全选
    @ViewInject(R.id.tv_maintenance_reminder_cancel_select)
    private TextView tv_maintenance_reminder_cancel_select;
    //群发短信
    @ViewInject(R.id.ll_maintenance_reminder_send_msg)
    private LinearLayout ll_maintenance_reminder_send_msg;
    //列表适配器
    private MaintenanceReminderAdapter<GetMaintainRemindListBean> adapter;
    //pop项目列表
    private PopList popProjectList;
    //pop时间列表
    private PopList popTimeList;
    //筛选条件数据
    private List<GetMaintainSlctDatasBean> oneList;
    /**
     * Time options of the currently chosen project. The time popup's item listener indexes into it
     * by position, so it must always hold the same entries, in the same order, as popTimeList.
     */
    private List<GetMaintainSlctDatasBean.Two> twoList = null;
    List<GetMaintainRemindListBean> demoDatas;
    /**
     * Most recently parsed page of reminders, overwritten by each list response.
     */
    private List<GetMaintainRemindListBean> list;
    /**
     * Sent as the project filter. It stays null until the user picks a project from the popup. The
     * default choice shown after the options load only sets the box text and tag.
     */
    private String slctOneId;
    /**
     * Sent as the time filter. It is null until a time is picked, and reset to null on every
     * project pick.
     */
    private String slctTwoId;
    //全选状态
    boolean flag=false;
    /**
     * While true, the next successful list response creates and attaches a new adapter. The query
     * handler and a successful push set it back to true after detaching the old adapter.
     */
    boolean first = true;
    /**
     * Filled by the select-all handler and passed to the adapter's static setter, where it becomes
     * the shared selection array.
     */
    private  SparseBooleanArray isCheckeds;

    @Override
    protected void back() {
        finish();
    }

    /**
     * Runs before prepareData. It registers this screen as the list's load listener and creates
     * the selection array the select-all handler writes into.
     */
    @Override
    protected void setControlBasis() {
        setTitle("保养提醒");
        setMenuVisibility();
        xlv__maintenance_reminder_list.setXListViewListener(this);
        isCheckeds=new SparseBooleanArray();
    }

    @Override
    protected void prepareData() {
        // Both popups hang off the title view. They are created before the options request so its
        // success callback can fill them.
        popProjectList = new PopList(tv_title, this);
        popTimeList = new PopList(tv_title, this);
        GetMaintainSlctDatas();
    }
    /**
     * @Title: 按钮点击事件
     */
    @OnClick(R.id.audit_lv_notconcerned)
    private void noconcernedOnClick(android.view.View v) {

    }
    /**
     * @Title: 按钮点击事件
     */
    @OnClick(R.id.cb_maintenance_reminder_time)
    private void timeOnClick(android.view.View v) {
        // Entries come from the options response, or from the last project pick.
        popTimeList.showAsDropDown();

    }
    /**
     * @Title: 按钮点击事件
     */
    @OnClick(R.id.cb_maintenance_reminder_project)
    private void projectOnClick(android.view.View v) {
        popProjectList.showAsDropDown();

    }
    /**
     * @Title: 按钮点击事件
     */
    @OnClick(R.id.cb__maintenance_reminder_select_all)
    private void selectedAllOnClick(android.view.View v) {

        // By the time this click handler runs, the box has already toggled, so its state is the
        // new select-all choice.
        if (cb__maintenance_reminder_select_all.isChecked()) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {// all selected
            // Writes one key per current row position, 0 to getCount()-1. Passing the same array
            // to setIsSelected on every pass has the same effect as one call after the loop. This
            // handler uses adapter, which is only assigned once a list response has arrived.
            for (int i = 0; i < adapter.getCount(); i++) {
                isCheckeds.put(i, true);
                MaintenanceReminderAdapter.setIsSelected(isCheckeds);
            }
        } else {
            for (int i = 0; i < adapter.getCount(); i++) {
                isCheckeds.put(i, false);
                MaintenanceReminderAdapter.setIsSelected(isCheckeds);
            }
        }
        // Redraws the rows so their checkboxes show the new selection.
        adapter.notifyDataSetChanged();


    }
    /**
     * @Title: 按钮点击事件
     */
    @OnClick(R.id.tv_maintenance_reminder_cancel_select)
    private void cancelselectedAllOnClick(android.view.View v) {
        cb__maintenance_reminder_select_all.setChecked(false);
        // Only keys below the current row count are cleared; any later keys keep their value.
        // get(i) returns false for a missing key, so rows never written are skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (MaintenanceReminderAdapter.getIsSelected().get(i)) {
                MaintenanceReminderAdapter.getIsSelected().put(i, false);
            }
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * @Title: 群发短信
     */
    @OnClick(R.id.ll_maintenance_reminder_send_msg)
    private void sendMsgOnClick(android.view.View v) {
        // Builds a comma-separated recipient string for the SMS app.
        StringBuffer sb = new StringBuffer();
        boolean isFirst = true;
        // The set drops repeated numbers, so a customer with several selected reminders gets one
        // recipient. For example, rows 0 and 2 with the same phone yield a single entry. Set order
        // is unspecified, so recipient order may differ from row order.
        HashSet<String> set = new HashSet<String>();
        // Keys are row positions. The selection array may hold more entries than the adapter has
        // rows (left from a longer list); those past the rows are not read.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (MaintenanceReminderAdapter.getIsSelected().get(i)) {
                set.add(adapter.getList().get(i).getCarPhone());
            }
        }

        for (String phone : set) {
            // The comma goes before every number except the first, giving "a,b,c" with no trailing
            // separator.
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append(",");
            }
            sb.append(phone);
        }
        // An empty string means no row is selected. That case shows a hint and does not start the
        // SMS activity.
        if (TextUtils.isEmpty(sb.toString())) {
            makeText("还没有选中客户哦");
            return;
        } else {
            // uri方式
            Uri uri = Uri.parse("smsto:" + sb.toString());
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", "");
            startActivity(intent);
        }
    }
    /**
     * @Title: 查询按钮点击事件
     */
    @OnClick(R.id.btn__maintenance_reminder_query)
    private void queryOnClick(android.view.View v) {
        // Resets select-all, empties and detaches the old adapter, and marks the next response as
        // first. The page 1 response then builds a new adapter with the current search text and
        // filters. The static selection array is not cleared here.
        cb__maintenance_reminder_select_all.setChecked(false);
        flag=false;
        //清除数据
        if (adapter!=null) {
            adapter.clearData();
        }
        xlv__maintenance_reminder_list.setAdapter(null);
        //设为第一次请求数据
        first = true;
        onLoad(1);

    }
    /**
     * @Title: 获取列表筛选条件名称
     */
    private void GetMaintainSlctDatas() {
        // The progress dialog is dismissed in both callbacks, so each path ends with it closed.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        String path = this.getResources().getString(R.string.service_host_address)
                + this.getString(R.string.GetMaintainSlctDatas);
        NetUtils.getNetUtils().send(path, params, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                // Fills the project popup with every project name. Only for projects whose
                // selected is "1" does it load times into the time popup and set the default box
                // texts and tags. If several projects are marked, their time names are appended
                // one after another, while twoList ends up as the last one's.
                oneList = JSONObject.parseArray(baseBean.getData(), GetMaintainSlctDatasBean.class);
                List<String> listStr = new ArrayList<>();
                List<String> listStr2 = new ArrayList<>();
                for (int i = 0; i < oneList.size(); i++) {
                    listStr.add(oneList.get(i).getName());
                    if ("1".equals(oneList.get(i).getSelected())) {
                        cb_maintenance_reminder_project.setText(oneList.get(i).getName());
                        cb_maintenance_reminder_project.setTag(oneList.get(i).getIdStr());
                        twoList = oneList.get(i).getSlctTwo();
                        for (int j = 0; j < twoList.size(); j++) {
                            listStr2.add(twoList.get(j).getName());
                            if ("1".equals(twoList.get(j).getSelected())) {
                                cb_maintenance_reminder_time.setText(twoList.get(j).getName());
                                cb_maintenance_reminder_time.setTag(twoList.get(j).getIdStr());
                            }
                        }
                    }
                }
                popProjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // Position indexes oneList directly, which holds because the popup list
                        // was built from oneList in the same order.
                        cb_maintenance_reminder_project.setText(oneList.get(position).getName());
                        cb_maintenance_reminder_project.setTag(oneList.get(position).getIdStr());
                        cb_maintenance_reminder_project.setChecked(false);
                        slctOneId = cb_maintenance_reminder_project.getTag() + "";
                        // Picking a project swaps twoList and the time popup's entries together,
                        // so a later time pick indexes into this project's options. The time
                        // shown is the project's own, so no earlier time pick is sent with it.
                        slctTwoId = null;
                        twoList = oneList.get(position).getSlctTwo();
                        List<String> timeList = new ArrayList<>();
                        for (int j = 0; j < twoList.size(); j++) {
                            timeList.add(twoList.get(j).getName());
                            if ("1".equals(twoList.get(j).getSelected())) {
                                cb_maintenance_reminder_time.setText(twoList.get(j).getName());
                                cb_maintenance_reminder_time.setTag(twoList.get(j).getIdStr());
                            }
                        }
                        popTimeList.setList(timeList);
                    }
                });
                // A click on the popup itself only unchecks the project box, so the box does not
                // stay checked once the popup is gone.
                popProjectList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cb_maintenance_reminder_project.setChecked(false);
                    }
                });
                // The list contents are set after the item listener, using the names gathered
                // above.
                popProjectList.setList(listStr);
                popTimeList.setList(listStr2);
                popTimeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // Resolves the picked position against twoList, which the last project
                        // pick or the initial load set to match this popup's entries.
                        cb_maintenance_reminder_time.setText(twoList.get(position).getName());
                        cb_maintenance_reminder_time.setTag(twoList.get(position).getIdStr());
                        cb_maintenance_reminder_time.setChecked(false);
                        // The tag is turned into a string with + "", so this id is sent in the
                        // next list request.
                        slctTwoId =cb_maintenance_reminder_time.getTag() + "";
                    }
                });
                popTimeList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cb_maintenance_reminder_time.setChecked(false);
                    }
                });
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(String error) {
                makeText(error);
                Utils.getUtils().dismissDialog();
            }
        });
    }
    /**
     * @description获取保养提醒列表
     * @param page 分页
     */
    private void GetMaintainRemindList(final int page) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("vagueStr", et_maintenance_reminder_search.getText().toString());
        params.addBodyParameter("slctOneId", slctOneId);
        params.addBodyParameter("slctTwoId", slctTwoId);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", "5");

        String path = this.getResources().getString(R.string.service_host_address)
                + this.getString(R.string.GetMaintainRemindList);
        NetUtils.getNetUtils().send(path, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                list = JSONObject.parseArray(baseBean.getData(), GetMaintainRemindListBean.class);
                // After a reset, the first response creates the adapter, registers this screen for
                // CheckAll callbacks and attaches it to the list.
                if (first) {
                    first = false;
                    adapter = new MaintenanceReminderAdapter<>(MaintenanceReminderUI.this);
                    adapter.setCheckedAllListener(MaintenanceReminderUI.this);
                    xlv__maintenance_reminder_list.setAdapter(adapter);
                }
                // Page 1 replaces the rows; any other page is appended to those already shown.
                if (page == 1) {
                    adapter.setList(list);
                } else {
                    adapter.addList(list);
                }
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(String error) {
                makeText(error);
                Utils.getUtils().dismissDialog();
            }
        });
    }
    /**
     * @description推送保养提醒
     * @param remindId 提醒id
     * @param position 列表位置
     */
    public void pushMaintainRemind(String remindId, final int position) {
        // Sends the reminder id to the push service.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("remindId", remindId);
        String path = this.getResources().getString(R.string.service_host_address)
                + this.getString(R.string.PushMaintainRemind);
        NetUtils.getNetUtils().send(path, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                PushMaintainRemindBean bean = JSONObject.parseObject(baseBean.getData(), PushMaintainRemindBean.class);
                makeText("推送成功");
                // On success, it makes the same reset as the query button and reloads page 1, so
                // the list reflects the server state after the push.
                cb__maintenance_reminder_select_all.setChecked(false);
                flag=false;
                //清除数据
                if (adapter!=null) {
                    adapter.clearData();
                }
                xlv__maintenance_reminder_list.setAdapter(null);
                //设为第一次请求数据
                first = true;
                onLoad(1);
                Utils.getUtils().dismissDialog();

            }

            @Override
            public void onFailure(String error) {
                makeText(error);
                Utils.getUtils().dismissDialog();
            }
        });
    }
    /**
     * @descriptionXListView加载分页数据
     * @param page 分页
     */
    @Override
    public void onLoad(int page) {
        GetMaintainRemindList(page);
    }

    @Override
    public void CheckAll(SparseBooleanArray checkall) {
//                检查数组是否是全部为false
        if (checkall.indexOfValue(true)<0) {
            if (cb__maintenance_reminder_select_all.isChecked()) {
                flag=false;
                cb__maintenance_reminder_select_all.setChecked(false);
            }
        }else if(checkall.indexOfValue(false)<0){
            if (!cb__maintenance_reminder_select_all.isChecked()) {
                flag=true;
                cb__maintenance_reminder_select_all.setChecked(true);
            }
        }else if (checkall.indexOfValue(false)>=0&&checkall.indexOfValue(true)>=0){
            if (cb__maintenance_reminder_select_all.isChecked()) {
                flag=false;
                cb__maintenance_reminder_select_all.setChecked(false);
            }
        }

    }
}
