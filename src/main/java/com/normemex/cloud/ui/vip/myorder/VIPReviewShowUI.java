/*
 * Shows the review of one points order, fetched from the server by the order ID in the intent.
 * prepareData makes both rating bars read-only and starts the request. On success the response
 * data becomes a GetPlantIntegralCommentsBean, and its integral field is parsed again into list
 * items for the adapter. The courier and service scores each set a star count and a text label. A
 * progress dialog is shown before the request and dismissed on both success and failure.
 */
package com.normemex.cloud.ui.vip.myorder;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.VIPReviewShowAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetPlantIntegralCommentsBean;
import com.normemex.cloud.beans.VIPMyorderEveluateIntegralBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.views.progress.CustomRatingbar;
import com.lidroid.mutils.views.MyListView;

import java.util.List;

/**
 * 查看评价
 */
@ContentView(R.layout.cloud_vip_review_show)
public class VIPReviewShowUI extends BaseUI {

    @ViewInject(R.id.order_image)
    private ImageView orderImage;//商家的标示
    @ViewInject(R.id.xlv_cloud_vip_my_order_evaluate_show)
    private MyListView xlv_cloud_vip_my_order_evaluate_show;

    @ViewInject(R.id.rb_cloud_vip_courier)
    private CustomRatingbar rb_cloud_vip_courier;//快递星星

    @ViewInject(R.id.cloud_vip_couriercomments)
    private TextView cloud_vip_couriercomments;//快递<非常差  差  一般 好 非常好>
    @ViewInject(R.id.rb_cloud_vip_service)
    private CustomRatingbar rb_cloud_vip_service;//服务星星
    @ViewInject(R.id.cloud_vip_servicecomments)
    private TextView cloud_vip_servicecomments;//服务<非常差  差  一般 好 非常好>

    private BitmapUtils bitmapUtils;

    private VIPReviewShowAdapter vipReviewShowAdapter;

    private GetPlantIntegralCommentsBean bean;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("查看评价");
        setMenuVisibility();
        this.bitmapUtils = new BitmapUtils();
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
        bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
        // The adapter is attached with no data; rows appear only once setDate is called in the
        // network callback.
        vipReviewShowAdapter = new VIPReviewShowAdapter(this);
        xlv_cloud_vip_my_order_evaluate_show.setAdapter(vipReviewShowAdapter);
    }

    /**
     * These hold the raw score strings from the last response and are fields because the anonymous
     * callback must assign them, which it could not do to locals.
     */
    String courierComments = "";//快递评价
    String serviceComments = "";//服务评价

    @Override
    protected void prepareData() {
        rb_cloud_vip_courier.setClickable(false);
        rb_cloud_vip_courier.setOnTouchListener(null);
        rb_cloud_vip_service.setClickable(false);
        rb_cloud_vip_service.setOnTouchListener(null);
        GetPlantIntegralComments();
    }

    /**
     * 得到 查看评价的评价
     */
    private void GetPlantIntegralComments() {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        RequestParams params = new RequestParams();
        // The body carries application.getC() under "c" and the intent extra "orderID" under the
        // same name.
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("orderID", getIntent().getStringExtra("orderID"));
        // The host address and the comments path are joined by concat with no separator, so any
        // slash must already be in one of the two strings.
        String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_plantIntegral_comments));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                bean = JSONObject.parseObject(baseBean.getData(),
                        GetPlantIntegralCommentsBean.class);
                // integral is itself a JSON string, so it needs a second parse into a typed list
                // before the adapter can use it.
                List<VIPMyorderEveluateIntegralBean> list = JSONObject.parseArray(bean.getIntegral(),
                        VIPMyorderEveluateIntegralBean.class);
                vipReviewShowAdapter.setDate(list);

                courierComments = bean.getCourierComments();
                serviceComments = bean.getServiceComments();
                // A score from "1" to "5" sets that many stars and a label from 非常差 up to 非常好, so
                // "4" gives four stars and 好. Any other string falls to default and leaves the bar
                // and label as they were. Switching on a null String throws NullPointerException,
                // because the switch calls hashCode.
                switch (courierComments) {
                    case "1":
                        rb_cloud_vip_courier.setRating(1);
                        cloud_vip_couriercomments.setText("非常差");
                        break;
                    case "2":
                        rb_cloud_vip_courier.setRating(2);
                        cloud_vip_couriercomments.setText("差");
                        break;
                    case "3":
                        rb_cloud_vip_courier.setRating(3);
                        cloud_vip_couriercomments.setText("一般");
                        break;
                    case "4":
                        rb_cloud_vip_courier.setRating(4);
                        cloud_vip_couriercomments.setText("好");
                        break;
                    case "5":
                        rb_cloud_vip_courier.setRating(5);
                        cloud_vip_couriercomments.setText("非常好");
                        break;
                    default:
                        break;
                }

                // Same mapping as the courier score, applied to the service bar and its label.
                switch (serviceComments) {
                    case "1":
                        rb_cloud_vip_service.setRating(1);
                        cloud_vip_servicecomments.setText("非常差");
                        break;
                    case "2":
                        rb_cloud_vip_service.setRating(2);
                        cloud_vip_servicecomments.setText("差");
                        break;
                    case "3":
                        rb_cloud_vip_service.setRating(3);
                        cloud_vip_servicecomments.setText("一般");
                        break;
                    case "4":
                        rb_cloud_vip_service.setRating(4);
                        cloud_vip_servicecomments.setText("好");
                        break;
                    case "5":
                        rb_cloud_vip_service.setRating(5);
                        cloud_vip_servicecomments.setText("非常好");
                        break;
                    default:
                        break;
                }
                // The dialog is closed only after the list and both ratings have been updated.
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the message is shown through makeText and the dialog is closed. The
                // list stays empty and both ratings keep their layout state.
                makeText(msg);
                Utils.getUtils().dismissDialog();
            }
        });
    }
}
