/*
 * Shows a list of accessories for the car chosen in earlier steps. setControlBasis reads the
 * brand, model, year id and emission from the launching Intent and fills the header. prepareData
 * attaches an empty CarSearchListAdapter, and each onResume posts a request whose parsed result is
 * handed to that adapter. The request reads car, model, emission and yearID, so those extras must
 * have been read before onResume fetches.
 */
package com.normemex.cloud.ui.home.oil;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.CarSearchListAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CarBrandsBean;
import com.normemex.cloud.beans.CarModeListBean;
import com.normemex.cloud.beans.CommodityAccessoriesBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

@ContentView(R.layout.cloud_car_search_list)
public class CarAboutSerchList extends BaseUI {

    @ViewInject(R.id.cloud_car_search_list_lv)
    private ListView cloud_car_search_list_lv;
    /**
     * Filled only by the network callback, which passes the model id and year id along with the
     * rows.
     */
    private CarSearchListAdapter carSearchListAdapter;
    private BitmapUtils bitmapUtils;
    @ViewInject(R.id.car_image)
    private ImageView mCarImage;
    @ViewInject(R.id.car_name_first)
    private TextView mCarNameFirst;
    @ViewInject(R.id.car_name_second)
    private TextView mCarNameSecond;
    private CarBrandsBean car;
    private CarModeListBean model;
    private String yearID;
    private String emission;
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("相关配件");
        bitmapUtils = new BitmapUtils();
        // car and model are dereferenced right below and again in the request, so an Intent
        // without these Parcelable extras fails here; yearID and emission are only passed on to
        // the request.
        car = getIntent().getParcelableExtra("car");
        model = getIntent().getParcelableExtra("model");
        yearID = getIntent().getStringExtra("yearID");
        emission = getIntent().getStringExtra("emission");
        mCarNameFirst.setText(car.getTitle());
        mCarNameSecond.setText(model.getTitle());
        bitmapUtils.display(mCarImage, car.getThumbnail());
    }

    @Override
    protected void prepareData() {
        carSearchListAdapter = new CarSearchListAdapter(this);
        cloud_car_search_list_lv.setAdapter(carSearchListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once in prepareData reloads the list each time the screen
        // comes back to the front.
        getCommodityAccessories();
    }

    /**
     * 获取配件列表
     */
    private void getCommodityAccessories() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        // The request identifies the car by brand id, model id, emission and year, with type fixed
        // to "1".
        params.addBodyParameter("type", "1");
        params.addBodyParameter("brandID", car.getBrandID());
        params.addBodyParameter("modelID", model.getModelID());
        params.addBodyParameter("emission", emission);
        params.addBodyParameter("year", yearID);
        // The endpoint is the configured host string with the accessories path appended.
        String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_commodity_accessories));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                // The response's data field is parsed as a JSON array of CommodityAccessoriesBean
                // and handed to the adapter in one call, together with the model id and year id.
                List<CommodityAccessoriesBean> list = JSONArray.parseArray(baseBean.getData(), CommodityAccessoriesBean.class);

                carSearchListAdapter.setList(list, model.getModelID(), yearID);
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the message is shown and the adapter is not touched, so the list
                // keeps whatever it held.
                makeText(msg);
                Utils.getUtils().dismissDialog();
            }
        });
    }

}
