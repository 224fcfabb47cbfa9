/*
 * Lets the user report a problem on a repair order by attaching up to three photos, each slot
 * filled from the camera or the album. A click handler stores positionTag before the picker opens,
 * and the one shared image callback reads it to decide how to handle the returned path and which
 * slot to fill. Camera shots are watermarked with the order id, time and location, then saved to
 * external storage with an XML file of the same metadata. Album picks are accepted only when such
 * an XML file exists, and their time and location are read from it. On confirm, each filled slot
 * is uploaded separately, and the web page opens once every pending slot has been cleared by a
 * successful upload.
 */
package com.normemex.cloud.ui.home.maintain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.camera.CameraCallBack;
import com.lidroid.mutils.camera.ImgUtils;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.ConfirmOrderErrorPicsBean;
import com.normemex.cloud.beans.GetOrderErrorPicsBean;
import com.normemex.cloud.beans.PictureListBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.ui.WebUI;
import com.normemex.utils.LocationUtils;
import com.normemex.utils.MyImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 问题申报
 * 
 */
@ContentView(R.layout.exception_handle_ui)
public class ExceptionHandleUI extends BaseUI {
	@ViewInject(R.id.iv_car_check1)
	private ImageView iv_car_check1;
	@ViewInject(R.id.iv_car_check2)
	private ImageView iv_car_check2;
	@ViewInject(R.id.iv_car_check3)
	private ImageView iv_car_check3;
	private BitmapUtils bitmapUtils;
	@ViewInject(R.id.tv_car_check_camera1)
	private TextView tv_car_check_camera1;

	@ViewInject(R.id.tv_car_check_photo1)
	private TextView tv_car_check_photo1;

	@ViewInject(R.id.tv_car_check_camera2)
	private TextView tv_car_check_camera2;

	@ViewInject(R.id.tv_car_check_photo2)
	private TextView tv_car_check_photo2;

	@ViewInject(R.id.tv_car_check_camera3)
	private TextView tv_car_check_camera3;

