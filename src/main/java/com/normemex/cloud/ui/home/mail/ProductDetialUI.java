/*
 * Shows a product's title, price, HTML introduction and image banner, and can post an add-to-cart
 * request for it. setControlBasis picks the product from one of three sources: PointsProductUI's
 * static bean when the "from" extra names that screen, otherwise a serializable
 * "commodityInfoBean" extra, otherwise ProduceCenterDetialUI's static bean. The source also
 * decides the price format (points or ¥) and the claType that purchaseAdd sends. All display work
 * happens in setControlBasis, and prepareData is empty.
 */
package com.normemex.cloud.ui.home.mail;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.mutils.banner.BannerUtils;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CommodityInfoBean;
import com.normemex.cloud.beans.ImageBean;
import com.normemex.cloud.beans.ShoppingBean;
import com.normemex.cloud.ui.home.produce.ProduceCenterDetialUI;
import com.normemex.cloud.ui.shopping.OrderCheckUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 * 
 */
@ContentView(R.layout.cloud_product_detial)
public class ProductDetialUI extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.vp_cloud_product)
    private ViewPager vp_cloud_product;

    @ViewInject(R.id.wv_introduce)
    private WebView wv_introduce;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.tv_price)
    private TextView tv_price;

    /**
     * Set once in setControlBasis and read by both purchase methods; it may be the same object
     * that a static field in another screen holds.
     */
    private CommodityInfoBean commodityInfoBean;

    @Override
    protected void back() {
        this.finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("产品详情");

        String invokerActivity = getIntent().getStringExtra("from");
        getIntent().getStringExtra("");
        // The null check covers callers that pass no "from" extra; they fall into the ¥-priced
        // branch.
        if (invokerActivity != null && invokerActivity.equals("PointsProductUI")) {
            // 从PointsProductUI跳转过来的
            commodityInfoBean = PointsProductUI.cmmodityInfoBean;
            tv_price.setText(commodityInfoBean.getPrice() + "积分 ");
        } else {
            // A bean passed in the Intent takes precedence, and ProduceCenterDetialUI's static
            // field is used only when none is passed.
            if (getIntent().getSerializableExtra("commodityInfoBean") == null) {
                commodityInfoBean = ProduceCenterDetialUI.cmmodityInfoBean;
                tv_price.setText("¥ " + commodityInfoBean.getPrice());
            } else {
                commodityInfoBean = (CommodityInfoBean) getIntent().getSerializableExtra("commodityInfoBean");
                tv_price.setText("¥ " + commodityInfoBean.getPrice());
            }

            // 从ProduceCenterDetialUI跳转过来的
        }

        // 介绍
        tv_title.setText(commodityInfoBean.getTitle());
        // The introduction field holds HTML markup, which is loaded straight from the string
        // rather than fetched from a URL.
        wv_introduce.loadDataWithBaseURL(null, commodityInfoBean.getIntroductions(), "text/html", "UTF-8", null);

        // Unlike in PointsProductUI, no RadioGroup is given to this banner.
        BannerUtils<ImageBean> bannerUtils = new BannerUtils<ImageBean>();
        bannerUtils.setActivity(this);
        bannerUtils.setViewPager(vp_cloud_product);
        bannerUtils.setList(commodityInfoBean.getListImage());
        bannerUtils.setDrawable(R.drawable.sl_dian);
        bannerUtils.setDefaultImg(R.drawable.points_produce_default);

        // Failures while building the banner are only logged, so the title, price and introduction
        // set above still show.
        try {
            bannerUtils.info();
        } catch (Exception e) {
            Log.e(e.getMessage());
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onClick(View v) {
        // Only btn_purchase_add is handled; any other view routed here falls through to default.
        switch (v.getId()) {
        case R.id.btn_purchase_add:
            Log.e("btn_purchase_add");
            purchaseAdd();
            break;
        default:
            break;
        }
    }

    /**
     * Builds one checked item from the product and its first image and opens OrderCheckUI; unlike
     * PointsProductUI's version, it passes no quantity, stock or "total".
     */
    private void purchaseByPoints() {
        List<ShoppingBean> shopList = new ArrayList<ShoppingBean>();
        ShoppingBean bean = new ShoppingBean();
        bean.setChecked(true);
        bean.setCommodityID(commodityInfoBean.getCommodityID());
        bean.setImageBig(commodityInfoBean.getListImage().get(0).getImageBig());
        bean.setPrice(commodityInfoBean.getPrice());
        bean.setTitle(commodityInfoBean.getTitle());
        shopList.add(bean);

        Intent intent = new Intent(ProductDetialUI.this, OrderCheckUI.class);
        intent.putExtra("shopping", (Serializable) shopList);
        startActivity(intent);

    }

    /**
     * Posts to the same collection endpoint as PointsProductUI.purchaseAdd, but without any stock
     * check first; the toast and dialog handling match that method.
     */
    private void purchaseAdd() {

        Utils.getUtils().showProgressDialog(ProductDetialUI.this, null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("type", "2");// 2：加入购物车
        // claType 2 marks an ordinary product, 1 a points item (opened from PointsProductUI). No
        // quantity is sent.
        params.addBodyParameter("claType", "PointsProductUI".equals(getIntent().getStringExtra("from")) ? "1" : "2");// 2：商品
        params.addBodyParameter("operating", "1");// 这个我们都传1
        params.addBodyParameter("collectionID", commodityInfoBean.getCommodityID());// 产品ID

        String url = getResources().getString(R.string.service_host_address) + getString(R.string.collection);
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                makeText("成功加入到购物车");
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(String msg) {
                makeText(msg);
                Utils.getUtils().dismissDialog();
            }
        });
    }
}
