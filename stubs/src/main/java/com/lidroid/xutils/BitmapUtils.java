// A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows an image in a view: the loading image at once, then the picture at an http(s) URL or a local
 * path ("file://..." or a plain path), loaded and decoded on a worker thread; the failed image when
 * the uri is empty or the load fails. An ImageView gets it as its image, another View as its
 * background. When a view is bound again (recycled in a list), only its latest uri lands on it.
 * Decoded pictures are kept in a small memory cache. Needs no Context.
 */
public class BitmapUtils {
	private static final String TAG = "BitmapUtils";
	private static final int TIMEOUT = 15000;
	/** Pictures are scaled down by powers of two until no side is longer than this. */
	private static final int MAX_SIDE = 1024;

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "BitmapUtils");
			thread.setDaemon(true);
			return thread;
		}
	});
	/** The latest uri bound to each view. */
	private static final Map<View, String> LATEST = new WeakHashMap<View, String>();
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private int loadingImage;
	private int loadFailedImage;

	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
	}

	public void display(final View container, final String uri) {
		if (container == null)
			return;
		synchronized (LATEST) {
			LATEST.put(container, uri);
		}
		if (TextUtils.isEmpty(uri)) {
			setResource(container, loadFailedImage);
			return;
		}
		Bitmap cached = CACHE.get(uri);
		if (cached != null) {
			setBitmap(container, cached);
			return;
		}
		setResource(container, loadingImage);
		final int failed = loadFailedImage;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = decode(read(uri));
				} catch (Exception e) {
					Log.w(TAG, "cannot load " + uri + ": " + e);
				}
				if (bitmap != null)
					CACHE.put(uri, bitmap);
				final Bitmap result = bitmap;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						synchronized (LATEST) {
							if (!uri.equals(LATEST.get(container)))
								return;
						}
						if (result != null)
							setBitmap(container, result);
						else
							setResource(container, failed);
					}
				});
			}
		});
	}

	private static void setResource(View view, int resId) {
		if (view instanceof ImageView) {
			if (resId != 0)
				((ImageView) view).setImageResource(resId);
			else
				((ImageView) view).setImageDrawable(null);
		} else {
			view.setBackgroundResource(resId);
		}
	}

	private static void setBitmap(View view, Bitmap bitmap) {
		if (view instanceof ImageView)
			((ImageView) view).setImageBitmap(bitmap);
		else
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
	}

	private static byte[] read(String uri) throws IOException {
		String lower = uri.toLowerCase();
		InputStream in;
		HttpURLConnection conn = null;
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				throw new IOException("HTTP " + code + " for " + uri);
			}
			in = conn.getInputStream();
		} else if (lower.startsWith("file://")) {
			in = new FileInputStream(uri.substring(7));
		} else if (lower.startsWith("file:")) {
			in = new FileInputStream(uri.substring(5));
		} else {
			in = new FileInputStream(uri);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			HttpUtils.copy(in, out);
			return out.toByteArray();
		} finally {
			in.close();
			if (conn != null)
				conn.disconnect();
		}
	}

	private static Bitmap decode(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