	@ViewInject(R.id.tv_car_check_photo3)
	private TextView tv_car_check_photo3;
	@ViewInject(R.id.ll_oil_photo)
	private LinearLayout ll_oil_photo;
	/**
	 * Example: 4 is even, so the callback takes the album branch, and setPhoto maps it to
	 * pictureList index 1 and iv_car_check2.
	 */
	private int positionTag;// 1、3、5代表拍照，2、4、6代表相册，分别对应第一、二、三张图片
	/**
	 * Always holds exactly three beans, indexed by slot; a non-empty sdUri marks a slot waiting to
	 * be uploaded.
	 */
	private List<PictureListBean> pictureList;
	private MyImageUtils myUtils;
	private ImgUtils imgUtils;
	private String orderId;
	/**
	 * Metadata of the most recent photo, written by the camera branch or by creatJson and copied
	 * into a slot by setPhoto, so they must be set before setPhoto runs.
	 */
	private String time, latitude, address, longitude;
	/**
	 * Stays null until GetOrderErrorPics succeeds; confirmOnClick falls back to it when no slot is
	 * pending.
	 */
	private GetOrderErrorPicsBean getErrorPicsBean;
	private boolean isCancel = false;
	
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		this.setTitle("问题申报");
		this.setMenuVisibility();
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.car_check_icobg);
		bitmapUtils.configDefaultLoadingImage(R.drawable.car_check_icobg);
	}

	@Override
	protected void prepareData() {
		// Used in the watermark and compared with the orderId stored in an album photo's XML.
		orderId = getIntent().getStringExtra("orderId");
		pictureList = new ArrayList<PictureListBean>();
		// Three empty beans, so setPhoto and the uploads can index 0 to 2 directly.
		for (int i = 0; i < 3; i++) {
			PictureListBean picBean = new PictureListBean();
			pictureList.add(picBean);
		}
		myUtils = new MyImageUtils();
		imgUtils = new ImgUtils(ExceptionHandleUI.this);
		// The callback receives the path of the captured or picked image, and the parity of
		// positionTag picks the camera or album branch.
		imgUtils.setCameraCallBack(new CameraCallBack() {
			@Override
			public void onCameraCallBack(String path) {
				if (positionTag % 2 == 1) {
					File file = new File(path);// 拍照
					SimpleDateFormat simpleDateFormat;
					simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					// Time and location are sampled when the photo comes back, not when the camera
					// opened; the + "" turns each value into a String.
					Date date = new Date(System.currentTimeMillis());
					time = simpleDateFormat.format(date);
					latitude = LocationUtils.getLatitude() + "";
					longitude = LocationUtils.getLongitude() + "";
					address = LocationUtils.getAddress() + "";
					Bitmap bitmap;
					// Sizes are counted in units of 1000 bytes: a 250,000-byte file gives 250 >
					// 100 and is scaled to the window before watermarking, while a 100,999-byte
					// file gives 100 and is watermarked straight from its path.
					if (file.length() / 1000 > 100) {
						bitmap = myUtils.ratioBitmap(path, getWindowManager());
						bitmap = myUtils.Addwatermark(bitmap, orderId, time,
								latitude, longitude, address);
					} else {
						bitmap = myUtils.Addwatermark(path, orderId, time,
								latitude, longitude, address);
					}
					// The saved watermarked copy, not the camera's original file, becomes the
					// slot's upload path.
					String mUri = ExceptionHandleUI.this
							.saveImageToGallery(bitmap);
					// On a failed save the bitmap is freed and the slot is left unchanged.
					if (mUri == null) {
						bitmap.recycle();
						makeText("图片保存失败");
						return;
					}
					// Records the metadata next to the saved path, so that choosing this image
					// from the album later finds the path-minus-extension ".xml" file that the
					// album branch looks for.
					MyImageUtils.creatXmlFile(time, latitude, longitude,
							address, orderId, mUri);
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
					// Converted only after the XML is written, so the XML keeps the formatted
					// string while the slot gets the form returned by getTimeStamp.
					time = MyImageUtils.getTimeStamp(time);
					setPhoto(mUri);
				} else {// 相册
					String photoPath = path;
					// Example: "/sdcard/pics/a1.jpg" gives "/sdcard/pics/a1.xml".
					String gFN = ExceptionHandleUI.this.getFileName(path)
							+ ".xml";
					File file = new File(gFN);
					// An album image is rejected unless its XML exists and yields an order id.
					if (!file.exists() || isRightOrederId(gFN) == null) {
						makeText("请选择正确的图片");
					} else if (!orderId.equals(isRightOrederId(gFN))) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle("照片不符");
						builder.setMessage("照片订单号与当前订单不符，如果上传将被判定无效，是否继续");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// creatJson must run before setPhoto so the slot takes
										// this photo's XML metadata instead of values left from an
										// earlier photo.
										creatJson(photoPath);
										setPhoto(photoPath);
									}
								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						builder.show();

					} else {
						creatJson(path);
						setPhoto(path);
					}
				}
			}
		});
		// Runs after pictureList is built because its success handler writes image ids into the
		// slots.
		GetOrderErrorPics();
	}

	// 设置图片
	public void setPhoto(String path) {
		// Tags 1 and 2 fill slot 0, 3 and 4 slot 1, and 5 and 6 slot 2; any imageId set by
		// GetOrderErrorPics stays on the bean and is sent with the upload.
		PictureListBean picBean = null;
		switch (positionTag) {
		case 1:
		case 2:
			bitmapUtils.display(iv_car_check1, "file://" + path);
			picBean = pictureList.get(0);
			break;
		case 3:
		case 4:
			bitmapUtils.display(iv_car_check2, "file://" + path);
			picBean = pictureList.get(1);
			break;
		case 5:
		case 6:
			bitmapUtils.display(iv_car_check3, "file://" + path);
			picBean = pictureList.get(2);
			break;
		}
		picBean.setAddress(address);
		picBean.setLatitude(latitude);
		picBean.setLongitude(longitude);
		picBean.setTime(time);
		picBean.setSdUri(path);
	}

	// 清空集合中的图片信息
	public void initList() {
		// Resets the path and metadata of every slot but keeps each imageId.
		for (int i = 0; i < 3; i++) {
			pictureList.get(i).setAddress("");
			pictureList.get(i).setLatitude("");
			pictureList.get(i).setLongitude("");
			pictureList.get(i).setSdUri("");
			pictureList.get(i).setTime("");
		}
	}

	/**
	 * Camera buttons use odd tags and pass through openCamera's network and location checks; album
	 * buttons use even tags and open the album directly.
	 */
	@OnClick(R.id.tv_car_check_camera1)
	private void oilCamera1OnClick(View v) {
		positionTag = 1;
		openCamera();
	}

	@OnClick(R.id.tv_car_check_photo1)
	private void oilPhoto1OnClick(View v) {
		positionTag = 2;
		imgUtils.openPhotoAlbum();
	}

	@OnClick(R.id.tv_car_check_camera2)
	private void oilCamera2OnClick(View v) {
		positionTag = 3;
		openCamera();
	}

	@OnClick(R.id.tv_car_check_photo2)
	private void oilPhoto2OnClick(View v) {
		positionTag = 4;
		imgUtils.openPhotoAlbum();
	}

	@OnClick(R.id.tv_car_check_camera3)
	private void oilCamera3OnClick(View v) {
		positionTag = 5;
		openCamera();
	}

	@OnClick(R.id.tv_car_check_photo3)
	private void oilPhoto3OnClick(View v) {
		positionTag = 6;
		imgUtils.openPhotoAlbum();
	}

	@OnClick(R.id.tv_confirm)
	private void confirmOnClick(View v) {
		// Starts one independent upload per filled slot, so several requests can be in flight at
		// once.
		boolean isUpload = false;
		for (int i = 0; i < pictureList.size(); i++) {
			if (!TextUtils.isEmpty(pictureList.get(i).getSdUri())) {
				ConfirmOrderErrorPics(i);
				isUpload = true;
			}
		}
		// With nothing pending, the web page opens only if the server already holds pictures;
		// otherwise the user is asked to take or choose one.
		if (!isUpload) {
			if (getErrorPicsBean == null
					|| getErrorPicsBean.getPictureList().size() == 0) {
				makeText("请拍摄或选择图片");
			} else {
				Intent intent = new Intent(this, WebUI.class);
				intent.putExtra("url", getErrorPicsBean.getUrl());
				startActivity(intent);
				finish();
			}

		}
	}

	/**
	 * 问题申报获取图片列表
	 */
	private void GetOrderErrorPics() {
		// Sends the session value from the application and the repairID extra, which is separate
		// from orderId.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("repairID",
				getIntent().getStringExtra("repairID"));
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.GetOrderErrorPics));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				getErrorPicsBean = JSONObject.parseObject(baseBean.getData(),
						GetOrderErrorPicsBean.class);
				// Only the first three server pictures are shown; each thumbnail goes into the
				// matching image view and its imageId into the matching slot.
				if (getErrorPicsBean.getPictureList().size() > 0) {
					bitmapUtils
							.display(
									iv_car_check1,
									getErrorPicsBean.getPictureList().get(0)
											.getThPath());
					pictureList.get(0).setImageId(
							getErrorPicsBean.getPictureList().get(0)
									.getImageId());
				}
				if (getErrorPicsBean.getPictureList().size() > 1) {
					bitmapUtils
							.display(
									iv_car_check2,
									getErrorPicsBean.getPictureList().get(1)
											.getThPath());
					pictureList.get(1).setImageId(
							getErrorPicsBean.getPictureList().get(1)
									.getImageId());
				}
				if (getErrorPicsBean.getPictureList().size() > 2) {
					bitmapUtils
							.display(
									iv_car_check3,
									getErrorPicsBean.getPictureList().get(2)
											.getThPath());
					pictureList.get(2).setImageId(
							getErrorPicsBean.getPictureList().get(2)
									.getImageId());
				}
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * 问题申报确认(上传照片)
	 */
	private void ConfirmOrderErrorPics(final int position) {
		// Slot metadata travels as a JSON query parameter, and the image file is sent as the
		// "carImage" body part.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("c", application.getC());
		params.addQueryStringParameter("repairID",
				getIntent().getStringExtra("repairID"));
		Log.e("pictureList",
				JSONObject.toJSONString(pictureList.get(position)));
		params.addQueryStringParameter("pictureList",
				JSONObject.toJSONString(pictureList.get(position)));
		File file = new File(pictureList.get(position).getSdUri());
		params.addBodyParameter("carImage", file);
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.ConfirmOrderErrorPics));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				ConfirmOrderErrorPicsBean conPicsBean = JSONObject
						.parseObject(baseBean.getData(),
								ConfirmOrderErrorPicsBean.class);
				// "1" means success; clearing this slot's path marks it as no longer pending.
				if ("1".equals(conPicsBean.getIsSuccess())) {
					pictureList.get(position).setSdUri("");
					// While any slot is still pending, this returns with the progress dialog still
					// showing. Example with three slots: the first two replies each return early,
					// and the third finds all paths empty, so it dismisses the dialog and
					// navigates.
					for (int i = 0; i < pictureList.size(); i++) {
						if (!TextUtils.isEmpty(pictureList.get(i)
								.getSdUri())) {
							return;
						}
					}
					// 如果三张都置空了说明所有图片上传成功
					Utils.getUtils().dismissDialog();
					makeText("图片上传成功");
					Intent intent = new Intent(ExceptionHandleUI.this,
							WebUI.class);
					intent.putExtra("url", conPicsBean.getUrl());
					startActivity(intent);
					finish();
					// Also closes the scan screen through its static instance when one exists.
					if (ScanQRCodeUI.instance != null) {
						ScanQRCodeUI.instance.finish();
					}
				} else {
					// The slot keeps its path, so pressing confirm again retries every slot still
					// pending.
					makeText("图片上传失败,请重新上传");
					Utils.getUtils().dismissDialog();
				}
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * The camera opens only when the network is connected and a refreshed location reports an
	 * address; otherwise getLocType selects which message is shown.
	 */
	private void openCamera() {
		if (!Utils.getUtils().isNetworkConnected()) {
			makeText("请检查网络连接是否正常");
		} else {
			LocationUtils.refresh();
			if (!LocationUtils.getAddress().equals("0")
					&& LocationUtils.getAddress() != null) {
				imgUtils.openCamera();
			} else {
				if (LocationUtils.getLocType() == 63) {
					makeText("无法获取定位，请检查网络是否通畅");
				} else if (LocationUtils.getLocType() == 62) {
					makeText("无法获取有效定位依据导致定位失败，请关闭飞行模式并开启GPS定位及网络后重试");
				} else if (LocationUtils.getLocType() == 167) {
					makeText("服务端网络定位失败，请重启APP后重试");
				} else {
					makeText("无法获取当前定位，请开启GPS及网络后重试");
				}
			}
		}
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone into epoch milliseconds as a
	 * string; any other format throws ParseException.
	 */
	public String dateToStamp(String time) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = simpleDateFormat.parse(time);
		long ts = date.getTime();
		return String.valueOf(ts);
	}

	public String saveImageToGallery(Bitmap bmp) {
		// 参数为得到的Bitmap
		// 首先保存图片
		File appDir = new File(Environment.getExternalStorageDirectory(),
				"样例图库");
		// mkdir creates only this last directory level under external storage.
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		// Names the file from getRomdomTime, then writes it as JPEG at quality 100.
		String fileName = myUtils.getRomdomTime() + ".jpg";
		File file = new File(appDir, fileName);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Returning null tells the camera branch to free the bitmap and abandon the photo.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// 用intent,通知图库，更新
		getActivity().sendBroadcast(
				new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
						.fromFile(file)));
		// Returned only after the media scan broadcast, which makes the new file visible to
		// gallery apps.
		return file.getAbsolutePath().toString();

	}

	/**
	 * Cuts at the last dot anywhere in the path: "/sdcard/my.dir/photo" gives "/sdcard/my", and a
	 * path with no dot gives null.
	 */
	public String getFileName(String pathandname) {
		/* 获取文件名不带后缀 */
		int end = pathandname.lastIndexOf(".");
		if (end != -1) {
			return pathandname.substring(0, end);
		} else {
			return null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards camera and album results to imgUtils, which then runs the callback set in
		// prepareData.
		imgUtils.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 读取照片对应XML中记录的订单号
	 */
	public String isRightOrederId(String fileName) {
		File file = new File(fileName);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Forbids DOCTYPE declarations; if the parser lacks that feature, it falls back to not
		// expanding entity references.
		try {
			// 禁止DOCTYPE，防止外部实体注入
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			dbf.setExpandEntityReferences(false);
		}
		DocumentBuilder db = null;
        Document doc = null;
		try {
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			this.makeText("解析XML出错1");
		}
		try {
			doc = db.parse(file);
		} catch (SAXException e) {
			e.printStackTrace();
			this.makeText("解析XML出错2");
		} catch (IOException e) {
			e.printStackTrace();
			this.makeText("解析XML出错3");
		}
		// A parse failure shows a message and returns null, which the album branch treats as a
		// wrong picture.
		if (doc == null) {
			return null;
		}
		// Expects a picMessage element under the root, and returns the text of the first orderId
		// inside it.
		Element root = doc.getDocumentElement();
		NodeList pic = root.getElementsByTagName("picMessage");
		Element picMessage = (Element) pic.item(0);
		Element orderIdElement = (Element) picMessage.getElementsByTagName(
				"orderId").item(0);
		return orderIdElement.getFirstChild().getNodeValue() + "";
	}

	/**
	 * 读取照片对应XML中的时间和位置信息
	 */
	private void creatJson(String photoPath) {
		// Reads the same XML file that the album branch checked and fills the shared time and
		// location fields for setPhoto.
		String gFN = getFileName(photoPath) + ".xml";
		File file = new File(gFN);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			// 禁止DOCTYPE，防止外部实体注入
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			dbf.setExpandEntityReferences(false);
		}
		DocumentBuilder db = null;
        Document doc = null;
		try {
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			makeText("解析XML出错1");
		}
		try {
			doc = db.parse(file);
		} catch (SAXException e) {
			e.printStackTrace();
			makeText("解析XML出错2");
		} catch (IOException e) {
			e.printStackTrace();
			makeText("解析XML出错3");
		}
		Element root = doc.getDocumentElement();
		NodeList pic = root.getElementsByTagName("picMessage");
		Element picMessage = (Element) pic.item(0);
		Element timeElement = (Element) picMessage.getElementsByTagName("time")
				.item(0);
		Element latitudeElement = (Element) picMessage.getElementsByTagName(
				"latitude").item(0);
		Element longitudeElement = (Element) picMessage.getElementsByTagName(
				"longitude").item(0);
		Element addressElement = (Element) picMessage.getElementsByTagName(
				"address").item(0);
		String picPath;
		if (picMessage.getElementsByTagName("path").getLength() > 0) {
			Element pathElement = (Element) picMessage.getElementsByTagName(
					"path").item(0);
			picPath = pathElement.getFirstChild().getNodeValue() + "";
		}
		// These overwrite the fields left by any previous photo, including camera values.
		time = timeElement.getFirstChild().getNodeValue() + "";
		latitude = latitudeElement.getFirstChild().getNodeValue() + "";
		longitude = longitudeElement.getFirstChild().getNodeValue() + "";
		address = addressElement.getFirstChild().getNodeValue() + "";
	}

}
