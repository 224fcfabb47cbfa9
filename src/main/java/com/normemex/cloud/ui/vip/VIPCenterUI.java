/*
 * Member center screen. It shows the user's name, email, phone, avatar and points, all passed in
 * as intent extras, and links to settings, email editing, password change and the points mall.
 * Tapping the avatar opens VIPCenterPopupUtil, whose onPopSetSink callback starts the camera or
 * album through ImgUtils. The chosen image comes back through the camera callback, which displays
 * it and uploads it with sendIco. onActivityResult forwards activity results to ImgUtils so that
 * this callback can run.
 */
package com.normemex.cloud.ui.vip;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.normemex.cloud.pop.VIPCenterPopupUtil;
import com.normemex.cloud.ui.home.mail.PointsMallUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.io.File;

@ContentView(R.layout.cloud_vip_center)
public class VIPCenterUI extends BaseUI implements View.OnClickListener ,
		VIPCenterPopupUtil.OnPopSetSink {

	@ViewInject(R.id.tv_cloud_vip_center_total)
	private TextView tv_cloud_vip_center_total;
	@ViewInject(R.id.ll_cloud_vip_center_password)
	private LinearLayout ll_cloud_vip_center_password;
	@ViewInject(R.id.cloud_vip_center_email)
	private LinearLayout cloud_vip_center_email;
	@ViewInject(R.id.iv_cloud_vip_center_icon)
	private ImageView iv_cloud_vip_center_icon;
	@ViewInject(R.id.vip_center_email)
	private TextView vip_center_email;
	@ViewInject(R.id.vip_center_phone)
	private TextView vip_center_phone;
	@ViewInject(R.id.vip_center_uname1)
	private TextView vip_center_uname1;
	@ViewInject(R.id.vip_center_uname2)
	private TextView vip_center_uname2;
	@ViewInject(R.id.parent)
	private View parent;
	private BitmapUtils bitmapUtils;
	private ImgUtils imgUtils;
	private String userName ;
	private String email ;
	private String phone ;
	private String imageurl ;

	@Override
	protected void back() {
		finish();
	}

	private VIPCenterPopupUtil vipCenterPopupUtil;

	@Override
	protected void setControlBasis() {
		setTitle("会员中心");
		bitmapUtils = new BitmapUtils();
		// The default icon shows while the avatar loads and whenever loading fails.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_center_icon);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_center_icon);
		// setSetVisibility returns the settings view, so its clicks are routed through onClick
		// under R.id.iv_set.
		View iv_set = setSetVisibility();
		iv_set.setOnClickListener(this);
		iv_cloud_vip_center_icon.setOnClickListener(this);
		cloud_vip_center_email.setOnClickListener(this);
		ll_cloud_vip_center_password.setOnClickListener(this);

		// The popup is anchored to the parent view and reports taps on its items back to
		// onPopSetSink.
		vipCenterPopupUtil = new VIPCenterPopupUtil(parent, this);
		vipCenterPopupUtil.setOnPopSetSink(this);
		
		userName = getIntent().getStringExtra("userName");
		email = getIntent().getStringExtra("email");
		phone = getIntent().getStringExtra("phone");
		imageurl = getIntent().getStringExtra("imageurl");

		// Both name labels show the same user name.
		vip_center_uname1.setText(userName);
		vip_center_uname2.setText(userName);
		vip_center_email.setText(email);
		vip_center_phone.setText(phone);
		bitmapUtils.display(iv_cloud_vip_center_icon, imageurl);
	}

	@Override
	protected void prepareData() {
		tv_cloud_vip_center_total.setText(getIntent().getStringExtra("Total")
				+ "分");
		// Crop settings for the avatar picker
		Intent intentUtils = new Intent();
		intentUtils.putExtra("aspectX", 1);
		intentUtils.putExtra("aspectY", 1);
		intentUtils.putExtra("outputX", 200);
		intentUtils.putExtra("outputY", 200);
		
		imgUtils = new ImgUtils(getActivity(), true, intentUtils);
		imgUtils.setCameraCallBack(new CameraCallBack() {
			@Override
			public void onCameraCallBack(String path) {
				// The local image is shown at once, before the upload completes. It stays on
				// screen whichever way sendIco ends.
				bitmapUtils.display(iv_cloud_vip_center_icon, "file:///"+path);
				sendIco(path);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_set:
			Intent intent = new Intent(this, VIPSettingUI.class);
			startActivity(intent);
			break;
		case R.id.iv_cloud_vip_center_icon:
			// Shows the photo-source popup below the parent view.
			vipCenterPopupUtil.showAsDropDown(parent);
			break;
		case R.id.cloud_vip_center_email:
			Intent intentemail = new Intent(this, VIPEditEmailUI.class);
			// The current email is handed over so the edit screen can start from it.
			intentemail.putExtra("email", email);
			startActivity(intentemail);
			break;
		case R.id.ll_cloud_vip_center_password:
			Intent intent2 = new Intent(this, VIPChangePasswordUI.class);
			startActivity(intent2);
			break;
			
		}
	}

	@Override
	public void onPopSetSink(View v) {
		// Handles the popup's take-photo and choose-from-album items. Any other id is ignored.
		switch (v.getId()) {
		case R.id.tv_pop_cloud_vip_center_take: // 拍照
			imgUtils.openCamera();
			break;
		case R.id.tv_pop_cloud_vip_center_album: //从相册中选择
			imgUtils.openPhotoAlbum();
			break;
		}
	}
	
	@OnClick(R.id.tv_cloud_vip_center_total)
	private void integralOnClick(View v){
		Intent intent = new Intent(this, PointsMallUI.class);
		startActivity(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach ImgUtils only through this forwarding, and its callback is what displays
		// and uploads the new avatar.
		imgUtils.onActivityResult(requestCode, resultCode, data);
	}
	
	/** 更改用户头像
	 */
	private void sendIco(String path) {
		// Shows a progress dialog, then sends c as a query parameter and the file at path as the
		// image body part. It shows "修改成功" or the server message, and closes the dialog on either
		// outcome.
		Utils
		.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("c", application.getC());
		params.addBodyParameter("image", new File(path));
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.change_user_image));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				makeText("修改成功");
				Utils.getUtils().dismissDialog();
			}
			
			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});

	}

	/** 更改用户头像
	 * @param imagefile
	 */
	private void changeUserImage(File imagefile) {
		// Sends both c and the image file as body parameters to the same avatar endpoint that
		// sendIco uses. It shows "提交成功" on success.
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("image", imagefile);
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.change_user_image));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				makeText("提交成功");
				Utils.getUtils().dismissDialog();
			}
			
			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}
	
	/** 更改用户手机号码
	 * @param phone
	 * @param code
	 */
	private void changePhone(String phone, String code) {
		// Posts the new phone number and its verification code together with c. Success only
		// closes the progress dialog, while failure also shows the server message.
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("phone",phone);
		params.addBodyParameter("code",code);
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.change_user_phone));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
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
