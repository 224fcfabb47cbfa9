/*
 * Lets the user set a new price for one commodity and send it to the change-price endpoint.
 * prepareData reads the CommodityAccessoriesBean, modelId and year from the intent, then fills in
 * the image, title, profile, official price and current price. The confirm button posts the typed
 * price together with modelId, year and the checkbox flag, and the screen closes after a
 * successful reply.
 */
package com.normemex.cloud.ui.home.oil;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import com.normemex.cloud.beans.CommodityAccessoriesBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

/**
 * 修改商品价格
 */
@ContentView(R.layout.edit_price)
public class EditPriceUI extends BaseUI {
	/**
	 * Loads the bean's large image and shows the about_default drawable both while loading and
	 * when loading fails.
	 */
	private BitmapUtils bitmapUtils;
	@ViewInject(R.id.iv_edit_price)
	private ImageView iv_edit_price;
	@ViewInject(R.id.tv_edit_price_title)
	private TextView tv_edit_price_title;
	@ViewInject(R.id.tv_edit_price_profile)
	private TextView tv_edit_price_profile;
	@ViewInject(R.id.tv_edit_price_official)
	private TextView tv_edit_price_official;
	@ViewInject(R.id.tv_edit_price_price)
	private TextView tv_edit_price_price;
	@ViewInject(R.id.et_edit_price_price)
	private EditText et_edit_price_price;
	@ViewInject(R.id.cb_edit_price)
	private CheckBox cb_edit_price;
	private CommodityAccessoriesBean bean;
	private String modelId;
	private String year;

	@Override
	protected void back() {
		this.finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("修改价格");
	}

	@Override
	protected void prepareData() {
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.about_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.about_default);
		modelId = getIntent().getStringExtra("modelId");
		year = getIntent().getStringExtra("year");
		// The CommodityAccessoriesBean extra is required, because every line below it dereferences
		// bean.
		bean = (CommodityAccessoriesBean) getIntent().getSerializableExtra("CommodityAccessoriesBean");
		bitmapUtils.display(iv_edit_price, bean.getImageBig());
		tv_edit_price_title.setText(bean.getTitle());
		tv_edit_price_profile.setText(bean.getProfile());
		// Prices are shown with a yuan sign in front; an official price of 120 is displayed as
		// ￥120.
		tv_edit_price_official.setText("￥" + bean.getOfficialPrice());
		tv_edit_price_price.setText("￥" + bean.getPrice());
	}

	/**
	 * Bound to the confirm button through the xUtils OnClick annotation, so it runs on each tap of
	 * that button.
	 */
	@OnClick({ R.id.btn_edit_price_affirm })
	private void changePrice(View v) {
		// An empty field only shows a prompt, and no request is sent.
		if (TextUtils.isEmpty(et_edit_price_price.getText().toString())) {
			makeText("请输入价格");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("c", application.getC());
			params.addBodyParameter("modelID", modelId);
			params.addBodyParameter("year", year);
			// The price is sent as the raw typed text, and this code does no numeric parsing.
			params.addBodyParameter("price", et_edit_price_price.getText().toString());
			params.addBodyParameter("isAll", cb_edit_price.isChecked() ? "1" : "0"); // 0表示不更新这年全部价格

			String url = getResources().getString(R.string.service_host_address)
					.concat(getString(R.string.change_price));
			NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

				@Override
				public void onSuccess(BaseBean baseBean) {
					makeText("修改成功");
					// back() finishes this screen once the success toast has been shown.
					back();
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

}
