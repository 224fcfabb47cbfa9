/*
 * Third step of the car picker: lists the emission values available for the chosen model and
 * passes the pick on to CarYearSelectUI. setControlBasis reads the brand and model from the
 * Intent, fills the header and starts the request. prepareData creates the adapter that the
 * response is written into and registers the click listener. A click forwards the brand, the
 * model, the chosen emission and the entrance extra. When the caller supplied a CarBean, the click
 * also records the emission on it and forwards it with the change extra.
 */
package com.normemex.cloud.ui.home.oil;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.CarModelAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CarBean;
import com.normemex.cloud.beans.CarBrandsBean;
import com.normemex.cloud.beans.CarEmissionBean;
import com.normemex.cloud.beans.CarModeListBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

/**
 * 排量选择
 */
@ContentView(R.layout.cloud_car_year_seclet)
public class CarEmissionSelectUI extends BaseUI implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.cloud_car_year_select_lv)
    private ListView cloud_car_year_select_lv;

    /**
     * Created in prepareData but filled by the callback started in setControlBasis, so it must
     * exist by the time the response arrives; its list holds CarEmissionBean items, which
     * onItemClick casts back.
     */
    private CarModelAdapter carModelAdapter;

    @ViewInject(R.id.tv_cloud_car_year_seclet_top)
    private TextView tv_cloud_car_year_seclet_top;

    @ViewInject(R.id.car_image)
    private ImageView mCarImage;
    @ViewInject(R.id.car_name_first)
    private TextView mCarNameFirst;
    @ViewInject(R.id.car_name_second)
    private TextView mCarNameSecond;
    private CarModeListBean model;
    private CarBrandsBean car;
    private BitmapUtils bitmapUtils;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("排量选择");
        bitmapUtils = new BitmapUtils();
        // model and car are both dereferenced below and by the request, so these Parcelable extras
        // are required.
        model = getIntent().getParcelableExtra("model");
        car = getIntent().getParcelableExtra("car");
        mCarNameFirst.setText(car.getTitle());
        mCarNameSecond.setText(model.getTitle());
        bitmapUtils.display(mCarImage, car.getThumbnail());
        tv_cloud_car_year_seclet_top.setText("请选择排量");
        getCarEmlList();
    }

    @Override
    protected void prepareData() {
        carModelAdapter = new CarModelAdapter(this, "model");
        cloud_car_year_select_lv.setAdapter(carModelAdapter);
        cloud_car_year_select_lv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CarYearSelectUI.class);
        // A CarBean extra is present only on some entries into the flow. When it is, the clicked
        // row's emission is written into it before it is forwarded, next to the brand and model
        // that the earlier screens record.
        if (getIntent().getSerializableExtra("CarBean") != null) {
            ((CarBean) getIntent().getSerializableExtra("CarBean")).setOutputVolume(((CarEmissionBean) carModelAdapter.getList().get(position)).getEmission());
            intent.putExtra("CarBean", getIntent().getSerializableExtra("CarBean"));
            intent.putExtra("change",getIntent().getStringExtra("change"));
        }
        // The next screen gets a fixed from value of "year", while CarModelsSecletUI sends "model"
        // to this screen.
        intent.putExtra("from", "year");
        intent.putExtra("car", car);
        intent.putExtra("model", model);
        intent.putExtra("entrance", getIntent().getStringExtra("entrance"));
        // The emission also travels as a plain string extra, so it reaches the next screen even
        // when no CarBean was passed in.
        intent.putExtra("emission", ((CarEmissionBean) carModelAdapter.getList().get(position)).getEmission());
        startActivity(intent);
    }

    //获取排量列表
    private void getCarEmlList() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        // Emissions are requested only for the chosen model, identified by its model id.
        params.addBodyParameter("modelID", model.getModelID());
        String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_emission));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                // The data field is parsed as a JSON array of CarEmissionBean; the order of this
                // list is what the click position indexes.
                List<CarEmissionBean> list = JSONObject.parseArray(baseBean.getData(), CarEmissionBean.class);
                carModelAdapter.setList(list);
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
