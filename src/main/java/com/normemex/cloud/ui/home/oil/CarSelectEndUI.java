/*
 * Final screen of the car picker: shows the chosen brand and model and lets the user open either
 * the oil list or the accessories list for that car. setControlBasis reads the brand, model, year
 * id and emission from the Intent, fills the header and registers this screen as the listener of
 * both buttons. onClick then chooses the target screen by view id.
 */
package com.normemex.cloud.ui.home.oil;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.CarBrandsBean;
import com.normemex.cloud.beans.CarModeListBean;
import com.normemex.ui.BaseUI;

/**
 * Last selection step. It shows the chosen brand and model and opens one of two lists, both given
 * the same four extras; the oil list is also told the car is a passenger car (carOilType "1").
 */
@ContentView(R.layout.car_select_end)
public class CarSelectEndUI extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.car_select_end_about)
    private TextView car_select_end_about;
    @ViewInject(R.id.car_select_end_oil)
    private TextView car_select_end_oil;
    @ViewInject(R.id.car_image)
    private ImageView mCarImage;
    @ViewInject(R.id.car_name_first)
    private TextView mCarNameFirst;
    @ViewInject(R.id.car_name_second)
    private TextView mCarNameSecond;
    /**
     * These four values are kept only to be forwarded unchanged by onClick.
     */
    private CarModeListBean model;
    private CarBrandsBean car;
    private BitmapUtils bitmapUtils;
    private String yearID;
    private String emission;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("相关选择");
        bitmapUtils = new BitmapUtils();
        // car and model are dereferenced for the header, so the Intent must carry both; yearID and
        // emission are only stored.
        car = getIntent().getParcelableExtra("car");
        model = getIntent().getParcelableExtra("model");
        yearID = getIntent().getStringExtra("yearID");
        emission = getIntent().getStringExtra("emission");
        mCarNameFirst.setText(car.getTitle());
        mCarNameSecond.setText(model.getTitle());
        bitmapUtils.display(mCarImage, car.getThumbnail());

        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        car_select_end_oil.setOnClickListener(this);
        car_select_end_about.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onClick(View v) {
        // Any other view id matches no case and starts nothing.
        switch (v.getId()) {
            case R.id.car_select_end_oil:
                Intent intent = new Intent(this, CarSelsectList.class);
                intent.putExtra("model", model);
                intent.putExtra("car", car);
                intent.putExtra("emission", emission);
                intent.putExtra("yearID", yearID);
                intent.putExtra("carOilType", "1");
                startActivity(intent);
                break;
            case R.id.car_select_end_about:
                Intent intent1 = new Intent(this, CarAboutSerchList.class);
                intent1.putExtra("model", model);
                intent1.putExtra("car", car);
                intent1.putExtra("emission", emission);
                intent1.putExtra("yearID", yearID);
                startActivity(intent1);
                break;
        }
    }

}
