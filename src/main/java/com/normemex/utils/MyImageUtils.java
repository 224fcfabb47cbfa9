package com.normemex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.WindowManager;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Photo helpers for the problem report: scaling, the text watermark, the XML file kept next to
 * each photo and the scaled copy used for uploads.
 */
public class MyImageUtils {

	/**
	 * Longest side of the copy that scal() writes for an upload.
	 */
	private static final int UPLOAD_SIZE = 1280;

	/**
	 * Decodes the file at a sample size that keeps it no smaller than the screen, so a large
	 * camera photo does not have to be held at full size.
	 */
	public Bitmap ratioBitmap(String path, WindowManager windowManager) {
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		int target = Math.max(metrics.widthPixels, metrics.heightPixels);
		return decodeSampled(path, target);
	}

	/**
	 * Watermarks a decoded copy of the file at path.
	 */
	public Bitmap Addwatermark(String path, String orderId, String time, String latitude,
			String longitude, String address) {
		return Addwatermark(BitmapFactory.decodeFile(path), orderId, time, latitude, longitude,
				address);
	}

	/**
	 * Draws order number, time, position and address in the lower left corner of a mutable copy
	 * of src and returns that copy. The text size follows the picture width.
	 */
	public Bitmap Addwatermark(Bitmap src, String orderId, String time, String latitude,
			String longitude, String address) {
		Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
		if (bitmap != src) {
			src.recycle();
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.YELLOW);
		paint.setTextSize(Math.max(12, width / 30));
		paint.setShadowLayer(2, 1, 1, Color.BLACK);
		String[] lines = { "订单号：" + orderId, "时间：" + time,
				"经纬度：" + latitude + "," + longitude, "地址：" + address };
		float lineHeight = paint.getTextSize() * 1.3f;
		float x = paint.getTextSize() / 2;
		float y = height - lineHeight * lines.length;
		for (String line : lines) {
			y += lineHeight;
			canvas.drawText(line, x, y - lineHeight / 4, paint);
		}
		return bitmap;
	}

	/**
	 * File name for a new photo: the current time to the millisecond plus three random digits,
	 * e.g. "20170714104000123456".
	 */
	public String getRomdomTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
		return format.format(new Date()) + String.format(Locale.CHINA, "%03d", new Random().nextInt(1000));
	}

	/**
	 * Writes the photo's data to an XML file with the image's name and the extension ".xml"
	 * ("/x/a.jpg" gives "/x/a.xml"): a root holding one picMessage element with orderId, time,
	 * latitude, longitude, address and path children. ExceptionHandleUI reads it back when the
	 * photo is picked from the album.
	 */
	public static void creatXmlFile(String time, String latitude, String longitude,
			String address, String orderId, String imagePath) {
		int end = imagePath.lastIndexOf(".");
		String xmlPath = (end != -1 ? imagePath.substring(0, end) : imagePath) + ".xml";
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(xmlPath);
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(new OutputStreamWriter(fos, "UTF-8"));
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "picMessages");
			serializer.startTag(null, "picMessage");
			addTag(serializer, "orderId", orderId);
			addTag(serializer, "time", time);
			addTag(serializer, "latitude", latitude);
			addTag(serializer, "longitude", longitude);
			addTag(serializer, "address", address);
			addTag(serializer, "path", imagePath);
			serializer.endTag(null, "picMessage");
			serializer.endTag(null, "picMessages");
			serializer.endDocument();
			serializer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void addTag(XmlSerializer serializer, String name, String value)
			throws IOException {
		serializer.startTag(null, name);
		serializer.text(value != null ? value : "");
		serializer.endTag(null, name);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" in the device time zone to epoch milliseconds as text. Text in any
	 * other format is returned unchanged.
	 */
	public static String getTimeStamp(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			return String.valueOf(format.parse(time).getTime());
		} catch (ParseException e) {
			return time;
		}
	}

	/**
	 * Writes a JPEG copy of the image, at most UPLOAD_SIZE px on its longest side, to the temp
	 * folder and returns it for upload. If the image cannot be decoded the original file is
	 * returned.
	 */
	public static File scal(String path) {
		File src = new File(path);
		Bitmap bitmap = decodeSampled(path, UPLOAD_SIZE);
		if (bitmap == null) {
			return src;
		}
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longest > UPLOAD_SIZE) {
			float ratio = (float) UPLOAD_SIZE / longest;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
					Math.round(bitmap.getHeight() * ratio), true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		File out = new File(System.getProperty("java.io.tmpdir"), "scal_" + src.getName());
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return src;
		} finally {
			bitmap.recycle();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return out;
	}

	/**
	 * Decodes with the largest power-of-two sample size that keeps the longest side at or above
	 * target.
	 */
	private static Bitmap decodeSampled(String path, int target) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longest = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while (target > 0 && longest / (sample * 2) >= target) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
