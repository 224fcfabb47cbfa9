/*
 * Second step of the car picker: lists the models of the brand chosen in CarSelectUI and opens
 * CarEmissionSelectUI for the tapped one. setControlBasis reads the brand from the Intent, shows
 * it in the header, attaches the adapter and click listener, then requests the models. The server
 * groups models, and the callback flattens the groups into one list, tagging the first model of
 * each group with the group title. A click forwards the brand, the chosen model and the entrance
 * extra. When a CarBean was passed in, the click also records the model id and title on it and
 * forwards it with the change extra.
 */
package com.normemex.cloud.ui.home.oil;

import android.content.Intent;
import android.os.Parcelable;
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
import com.normemex.cloud.adapter.CarModelSeceltAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CarBean;
import com.normemex.cloud.beans.CarBrandsBean;
import com.normemex.cloud.beans.CarModeBean;
import com.normemex.cloud.beans.CarModeListBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 *  车型选择
 */
@ContentView(R.layout.cloud_car_models_seclet)
public class CarModelsSecletUI extends BaseUI implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.cloud_car_model_select_lv)
    private ListView cloud_car_model_select_lv;
    @ViewInject(R.id.car_iamge)
    private ImageView mCarImage;
    @ViewInject(R.id.car_name)
    private TextView mCarName;
    /**
     * Holds the flattened CarModeListBean list, and a click position indexes straight into it.
     */
    private CarModelSeceltAdapter carModelSeceltAdapter;
    private BitmapUtils bitmapUtils;
    private CarBrandsBean car;
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("车型选择");
        bitmapUtils = new BitmapUtils();
        car = getIntent().getParcelableExtra("car");
        mCarName.setText("您已选择：" + car.getTitle());
        bitmapUtils.display(mCarImage, car.getThumbnail());
        // The adapter and listener are attached before the request is sent, so the callback has an
        // adapter to fill.
        carModelSeceltAdapter = new CarModelSeceltAdapter(this);
        cloud_car_model_select_lv.setAdapter(carModelSeceltAdapter);
        cloud_car_model_select_lv.setOnItemClickListener(this);
        if (car!= null){
            getCarModeList();
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CarEmissionSelectUI.class);
        if (getIntent().getSerializableExtra("CarBean") != null) {
            ((CarBean) getIntent().getSerializableExtra("CarBean")).setCarID(carModelSeceltAdapter.getList().get(position).getModelID());
            ((CarBean) getIntent().getSerializableExtra("CarBean")).setCarModels(carModelSeceltAdapter.getList().get(position).getTitle());
            intent.putExtra("CarBean", getIntent().getSerializableExtra("CarBean"));
            intent.putExtra("change", getIntent().getStringExtra("change"));
        }
        // from is "model" here, while CarEmissionSelectUI sends "year" to the step after it.
        intent.putExtra("from", "model");
        intent.putExtra("car", car);
        // The element is cast to Parcelable because CarEmissionSelectUI reads it back with
        // getParcelableExtra("model").
        intent.putExtra("model", (Parcelable) carModelSeceltAdapter.getList().get(position));
        intent.putExtra("entrance", getIntent().getStringExtra("entrance"));

        startActivity(intent);
    }

    //获取车型列表
    private void getCarModeList() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("brandID", car.getBrandID());
        String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_model));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CarModeListBean> carmodelist = new ArrayList<>();
                // Each group's models arrive as a nested JSON array inside its models field, so
                // that field is parsed a second time and stored on the group with setCarmodelist.
                List<CarModeBean> list = JSONObject.parseArray(baseBean.getData(), CarModeBean.class);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCarmodelist(JSONObject.parseArray(list.get(i).getModels(), CarModeListBean.class));
                    // Only the first model of a non-empty group gets title2, set to the group
                    // title, and an empty group adds no rows and no title. Example: groups A with
                    // 3 models and B with 2 give a flat list of 5, where positions 0 and 3 carry A
                    // and B.
                    if (list.get(i).getCarmodelist().size() > 0) {
                        list.get(i).getCarmodelist().get(0).setTitle2(list.get(i).getTitle());
                    }
                    carmodelist.addAll(list.get(i).getCarmodelist());
                }
                // The whole flat list is given to the adapter in one call after every group has
                // been processed.
                carModelSeceltAdapter.setList(carmodelist);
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
