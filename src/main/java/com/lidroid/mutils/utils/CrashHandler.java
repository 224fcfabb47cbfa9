/*
 * Records uncaught exceptions as text files in the app's private storage and then defers to
 * whatever default handler was set before. init installs the shared instance from getInstance as
 * the process-wide default handler and remembers the earlier one. On a crash, uncaughtException
 * calls save to build and write the report (time, app version, device, thread name, stack trace),
 * logs the exception, and forwards it.
 */
package com.lidroid.mutils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a report of every uncaught exception to files/crash/crash-yyyyMMdd-HHmmss.log, then hands
 * the exception to the handler that was in place before init, so the app still stops as it
 * otherwise would.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	/**
	 * Created lazily and reused by getInstance.
	 */
	private static CrashHandler crashHandler;

	private Context context;
	/**
	 * The handler that init replaced. It is null when none was set, and then uncaughtException
	 * only saves and logs.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		if (crashHandler == null)
			crashHandler = new CrashHandler();
		return crashHandler;
	}

	/**
	 * Calling it again only updates the context; the earlier handler is kept.
	 */
	public void init(Context context) {
		// Keeping the application context means this process-long handler holds on to no activity.
		this.context = context.getApplicationContext();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Without this check, a second init would record this object as its own predecessor, and
		// uncaughtException would then call itself endlessly.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Catching Throwable means a failed report (no package info, unwritable storage) cannot
		// stop the log and the hand-off below.
		try {
			save(thread, ex);
		} catch (Throwable e) {
			android.util.Log.e(TAG, "cannot save the crash report", e);
		}
		android.util.Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}

	private void save(Thread thread, Throwable ex) throws Exception {
		// One Date feeds both the report's time line and the file name, so the two match to the
		// second.
		Date now = new Date();
		StringWriter text = new StringWriter();
		PrintWriter out = new PrintWriter(text);
		out.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
		// NameNotFoundException from here propagates out of save to the catch in
		// uncaughtException.
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		out.println("version: " + info.versionName + " (" + info.versionCode + ")");
		out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
				+ " (SDK " + Build.VERSION.SDK_INT + ")");
		out.println("thread: " + thread.getName());
		ex.printStackTrace(out);
		out.flush();

		File dir = new File(context.getFilesDir(), "crash");
		// The result of mkdirs is ignored. If the directory is missing, the FileOutputStream below
		// throws instead.
		dir.mkdirs();
		// Two crashes within the same second get the same name, and the later one overwrites the
		// earlier file.
		File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(now) + ".log");
		FileOutputStream fos = new FileOutputStream(file);
		try {
			fos.write(text.toString().getBytes("UTF-8"));
		} finally {
			fos.close();
		}
	}
}
