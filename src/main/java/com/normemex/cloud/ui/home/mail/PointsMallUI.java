/*
 * Builds the tabbed points mall. prepareData fetches the sort list (type "2"), puts an "all" sort
 * with an empty ID in front, and attaches a PageFragment to every sort. It then hands the list,
 * scroll view, radio group, cursor and ViewPager to BasePageUtils and calls info() after all of
 * them are set. Each PageFragment loads its own commodities page by page, filtered by its sort ID,
 * and opens PointsProductUI on tap. setControlBasis also stores the activity in a static field
 * that getPointsMallUI returns.
 */
package com.normemex.cloud.ui.home.mail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.adapter.OnItemGridClickListener;
import com.lidroid.mutils.fragpage.BasePageFragment;
import com.lidroid.mutils.fragpage.BasePageUtils;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.PointsMallZAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CommodityIntegralBean;
import com.normemex.cloud.beans.SortBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

/**
 * 积分商城
 */
@ContentView(R.layout.cloud_vip_myorder)
public class PointsMallUI extends BaseUI {
    /**
     * Holds the instance last passed through setControlBasis until another instance overwrites it.
     */
    private static PointsMallUI pointsMallUI;
    @ViewInject(R.id.hsv_mentor_list)
    private HorizontalScrollView hsv_mentor_list;
    @ViewInject(R.id.rg_cloud_point_center)
    private RadioGroup rg_cloud_point_center;
    @ViewInject(R.id.v_cloud_point_center_curson)
    private View v_cloud_point_center_curson;
    @ViewInject(R.id.vp_cloud_point_center)
    private ViewPager vp_cloud_point_center;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("积分商城");
        pointsMallUI = this;
    }

    public static PointsMallUI getPointsMallUI() {
        return pointsMallUI;
    }

    @Override
    protected void prepareData() {
        Utils.getUtils().showProgressDialog(this, null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("type", "2");
        String url = getResources().getString(R.string.service_host_address) + getString(R.string.get_sort);
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Synthetic "全部" (all) sort; its empty ID makes the page fragment skip the sortID
                // filter.
                SortBean sortBean = new SortBean();
                sortBean.setSortID("");
                sortBean.setTitle("全部");
                List<SortBean> list = JSONObject.parseArray(baseBean.getData(), SortBean.class);
                // Both branches put the synthetic sort at index 0, so 3 sorts from the server give
                // 4 tabs with "全部" first.
                if (list.size() > 0)
                    list.add(0, sortBean);
                else
                    list.add(sortBean);
                // Each sort carries its own PageFragment, built before the list reaches
                // BasePageUtils.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setFragment(new PageFragment(list.get(i)));
                }
                // Every setter runs before info(), once the list with its fragments is complete.
                BasePageUtils<SortBean> basePageUtils = new BasePageUtils<>();
                basePageUtils.setActivity(getActivity());
                basePageUtils.setHorizontalScrollView(hsv_mentor_list);
                basePageUtils.setRadioGroup(rg_cloud_point_center);
                basePageUtils.setCursor(v_cloud_point_center_curson);
                basePageUtils.setViewPager(vp_cloud_point_center);
                basePageUtils.setList(list);
                basePageUtils.setRadioButton00(R.id.radio_button00);
                basePageUtils.setRadioLayoutID(R.layout.mentor_list_rb);
                basePageUtils.info();
                // The dialog closes only after the tabs have been set up.
                Utils.getUtils().dismissDialog();

            }

            @Override
            public void onFailure(String msg) {
                // On failure no tabs are built; the message is shown and the dialog closed.
                makeText(msg);
                Utils.getUtils().dismissDialog();
            }
        });
    }

    /**
     * A non-static inner class, so it reads c through PointsMallUI.this.application. ValidFragment
     * is suppressed because of that and because of the custom constructor.
     */
    @SuppressLint("ValidFragment")
    private class PageFragment extends BasePageFragment<SortBean> {
        @ViewInject(R.id.cloud_points_mall_f_item_mlv)
        private XListView cloud_points_mall_f_item_mlv;
        private PointsMallZAdapter<CommodityIntegralBean> pointsMallZAdapter;

        public PageFragment(SortBean baseMenuBean) {
            // The sort is stored by BasePageFragment and read back as baseMenuBean when requests
            // are built.
            super(baseMenuBean);
        }

        @Override
        protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
            view = inflater.inflate(R.layout.cloud_points_mall_f_item, null);
        }

        @Override
        protected void setControlBasis() {
            // prepareData dereferences this adapter, so it must run after this method.
            pointsMallZAdapter = new PointsMallZAdapter<>(2);
            cloud_points_mall_f_item_mlv.setAdapter(pointsMallZAdapter);
        }

        @Override
        protected void prepareData() {
            pointsMallZAdapter.setOnItemGridClickListener(new OnItemGridClickListener<CommodityIntegralBean>() {
                @Override
                public void OnItemClick(CommodityIntegralBean bean, int position) {
                    Log.e("position = " + position);
                    Intent intent = new Intent(getActivity(), PointsProductUI.class);
                    intent.putExtra("commodityID", bean.getCommodityID());
                    getActivity().startActivity(intent);
                }
            });
            cloud_points_mall_f_item_mlv.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onLoad(int page) {
                    getCommodityIntegral(page);
                }
            });
        }

        private void getCommodityIntegral(final int page) {
            Utils.getUtils().showProgressDialog(getActivity(), null);
            RequestParams params = new RequestParams();
            params.addBodyParameter("c", PointsMallUI.this.application.getC());
            params.addBodyParameter("type", "1");
            // The "全部" tab's empty ID leaves sortID out of the request.
            if (!"".equals(baseMenuBean.getBaseMenuBeanID()))
                params.addBodyParameter("sortID", baseMenuBean.getBaseMenuBeanID());
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("limit", "10");
            String url = getResources().getString(R.string.service_host_address) + getString(R.string.get_commodity_integral);
            NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    List<CommodityIntegralBean> list = JSONObject.parseArray(baseBean.getData(), CommodityIntegralBean.class);
                    // The parsed page goes to the list view as well as to the adapter.
                    cloud_points_mall_f_item_mlv.setList(list);
                    // Page 1 replaces the tab's items; later pages append to them.
                    if (page == 1)
                        pointsMallZAdapter.setList(list);
                    else
                        pointsMallZAdapter.addList(list);
                    Utils.getUtils().dismissDialog();
                }

                @Override
                public void onFailure(String msg) {
                    // Failure leaves the tab's current items unchanged.
                    makeText(msg);
                    Utils.getUtils().dismissDialog();
                }
            });
        }
    }


}
