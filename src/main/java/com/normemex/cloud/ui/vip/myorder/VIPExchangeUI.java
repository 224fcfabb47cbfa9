/*
 * Collects a return or exchange request and posts it to the server. The minus and plus buttons
 * change the counter nums and copy it into the quantity label. Submit reads the radio group and
 * the description, name and phone fields. It builds a form body with c and a JSON array of goods.
 * On success the confirmation screen opens, on failure the message goes to makeText, and both
 * callbacks close the progress dialog held by Utils.
 */
package com.normemex.cloud.ui.vip.myorder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CommodityNumsBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.cloud_vip_exchnge)
public class VIPExchangeUI extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.rg_vip_exchange)
    private RadioGroup rg_vip_exchange;

    @ViewInject(R.id.cloud_vip_exchange_sub)
    private ImageButton cloud_vip_exchange_sub;

    @ViewInject(R.id.cloud_vip_exchange_nums)
    private TextView cloud_vip_exchange_nums;

    @ViewInject(R.id.cloud_vip_exchange_add)
    private ImageButton  cloud_vip_exchange_add;

    @ViewInject(R.id.cloud_vip_exchange_des)
    private EditText cloud_vip_exchange_des;

    @ViewInject(R.id.cloud_vip_exchange_name)
    private EditText cloud_vip_exchange_name;

    @ViewInject(R.id.cloud_vip_exchange_phone)
    private EditText cloud_vip_exchange_phone;

    @ViewInject(R.id.cloud_vip_exchange_submit)
    private Button   cloud_vip_exchange_submit;


    /**
     * The quantity counter starts at 1 and changes only through the minus and plus taps in
     * onClick.
     */
    private int nums =1;
    /**
     * Request type sent to the server: "1" for 换货, "2" for 退货, read from the radio group on submit.
     */
    private String type="1";


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("退换货申请");
        cloud_vip_exchange_submit.setOnClickListener(this);
        cloud_vip_exchange_sub.setOnClickListener(this);
        cloud_vip_exchange_add.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.cloud_vip_exchange_sub:
                nums--;
                // Concatenating with an empty string turns the int into text, e.g. 2 becomes "2";
                // passing the int straight to setText would look it up as a string resource id
                // instead.
                cloud_vip_exchange_nums.setText(""+nums);
                break;
            case R.id.cloud_vip_exchange_add:
                nums++;
                cloud_vip_exchange_nums.setText(""+nums);
                break;
            case R.id.cloud_vip_exchange_submit:
                getSubmitApply();
                break;
        }
    }

    private void getSubmitApply() {
        RequestParams params = new RequestParams();
        // c comes from application.getC(), as in every request on these screens.
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("commoditys",getCommoditysJson());
        // A checked vip_exchange_radio1 gives "2"; any other checked button, or none
        // (getCheckedRadioButtonId returns -1), gives "1". The default is overwritten on every
        // submit.
        type = rg_vip_exchange.getCheckedRadioButtonId() == R.id.vip_exchange_radio1 ? "2" : "1";
        params.addBodyParameter("type", type);
        params.addBodyParameter("description", cloud_vip_exchange_des.getText().toString());//描述
        params.addBodyParameter("name", cloud_vip_exchange_name.getText().toString());//联系人
        params.addBodyParameter("phone", cloud_vip_exchange_phone.getText().toString());//手机号
        params.addBodyParameter("address", "address");//地址
        // The URL is the host resource followed by the path resource, joined as they are with no
        // separator added.
        String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.submit_apply));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            public void onSuccess(BaseBean baseBean) {
                // The confirmation screen opens on top of this form; finish is not called, so the
                // form stays on the back stack.
                Intent intent = new Intent(VIPExchangeUI.this,VIPExchangeSuccessUI.class);
                startActivity(intent);
                Utils.getUtils().dismissDialog();
            }

            public void onFailure(String msg) {
                makeText(msg);
                Utils.getUtils().dismissDialog();
            }
        });
    }

    /**
     * Serializes the CommodityNumsBean list into a JSON array of objects keyed commodityID and
     * number; the single entry built here yields [{"commodityID":"","number":""}].
     */
    private String getCommoditysJson() {
        List<CommodityNumsBean> commodityNumsBeanList=new ArrayList<>();
        CommodityNumsBean commodityNumsBean=new CommodityNumsBean();
        commodityNumsBean.setCommodity("");
        commodityNumsBean.setNums("");
        commodityNumsBeanList.add(commodityNumsBean);
        JSONArray jsonArray = new JSONArray();
        for (CommodityNumsBean data : commodityNumsBeanList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("commodityID", data.getCommodity());
            jsonObject.put("number", data.getNums());
            jsonArray.add(jsonObject);
        }
        return jsonArray.toString();
    }
}
