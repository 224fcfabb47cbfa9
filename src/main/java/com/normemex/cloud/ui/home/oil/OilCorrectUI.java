/*
 * Shows a car's current oil data, passed in by the launching Intent, and lets the user send
 * corrections to the server. setControlBasis creates the image loader before prepareData uses it
 * to show the car picture. prepareData fills the read-only labels from Intent extras and keeps the
 * GetOriginalOilBean and oil type for later. Tapping the commit button checks that at least one
 * correction field has text, then ChangeOriginalOil posts the original values, the typed
 * corrections and the car identifiers chosen by carOilType. A success message closes the screen;
 * on failure the server message is shown and the screen stays open.
 */
package com.normemex.cloud.ui.home.oil;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetOriginalOilBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

/**
 * 用油纠错
 *
 */
@ContentView(R.layout.cloud_oil_correct_ui)
public class OilCorrectUI extends BaseUI {

    private BitmapUtils bitmapUtils;
    /**
     * Set in prepareData and read again in ChangeOriginalOil, so the launching Intent must carry
     * an "originalOilBean" extra.
     */
    private GetOriginalOilBean originalOilBean;
    /**
     * 汽车用油分类:1 按车辆id提交, 2 按levelId与carType提交
     */
    private int carOilType;
    @ViewInject(R.id.car_image)
    private ImageView car_image;
    @ViewInject(R.id.car_name_first)
    private TextView car_name_first;
    @ViewInject(R.id.car_name_second)
    private TextView car_name_second;

    @ViewInject(R.id.tv_year_emssion)
    private TextView tv_year_emssion;

    @ViewInject(R.id.tv_baseOilType)
    private TextView tv_baseOilType;
    @ViewInject(R.id.tv_viscosity)
    private TextView tv_viscosity;
    @ViewInject(R.id.tv_level)
    private TextView tv_level;
    @ViewInject(R.id.tv_litersCount)
    private TextView tv_litersCount;
    @ViewInject(R.id.et_baseOilType)
    private EditText et_baseOilType;
    @ViewInject(R.id.et_viscosity)
    private EditText et_viscosity;
    @ViewInject(R.id.et_level)
    private EditText et_level;
    @ViewInject(R.id.et_litersCount)
    private EditText et_litersCount;

    @Override
    protected void back() {
        // Leaving by the back action closes the screen without sending anything.
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("用油纠错");
        setMenuVisibility();
        bitmapUtils = new BitmapUtils();
    }

    @Override
    protected void prepareData() {
        bitmapUtils.display(car_image, getIntent().getStringExtra("carImage"));
        car_name_first.setText(getIntent().getStringExtra("carBrand"));
        car_name_second.setText(getIntent().getStringExtra("carModel"));
        // String.valueOf and append both turn a missing extra into the text "null"; emission
        // "1.6T" and year "2015" give "1.6T 2015款".
        tv_year_emssion.setText(new StringBuilder(String.valueOf(getIntent().getStringExtra("carEmssion"))).append(" ").append(getIntent().getStringExtra("carYear")).append("款").toString());

        // A missing extra defaults to 1, so the request then identifies the car by vehicleId.
        carOilType = getIntent().getIntExtra("carOilType", 1);
        originalOilBean = (GetOriginalOilBean) getIntent().getSerializableExtra("originalOilBean");

        /**
         * 基础油
         */
        tv_baseOilType.setText(originalOilBean.getBaseOilType());
        /**
         * 油等级
         */
        tv_level.setText(originalOilBean.getLevel());
        /**
         * 油粘度
         */
        tv_viscosity.setText(originalOilBean.getViscosity());
        /**
         * 换油量
         */
        tv_litersCount.setText(originalOilBean.getLitersCount());

    }


    @OnClick(R.id.correct_commit)
    private void correctOnClick(View v) {
        // Trimming makes fields that hold only spaces count as empty; the request is sent if any
        // one of the four has real text.
        if (TextUtils.isEmpty(et_baseOilType.getText().toString().trim()) && TextUtils.isEmpty(et_level.getText().toString().trim()) && TextUtils.isEmpty(et_litersCount.getText().toString().trim()) && TextUtils.isEmpty(et_viscosity.getText().toString().trim())) {
            makeText("请至少填写一项纠错信息");
        } else {
            ChangeOriginalOil();
        }
    }


    /**
     * 纠错
     */
    private void ChangeOriginalOil() {
        // Originals come from the bean, not the labels, so what is sent matches what the Intent
        // supplied.
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        // The numeric type is sent as the text "1" or "2".
        params.addBodyParameter("type", String.valueOf(carOilType));
        params.addBodyParameter("baseOilType", originalOilBean.getBaseOilType());
        params.addBodyParameter("level", originalOilBean.getLevel());
        params.addBodyParameter("viscosity", originalOilBean.getViscosity());
        params.addBodyParameter("litersCount", originalOilBean.getLitersCount());
        // Any carOilType other than 1 or 2 sends neither vehicleId nor levelId and carType.
        if (carOilType == 1) {
            params.addBodyParameter("vehicleId", originalOilBean.getVehicleId());
        } else if (carOilType == 2) {
            params.addBodyParameter("levelId", getIntent().getStringExtra("levelId"));
            params.addBodyParameter("carType", getIntent().getStringExtra("carType"));
        }
        // Corrections are sent untrimmed, and blank fields go as empty strings.
        params.addBodyParameter("backBaseOilType", et_baseOilType.getText().toString());
        params.addBodyParameter("backLevel", et_level.getText().toString());
        params.addBodyParameter("backViscosity", et_viscosity.getText().toString());
        params.addBodyParameter("backLitersCount", et_litersCount.getText().toString());
        // The endpoint path is appended directly to the host string, with no separator added.
        String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.ChangeOriginalOil));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                makeText("提交成功");
                // Closing the screen here returns the user to the previous screen once the
                // correction is stored.
                finish();
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(String msg) {
                makeText(msg);
                // The dialog is dismissed in both callbacks, so neither a success nor a failure
                // response leaves it open.
                Utils.getUtils().dismissDialog();
            }
        });
    }

}
