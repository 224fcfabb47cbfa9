/*
 * Shows two sample photos, one for on-site (door) service and one for in-store service, each with
 * caption text fetched from the server. prepareData configures BitmapUtils and then calls onLoad.
 * onLoad posts the session value "c" and, on success, parses the response data into
 * SamplePhotoBean, joins each comment list into caption text and loads each photo URL into its
 * image view.
 */
package com.normemex.cloud.ui.home.maintain;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.SamplePhotoBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.car_check_sample)
public class CarCheckSampleUI extends BaseUI {
	@ViewInject(R.id.iv_ondoorphoto)
	private ImageView iv_ondoorphoto;//上门样例
	@ViewInject(R.id.iv_onshopphoto)
	private ImageView iv_onshopphoto;//进店样例
	@ViewInject(R.id.tv_ondoorphoto)
	private TextView tv_ondoorphoto;//文字说明
	@ViewInject(R.id.tv_onshopphoto)
	private TextView tv_onshopphoto;
	private BitmapUtils bitmapUtils;
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("示例照片");
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {
		// Must be set up before onLoad, because the success callback uses it. The same drawable
		// serves as both the loading image and the failure image.
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.maintain_item_ico);
		bitmapUtils.configDefaultLoadingImage(R.drawable.maintain_item_ico);
		onLoad();
	}
	private void onLoad() {
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		String url=getResources().getString(R.string.service_host_address).concat(getString(R.string.samplephoto));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {			
			@Override
			public void onSuccess(BaseBean baseBean) {
				// baseBean.getData() is expected to hold the JSON for SamplePhotoBean.
				SamplePhotoBean samplePhotoBean=JSONObject.parseObject(baseBean.getData(), SamplePhotoBean.class);
				String ondoorcomment="";
				// Every comment is followed by "\n", so comments "A" and "B" become "A\nB\n" with
				// a trailing newline.
				for (int i = 0; i < samplePhotoBean.getOndoorComments().size(); i++) {
					ondoorcomment+=samplePhotoBean.getOndoorComments().get(i).getComment()+"\n";
				}
				bitmapUtils.display(iv_ondoorphoto, samplePhotoBean.getOndoorPhoto());
				tv_ondoorphoto.setText(ondoorcomment);
				String onshopcomment="";
				for (int i = 0; i < samplePhotoBean.getOnshopComments().size(); i++) {
					onshopcomment+=samplePhotoBean.getOnshopComments().get(i).getComment()+"\n";
				}
				bitmapUtils.display(iv_onshopphoto, samplePhotoBean.getOnshopPhoto());
				Log.e(">>>>>>>>>>>>>>>>", samplePhotoBean.getOnshopPhoto());
				tv_onshopphoto.setText(onshopcomment);
				// The dialog is dismissed only after both photos and captions are set. On failure
				// the server message is shown first.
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
