/*
 * First step of the car picker: loads the list of car brands, shows it with a letter side bar for
 * quick jumps, and opens CarModelsSecletUI for the tapped brand. setControlBasis wires up the side
 * bar, adapter and click listener. prepareData starts the brand request, whose callback sorts the
 * list, keeps the letter-to-position index in msb and fills the adapter. While a finger is on the
 * side bar a popup shows the current letter, and lifting the finger dismisses it. A click forwards
 * the brand and the entrance extra, plus the CarBean with the brand title recorded when one was
 * passed in.
 */
package com.normemex.cloud.ui.home.oil;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.sort.MySideBar;
import com.lidroid.mutils.sort.SortUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.CarSelectAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CarBean;
import com.normemex.cloud.beans.CarBrandsBean;
import com.normemex.cloud.pop.PopSideBar;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

@ContentView(R.layout.cloud_car_select)
public class CarSelectUI extends BaseUI implements MySideBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.lv_cloud_car)
    private ListView lv_cloud_car;
    @ViewInject(R.id.msb_cloud_letter)
    private MySideBar msb_cloud_letter;
    private PopSideBar popSideBar;
    private CarSelectAdapter carSelectAdapter;
    /**
     * Index array produced by sorting the brand list: onTouchingLetterChanged(int) uses the letter
     * index as an array index and the stored value as a list position. It stays null until the
     * first successful response.
     */
    private int[] msb;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("车辆品牌选择");
        msb_cloud_letter.setOnTouchingLetterChangedListener(this);
        carSelectAdapter = new CarSelectAdapter(this);
        lv_cloud_car.setAdapter(carSelectAdapter);
        lv_cloud_car.setOnItemClickListener(this);
    }

    @Override
    protected void prepareData() {
        getCarBrandList();
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // The popup is created lazily for the first letter of a touch and reused for later letters
        // until the finger lifts.
        if (popSideBar == null) {
            popSideBar = new PopSideBar(this);
        }
        popSideBar.setText(letter);
    }

    @Override
    public void onTouchingLetterChanged(int idx) {
        // Before the brands load there is no index, so side bar touches do nothing.
        if (msb == null) {
            return;
        }
        lv_cloud_car.setSelection(msb[idx]);
    }

    @Override
    public void onTouchingLetterUP() {
        if (popSideBar != null) {
            popSideBar.dismiss();
            // Cleared so that the next touch creates a fresh popup.
            popSideBar = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CarModelsSecletUI.class);
        if (getIntent().getSerializableExtra("CarBean") != null) {
            ((CarBean) getIntent().getSerializableExtra("CarBean")).setCarBrand(carSelectAdapter.getList().get(position).getTitle());
            intent.putExtra("CarBean", getIntent().getSerializableExtra("CarBean"));
            intent.putExtra("change", getIntent().getStringExtra("change"));
        }
        // The brand element is cast to Parcelable because the next screens read it back with
        // getParcelableExtra("car").
        intent.putExtra("car", (Parcelable) carSelectAdapter.getList().get(position));
        intent.putExtra("entrance",getIntent().getStringExtra("entrance") );

        startActivity(intent);
    }



    //获取车辆品牌列表
    private void getCarBrandList() {
        // The progress dialog is shown here and dismissed in both the success and the failure
        // callback.
        Utils.getUtils().showProgressDialog(this,null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_brand));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CarBrandsBean> list = JSONObject.parseArray(baseBean.getData(), CarBrandsBean.class);
                // msb is computed from the list before the list reaches the adapter, and the side
                // bar then jumps to those positions in the adapter's list.
                msb = SortUtils.getSrtUtils().sort(list);
                carSelectAdapter.setList(list);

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
