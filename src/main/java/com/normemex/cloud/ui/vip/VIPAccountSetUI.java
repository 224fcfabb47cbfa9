/*
 * Edits the company's corporate bank account: bank name, account number, company name and a photo
 * of the account document. prepareData fills the fields from a GetPlantAccNumMsgBean passed in the
 * "bean" extra. It also wires ImgUtils, whose callback stores a picked or captured photo in path.
 * confirmOnClick validates the inputs, then sends one of two update requests: with the new photo
 * when path is set, or without an image when an earlier image id exists. Both requests close the
 * screen on success.
 */
package com.normemex.cloud.ui.vip;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.normemex.cloud.beans.GetPlantAccNumMsgBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.utils.MyImageUtils;
import com.normemex.views.widget.MyDialog;

/** 设置对公帐号
 */
@ContentView(R.layout.cloud_vip_account_set)
public class VIPAccountSetUI extends BaseUI {

	@ViewInject(R.id.et_bankname)
	private EditText et_bankname;
	@ViewInject(R.id.et_banknumber)
	private EditText et_banknumber;
	@ViewInject(R.id.et_companyname)
	private EditText et_companyname;
	@ViewInject(R.id.iv_sample_photo)
	private ImageView iv_sample_photo;
	@ViewInject(R.id.iv_photo)
	private ImageView iv_photo;
	/**
	 * path holds the local file of a newly chosen photo and stays empty until the camera or album
	 * returns one. pic holds the large image URL taken from the bean.
	 */
	private BitmapUtils bitmapUtils;
	private ImgUtils imgUtils;
	private String path = "";
	private String pic = "";
	private GetPlantAccNumMsgBean bean;
	
	
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("修改对公账号");
		setMenuVisibility();
		bitmapUtils = new BitmapUtils();
	}

	@Override
	protected void prepareData() {
		// The bean may be absent. In that case the fields start empty, and only a new photo can
		// pass the image check on confirm.
		bean = (GetPlantAccNumMsgBean) getIntent().getSerializableExtra("bean");
		if(bean != null){
			et_bankname.setText(bean.getBankName());
			et_companyname.setText(bean.getPlantAccountName());
			et_banknumber.setText(bean.getAccountNumber());
			bitmapUtils.display(iv_sample_photo, bean.getSampleImage());
			bitmapUtils.display(iv_photo, bean.getThumbnail());
			pic = bean.getImageBig();
		}
		
		imgUtils = new ImgUtils(this);
		imgUtils.setCameraCallBack(new CameraCallBack() {
			@Override
			public void onCameraCallBack(String path) {
				VIPAccountSetUI.this.path = path;
				bitmapUtils.display(iv_photo,"file:///" + path);

			}
		});
	}
	
	@OnClick(R.id.iv_sample_photo)
	private void sampleOnClick(View v){
		if(bean != null){
			magnifyImg(bean.getSampleImage());
		}
	}
	
	@OnClick(R.id.rl_add)
	private void addOnClick(View v){
		imgUtils.openPhotoAlbum();
	}
	
	@OnClick(R.id.rl_takephoto)
	private void cameraOnClick(View v){
		imgUtils.openCamera();
	}
	
	@OnClick(R.id.iv_photo)
	private void photoOnClick(View v){
		// Shows the newly chosen local photo if there is one, otherwise the large image from the
		// bean.
		if(TextUtils.isEmpty(path)){
			magnifyImg(pic);
		}else{
			magnifyImg("file:///" + path);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so ImgUtils receives the camera or album result and can fire its callback.
		imgUtils.onActivityResult(requestCode, resultCode, data);
	}
	
	@OnClick(R.id.btn_confirm)
	private void confirmOnClick(View v){
		if(TextUtils.isEmpty(et_companyname.getText().toString().trim())){
			makeText("请输入企业名称");
		}else if(TextUtils.isEmpty(et_bankname.getText().toString().trim())){
			makeText("请输入开户行名称");
		}else if(TextUtils.isEmpty(et_banknumber.getText().toString().trim())){
			makeText("请输入开户行账号");
		}else if(TextUtils.isEmpty(path) && (bean == null || TextUtils.isEmpty(bean.getImageId()))){
			makeText("请选择或拍摄对公账号照片");
		}else if(TextUtils.isEmpty(path) && !TextUtils.isEmpty(bean.getImageId())){
			UpdateNoImage();
		}else{
			UpdatePlantAccNumMsg();
		}
		
	}
	
	
	private void UpdatePlantAccNumMsg() {
			Utils
				.getUtils().showProgressDialog(getActivity(), null);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("c", application.getC());
			params.addQueryStringParameter("bankName", et_bankname.getText().toString());
			params.addQueryStringParameter("accountNumber", et_banknumber.getText().toString());
			params.addQueryStringParameter("plantAccountName", et_companyname.getText().toString().trim());
			// An empty imageId is sent when there is no earlier image, as in a first-time setup.
			// The scaled new photo goes in the request body.
			params.addQueryStringParameter("imageId", (bean == null || TextUtils.isEmpty(bean.getImageId())) ? "" : bean.getImageId());
			params.addBodyParameter("image", MyImageUtils.scal(path));
			String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.UpdatePlantAccNumMsg));
			NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

				@Override
				public void onFailure(String msg) {
						VIPAccountSetUI.this.makeText(msg);
						Utils
							.getUtils().dismissDialog();
				}

				@Override
				public void onSuccess(BaseBean baseBean) {
					finish();
						Utils
							.getUtils().dismissDialog();
				}
			});
		}
	
	private void UpdateNoImage() {
			Utils
				.getUtils().showProgressDialog(getActivity(), null);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("c", application.getC());
			params.addQueryStringParameter("bankName", et_bankname.getText().toString());
			params.addQueryStringParameter("accountNumber", et_banknumber.getText().toString());
			params.addQueryStringParameter("plantAccountName", et_companyname.getText().toString().trim());
			String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.UpdatePlantAccNumMsgNoImage));
			NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

				@Override
				public void onFailure(String msg) {
						VIPAccountSetUI.this.makeText(msg);
						Utils
							.getUtils().dismissDialog();
				}

				@Override
				public void onSuccess(BaseBean baseBean) {
					// On success the screen closes, and VIPAccountUI fetches the account again in
					// its onResume once it already holds a bean.
					Log.e("GetPlantMsgBean", "GetPlantMsgBean" + baseBean.getData());
					finish();
						Utils
							.getUtils().dismissDialog();
				}
			});
		}
	/**
	 * 放大图
	 * @param image
	 */
	public void magnifyImg(String image) {
		// Opens a cancellable dialog showing the given image, which closes on a tap outside it or
		// on back.
		MyDialog.Builder dialogBuild = new MyDialog.Builder(this);
		dialogBuild.setImage(image);
		MyDialog myDialog = dialogBuild.create();
		myDialog.setCanceledOnTouchOutside(true);
		myDialog.setCancelable(true);
		myDialog.show();
	}

}
