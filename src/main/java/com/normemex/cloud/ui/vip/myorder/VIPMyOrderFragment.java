/*
 * One tab of the member's order list, filtered by the status id of the SortBean it is built with.
 * The XListView requests pages through onLoad(page). getVipMyOrderList fetches six orders per page
 * and replaces or appends the adapter's rows. A scroll listener keeps the "current/total" page
 * label in step, sharing nowPage and totalPages with the fetch callback. Tapping a row opens the
 * order's detail screen. The adapter's row action cancels the order or confirms receipt depending
 * on its state, and those two calls, like onResume, call the list view's onLoad again.
 */
package com.normemex.cloud.ui.vip.myorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.VIPMyOrderAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CommodityIntegralBean;
import com.normemex.cloud.beans.SortBean;
import com.normemex.cloud.beans.VipMyOrderBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseFragment;
import com.normemex.utils.ErrorUtils;

import java.util.List;

/**
 * The fragment receives its SortBean through a constructor instead of arguments, and the lint
 * suppression covers that constructor.
 */
@SuppressLint("ValidFragment")
public class VIPMyOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.cloud_vip_myorder_f_mlv)
    private XListView cloud_vip_myorder_f_mlv;

    @ViewInject(R.id.iv_return_top_my)
    private ImageView iv_return_top_my;

    // 当前页
    private int       nowPage   = 1;

    // 总页数
    private int       totalPages;

    /**
     * Supplies the status filter that is sent with each list request.
     */
    private SortBean sortBean;
    private VIPMyOrderAdapter vipMyOrderAdapter;

    @ViewInject(R.id.tv_totalpage2)
    private TextView tv_totalpage2;

    public VIPMyOrderFragment(SortBean sortBean) {
        this.sortBean=sortBean;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // With a null parent, the layout's root params are not resolved against the container.
        view = inflater.inflate(R.layout.cloud_vip_myorder_f, null);
    }

    @Override
    protected void setControlBasis() {
        vipMyOrderAdapter = new VIPMyOrderAdapter(getActivity());
        cloud_vip_myorder_f_mlv.setAdapter(vipMyOrderAdapter);
        cloud_vip_myorder_f_mlv.setOnItemClickListener(this);
        // The list view passes the page it wants; the fetch treats page 1 as a refresh and any
        // other page as more rows.
        cloud_vip_myorder_f_mlv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoad(int page) {
                getVipMyOrderList(page);
            }
        });
         // This is the action inside an order row, separate from tapping the row itself. State "1"
         // cancels the order; every other state posts a receipt confirmation.
         vipMyOrderAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 if("1".equals(vipMyOrderAdapter.getItem(position).getState())){
                     cancel(vipMyOrderAdapter.getItem(position).getOrderID());
                 }else {
                     receivingOrder(vipMyOrderAdapter.getItem(position).getOrderID());
                 }

             }
         });
        cloud_vip_myorder_f_mlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                int lastItemId = cloud_vip_myorder_f_mlv.getLastVisiblePosition();
                // Example: with last visible position 13, 13 % 10 is 3, which is not 0, so the
                // label becomes page 13 / 6 + 1 = 3 of totalPages. Positions that are multiples of
                // 10 skip the update, as does any position while totalPages is still 0. The
                // divisor 6 matches the request limit.
                int currentPage = lastItemId % 10;
                if ((currentPage != 0) && (totalPages != 0)) {
                    // The label is rewritten only when the computed page changes, not on every
                    // scroll event.
                    if (nowPage != lastItemId / 6 + 1) {
                        nowPage = lastItemId / 6 + 1;
                        tv_totalpage2.setText(nowPage + "/" + totalPages);
                    }
                }
            }
        });
    }
    @Override
    protected void prepareData() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume calls the list view's onLoad, the same call used after a cancel or receipt
        // succeeds.
        cloud_vip_myorder_f_mlv.onLoad();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent =new Intent(getActivity(),VIPMyOrderListUI.class);
        // The row id is used as the index into the adapter's list. The order id and state go as
        // extras; VIPMyOrderListUI uses them to choose which order to fetch and which buttons to
        // show.
        intent.putExtra("orderID",vipMyOrderAdapter.getList().get((int) id).getOrderID());
        intent.putExtra("state",vipMyOrderAdapter.getList().get((int) id).getState());
        startActivity(intent);
    }

    @OnClick(R.id.cloud_ll_linearlayout2)
    private void returnOnClick(View v) {
       // Scrolls the list back to its first row.
       cloud_vip_myorder_f_mlv.setSelection(0);
    }

    /**
     * 获取订单列表
     * @param page 页数
     */
    private void getVipMyOrderList(final int page) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        // The body sends a fixed type "2", the SortBean status, the requested page and a page size
        // of six.
        params.addBodyParameter("type", "2");
        params.addBodyParameter("status", sortBean.getBaseMenuBeanID());
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", "6");
        String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_plantorder_list));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {

                // Each order carries its goods as a JSON string, which is parsed a second time
                // into CommodityIntegralBean objects and stored on the order for the adapter.
                List<VipMyOrderBean> list = JSONArray.parseArray(baseBean.getData(), VipMyOrderBean.class);
                for(int i =0;i<list.size();i++){
                    list.get(i).setCommoditysList(JSONArray.parseArray(list.get(i).getCommoditys(), CommodityIntegralBean.class));
                }
                // Page 1 replaces the rows, so a reload does not duplicate them; later pages
                // append.
                if (page == 1) {
                    vipMyOrderAdapter.setList(list);
                } else {
                    vipMyOrderAdapter.addList(list);
                }
                if (list.size() != 0) {
                    // The total page count is read from the first order of the page;
                    // Integer.parseInt throws NumberFormatException if that text is not a whole
                    // number.
                    totalPages = Integer.parseInt(list.get(0)
                            .getTotalPages());
                    // The label is set to "1/total" only while nowPage is still 1; after that the
                    // scroll handler owns the label.
                    if (nowPage == 1) {
                        tv_totalpage2.setText("1" + "/" + totalPages);
                    }
                    tv_totalpage2.setVisibility(View.VISIBLE);
                } else if (vipMyOrderAdapter.getList().size()==0) {
                    tv_totalpage2.setVisibility(View.GONE);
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
     * 收货
     * @param orderID 订单ID
     */
    private void receivingOrder(String orderID) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("orderID", orderID);
        String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.receivingOrder));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            public void onSuccess(BaseBean baseBean) {
                makeText("收货成功");
                // After a confirmed receipt the list view's onLoad is called, so the rows can pick
                // up the new state.
                cloud_vip_myorder_f_mlv.onLoad();
            }

            public void onFailure(String msg) {
                makeText(msg);
                Utils.getUtils().dismissDialog();
            }
        });
    }

    /**
     * 订单取消
     * @param orderID 订单ID
     */
    private void cancel(String orderID) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("orderID", orderID);
        String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.cancelorder));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            public void onSuccess(BaseBean baseBean) {
                makeText("订单取消成功");
                cloud_vip_myorder_f_mlv.onLoad();
            }
            public void onFailure(String msg) {
                // Unlike the other failure paths here, the message is mapped through ErrorUtils
                // before it is shown as a long toast.
                Toast.makeText(getActivity(), ErrorUtils.getErrorUtils().get(msg), Toast.LENGTH_LONG).show();
                Utils.getUtils().dismissDialog();
            }
        });
    }
}
