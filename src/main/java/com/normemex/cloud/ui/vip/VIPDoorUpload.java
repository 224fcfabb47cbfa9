/*
 * Lets a member replace the storefront door photo. The screen starts from the bean passed by the
 * info screen and shows its current big image. The user picks a new photo from the camera or the
 * album through ImgUtils, whose callback stores the local path and previews it. Confirm uploads
 * that file with fixed counters and, when known, the existing image id, then closes on success.
 * The path field is the shared state: it drives both the enlarged preview and whether an upload is
 * allowed.
 */
package com.normemex.cloud.ui.vip;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.mutils.camera.CameraCallBack;
import com.lidroid.mutils.camera.ImgUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetPlantDoorMsgBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.views.widget.MyDialog;

import java.io.File;

@ContentView(R.layout.cloud_vip_door_upload)
public class VIPDoorUpload extends BaseUI {

	@ViewInject(R.id.iv_doorhead_photo)
	private ImageView iv_doorhead_photo;

	private GetPlantDoorMsgBean getPlantDoorMsgBean;
	private BitmapUtils bitmapUtils;
	private ImgUtils imgUtils;

	/**
	 * Local file path of the newly picked photo; it stays null until the camera or album callback
	 * fires, and confirm refuses to upload while it is empty.
	 */
	private String path;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("云店门头上传");
		setMenuVisibility();

		bitmapUtils = new BitmapUtils();
		// The same placeholder icon covers both the loading and the failed states.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_item_ico);
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_item_ico);

	}

	@Override
	protected void prepareData() {
		// Reads the "bean" extra that VIPInfoUI puts on its intent. It is null when that screen's
		// data load has not succeeded.
		getPlantDoorMsgBean = ((GetPlantDoorMsgBean) getIntent()
				.getSerializableExtra("bean"));

		if (getPlantDoorMsgBean != null) {
			bitmapUtils.display(iv_doorhead_photo, getPlantDoorMsgBean.getImageBig());
		}

		imgUtils = new ImgUtils(this);
		imgUtils.setCameraCallBack(new CameraCallBack() {

			@Override
			public void onCameraCallBack(String path) {
				VIPDoorUpload.this.path = path;

				bitmapUtils.display(iv_doorhead_photo, "file:///" + path);
			}
		});

	}

	@OnClick(R.id.iv_doorhead_photo)
	private void doorHeadOnClick(View v) {
		// A freshly picked photo comes first in the enlarged view; otherwise the server image is
		// shown, or an empty image string when no bean arrived.
		if (TextUtils.isEmpty(path)) {
			magnifyImg(getPlantDoorMsgBean != null ? getPlantDoorMsgBean.getImageBig() : "");
		} else {
			magnifyImg("file:///" + path);
		}
	}
	
	@OnClick(R.id.iv_circumjacent_sample)
	private void sampleOnClick(View v){
		magnifyImg("");
	}

	@OnClick(R.id.iv_getimage_camera)
	private void cameraOnClick(View v) {
		imgUtils.openCamera();
	}

	@OnClick(R.id.iv_getimage_photo)
	private void photoOnClick(View v) {
		imgUtils.openPhotoAlbum();
	}

	@OnClick(R.id.btn_reg_setp2)
	private void confirmOnClick(View v) {
		if (TextUtils.isEmpty(path)) {
			makeText("请选择门头图片");
		} else {
			UpdatePlantDoorMsg();
		}
	}

	public void magnifyImg(String image) {

		MyDialog.Builder dialogBuild = new MyDialog.Builder(this);
		dialogBuild.setImage(image);
		MyDialog dialog = dialogBuild.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera and album results come back to the activity, so they must be passed on here, or
		// the callback set in prepareData never receives the path.
		imgUtils.onActivityResult(requestCode, resultCode, data);
	}

	private void UpdatePlantDoorMsg() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// Both counters are sent as the fixed value -1 here, unlike the info screen, which sends
		// the values the user typed.
		params.addBodyParameter("liftingMachinecount", "-1");
		params.addBodyParameter("workers", "-1");
		// The picked file goes into the body as a file part, alongside the plain text fields.
		params.addBodyParameter("image", new File(path));
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.UpdatePlantDoorMsg));
		
		// the same fields are sent in the query string as well as the body
		url = url + "?c=" + application.getC();
		url = url + "&liftingMachinecount=-1";
		url = url + "&workers=-1";
		
		
		// When the bean is null or its id is empty, neither the body field nor the query parameter
		// for imageId is sent.
		if(getPlantDoorMsgBean != null && !TextUtils.isEmpty(getPlantDoorMsgBean.getImageId())){
			params.addBodyParameter("imageId", getPlantDoorMsgBean.getImageId());
			
			url = url + "&imageId=" + getPlantDoorMsgBean.getImageId();
		}
		
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {

				makeText("修改成功");
				// On success the screen finishes; when it was opened from VIPInfoUI, that screen's
				// onResume reloads the profile and shows the new image.
				finish();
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
