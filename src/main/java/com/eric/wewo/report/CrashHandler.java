/*
 * Installs a process-wide uncaught-exception handler that turns crashes into reports. A crash
 * first passes an ignore check and an optional filter. If it survives both, the handler puts the
 * original default handler back, sends the exception to Crashlytics outside debug builds, and
 * gathers app, device and storage details plus stack traces into one shared Properties object. In
 * debug builds that object is written to a timestamped file in the external cache, and a
 * notification opens CrashReportActivity on it. Unless the mode is SILENT, the process is then
 * killed. checkPendingReports later finds saved files and sends the newest by an email-style
 * intent or shows a notification for it.
 */
package com.eric.wewo.report;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.StatFs;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.eric.wewo.StringDecryptor;
import com.eric.wewo.data.CrashReportResources;
import com.eric.wewo.data.ReportingInteractionMode;
import com.calleto.android.AdLogger;
import com.calleto.android.FeatureGate;
import com.calleto.android.InstallInfo;
import com.calleto.android.PackageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import unnamed.ExceptionFilter;

/**
 * Used as a lazily created singleton; init must run before any crash, because the context it
 * stores is read by every report, notification and file path.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Created once by getInstance and shared by every caller, so the report properties, custom
	 * fields and mode below are global to the process.
	 */
	private static CrashHandler instance = null;
	private static final String logTag = StringDecryptor.decrypt("");
	private static final String versionNameKey = StringDecryptor.decrypt("");
	private static final String versionCodeKey = StringDecryptor.decrypt("");
	private static final String packageNameKey = StringDecryptor.decrypt("");
	private static final String filesDirKey = StringDecryptor.decrypt("");
	private static final String modelKey = StringDecryptor.decrypt("");
	private static final String releaseKey = StringDecryptor.decrypt("");
	private static final String boardKey = StringDecryptor.decrypt("");
	private static final String brandKey = StringDecryptor.decrypt("");
	private static final String deviceKey = StringDecryptor.decrypt("");
	private static final String displayKey = StringDecryptor.decrypt("");
	private static final String fingerprintKey = StringDecryptor.decrypt("");
	private static final String hostKey = StringDecryptor.decrypt("");
	private static final String buildIdKey = StringDecryptor.decrypt("");
	private static final String deviceModelKey = StringDecryptor.decrypt("");
	private static final String productKey = StringDecryptor.decrypt("");
	private static final String tagsKey = StringDecryptor.decrypt("");
	private static final String timeKey = StringDecryptor.decrypt("");
	private static final String typeKey = StringDecryptor.decrypt("");
	private static final String userKey = StringDecryptor.decrypt("");
	private static final String totalStorageKey = StringDecryptor.decrypt("");
	private static final String availableStorageKey = StringDecryptor.decrypt("");
	private static final String customDataKey = StringDecryptor.decrypt("");
	private static final String stackTraceKey = StringDecryptor.decrypt("");
	private static final String densityKey = StringDecryptor.decrypt("");
	private static final String maxMemoryKey = StringDecryptor.decrypt("");
	private static final String installIdKey = StringDecryptor.decrypt("");
	private static final String appInfoKey = StringDecryptor.decrypt("");
	private static final String deviceInfoKey = StringDecryptor.decrypt("");
	static final String crashFileName = StringDecryptor.decrypt("");
	static final String pathPropertyKey = StringDecryptor.decrypt("");
	static final String reportFilePrefix = StringDecryptor.decrypt("");
	static final String reportFileSuffix = StringDecryptor.decrypt("");
	public static final String cacheDirName = StringDecryptor.decrypt("");
	static final String stackTraceExtra = StringDecryptor.decrypt("");
	/**
	 * Captured in init and restored before reporting, so it is null until init has run.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;
	/**
	 * Reused across reports: each report overwrites keys with put, and any key an earlier report
	 * set but this one does not keeps its old value.
	 */
	private Properties reportProperties = new Properties();
	/**
	 * Each entry becomes one line of the custom-data report value, built by buildCustomData.
	 */
	Map<String, String> customFields = new HashMap<String, String>();
	/**
	 * Decides toast, notification or silent handling both at crash time and in
	 * checkPendingReports; NOTIFICATION until setInteractionMode changes it.
	 */
	private ReportingInteractionMode interactionMode = ReportingInteractionMode.NOTIFICATION;
	/**
	 * Holds resource ids, looked up by key, for toast text and notification icon, ticker, title
	 * and text; replaced wholesale by setResourceIds.
	 */
	private Bundle resourceIds = new Bundle();
	/**
	 * Cache for getReportDir, so the directory is resolved and created only once.
	 */
	private String reportDirPath = null;
	private boolean isReporting = false;
	/**
	 * Static, so one filter applies to every crash regardless of instance; null means nothing is
	 * filtered.
	 */
	private static ExceptionFilter exceptionFilter; 
	private static Uri attachmentUri;
	
	public static void setAttachmentUri(Uri uri){
		CrashHandler.attachmentUri = uri;
	}
	
	public static void setExceptionFilter(ExceptionFilter exceptionFilter) {
		CrashHandler.exceptionFilter = exceptionFilter;
	}

	/**
	 * Joins every custom field as key, separator, value and newline. An empty map yields an empty
	 * string, and line order follows HashMap iteration, which is unordered.
	 */
	private String buildCustomData() {
		String customData = "";
		for (String key : customFields.keySet())
			customData = customData + key + StringDecryptor.decrypt("") + customFields.get(key) + "\n";
		return customData;
	}

	/**
	 * Synchronized so two threads asking at once cannot create two handlers.
	 */
	public static synchronized CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	private boolean isHandling = false;
	
	/**
	 * Saves the current default handler before replacing it with this one, so SILENT mode and
	 * restoreDefaultHandler can hand crashes back to it.
	 */
	public void init(Context ctx) {
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.context = ctx;
	}

	/**
	 * Free bytes on the data partition are blocks times block size, for example 1000 blocks of
	 * 4096 bytes give 4,096,000; both are longs, so the product does not overflow int.
	 */
	public static long getAvailableStorage() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * Same block arithmetic as getAvailableStorage, but over the total block count.
	 */
	public static long getTotalStorage() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/**
	 * Fills reportProperties with version, build, storage, install and memory details. Properties
	 * is a Hashtable and rejects null values, so a null field throws; the catch then logs it, and
	 * every key after the failing one is left unset for this report.
	 */
	private void collectDeviceInfo(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			if (pi != null) {
				this.reportProperties.put(
						versionNameKey,
						pi.versionName == null ? StringDecryptor.decrypt("") : pi.versionName);
				this.reportProperties.put(versionCodeKey,
						"" + pi.versionCode);
			} else {
				this.reportProperties.put(packageNameKey,
						StringDecryptor.decrypt(""));
			}
			// Written whether or not package info was found, so the package name in the report is
			// always the context's own.
			this.reportProperties.put(packageNameKey, context.getPackageName());
			this.reportProperties.put(modelKey, Build.MODEL);
			this.reportProperties.put(releaseKey, Build.VERSION.RELEASE);
			this.reportProperties.put(boardKey, Build.BOARD);
			this.reportProperties.put(brandKey, Build.BRAND);
			this.reportProperties.put(deviceKey, Build.DEVICE);
			this.reportProperties.put(displayKey, Build.DISPLAY);
			this.reportProperties.put(fingerprintKey, Build.FINGERPRINT);
			this.reportProperties.put(hostKey, Build.HOST);
			this.reportProperties.put(buildIdKey, Build.ID);
			this.reportProperties.put(deviceModelKey, Build.MODEL);
			this.reportProperties.put(productKey, Build.PRODUCT);
			this.reportProperties.put(tagsKey, Build.TAGS);
			this.reportProperties.put(timeKey, "" + Build.TIME);
			this.reportProperties.put(typeKey, Build.TYPE);
			this.reportProperties.put(userKey, Build.USER);
			this.reportProperties.put(totalStorageKey, "" + getTotalStorage());
			this.reportProperties.put(availableStorageKey, "" + getAvailableStorage());
			this.reportProperties.put(appInfoKey, PackageUtils.getVersionCode(context, context.getPackageName()));
			this.reportProperties.put(deviceInfoKey, FeatureGate.getDeviceInfo(context));
			this.reportProperties.put(filesDirKey, context.getFilesDir().getAbsolutePath());
			// The install id falls back to a fixed string when either the InstallInfo instance or
			// its id is null, which keeps a null value away from put.
			InstallInfo header = InstallInfo.getInstance(this.context);
			String installId = null;
			if (header != null) {
				installId = header.getInstallId();
			}
			if (installId != null) {
				this.reportProperties.put(installIdKey, installId);
			} else {
				this.reportProperties.put(installIdKey, StringDecryptor.decrypt(""));
			}
			this.reportProperties.put(densityKey, String.valueOf(context.getResources().getDisplayMetrics().density));
			// Integer division to whole megabytes, for example 268,435,456 bytes / 1024 / 1024 =
			// 256.
			int MB = (int)(Runtime.getRuntime().maxMemory() / 1024L / 1024L);
			this.reportProperties.put(maxMemoryKey, Integer.toString(MB) + StringDecryptor.decrypt(""));
		} catch (Exception e) {
			Log.e(logTag, StringDecryptor.decrypt(""), e);
		}
	}

	/**
	 * Runs on the crashing thread. Ignored or filtered crashes return without reaching the default
	 * handler. Other crashes are reported, then either handed to the default handler (SILENT) or
	 * end the process after a short delay.
	 */
	public void uncaughtException(Thread thread, Throwable t) {
		if (shouldIgnore(thread, t)) {
			return;
		}
		if(exceptionFilter != null && exceptionFilter.isFiltered(t)){
			AdLogger.log(logTag, StringDecryptor.decrypt(""));
			return;
		}
		AdLogger.log(logTag, StringDecryptor.decrypt(""));
		try {
			// Restored first, so a second uncaught exception raised while reporting reaches the
			// original handler instead of re-entering this one; any exception from reporting is
			// swallowed so shutdown still proceeds.
			restoreDefaultHandler();
			reportException(t);
		} catch (Exception localException) {
		}
		// The sleep gives the toast thread started by reportException time to show its message
		// before the process goes away.
		if (this.interactionMode == ReportingInteractionMode.TOAST) {
			try {
				Thread.sleep(4000L);
			} catch (InterruptedException e) {
				Log.e(logTag, StringDecryptor.decrypt(""), e);
			}
		}
		if (this.interactionMode == ReportingInteractionMode.SILENT) {
			this.defaultHandler.uncaughtException(thread, t);
		} else {
			// Fallback label, kept when the package lookup fails.
			CharSequence appName = StringDecryptor.decrypt("");
			try {
				ApplicationInfo application = this.context
						.getPackageManager().getApplicationInfo(
								this.context.getPackageName(), 0);
				appName = application
						.loadLabel(this.context.getPackageManager());
				Log.e(logTag, appName
						+ StringDecryptor.decrypt("")
						+ t.getMessage(), t);
			} catch (PackageManager.NameNotFoundException e) {

				Log.e(logTag, StringDecryptor.decrypt(""), e);
			} finally {
				// In finally, so the delay and the kill happen even when the label lookup throws;
				// the exit call covers the case where killProcess has not yet ended the process.
				try {
					Thread.sleep(3000L);
				} catch (InterruptedException e) {
					Log.e(logTag, StringDecryptor.decrypt(""), e);
				}
				Log.i(logTag,
						StringDecryptor.decrypt("")
								+ Process.myPid());
				Process.killProcess(Process.myPid());
				System.exit(10);
			}
		}
	}

	// Crashes that match these known thread names, stack frames or messages are swallowed.
	private boolean shouldIgnore(Thread thread, Throwable ex){
		// The first matching check decides: a thread-name prefix match is also logged as a warning
		// before the crash is swallowed.
		if (thread != null && thread.getName().startsWith(StringDecryptor.decrypt(""))){
			Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ex);
			return true;
		}

		// Each check below sits in its own try, so a check that throws (for example on a null file
		// name or message) just falls through to the next one.
		try {
			if (!(ex == null || ex.getStackTrace() == null)) {
				StackTraceElement[] stackTrace = ex.getStackTrace();
				if (stackTrace != null && stackTrace.length >= 2) {
					// Matches the second stack frame on both exact class and method name.
					StackTraceElement trace = stackTrace[1];
					if (StringDecryptor.decrypt("").equals(trace.getClassName())
					&& StringDecryptor.decrypt("").equals(trace.getMethodName())) {
						return true;
					}
				}
				// Only traces with at least nine frames are checked, by the class-name prefix of
				// the ninth.
				if (stackTrace != null && stackTrace.length >= 9) {
					StackTraceElement trace = stackTrace[8];
					if (trace.getClassName() != null && trace.getClassName().startsWith(StringDecryptor.decrypt(""))) {
						return true;
					}
				}
				if (ex.getMessage() != null && ex.getMessage().contains(StringDecryptor.decrypt(""))){
					return true;
				}
			}
		} catch (Throwable t){
			
		}
		// Only IllegalStateException with a matching message gets here; then the top frame's file
		// or class, or the second frame's class, must match.
		try {
			if (ex != null && ex.getStackTrace() != null && ex instanceof IllegalStateException && ex.getMessage().contains(StringDecryptor.decrypt(""))) {
				StackTraceElement[] stackTrace = ex.getStackTrace();
				if (stackTrace != null && stackTrace.length >= 0) {
					if (stackTrace[0].getFileName().contains(StringDecryptor.decrypt(""))
					|| stackTrace[0].getClassName().equals(StringDecryptor.decrypt(""))
					|| stackTrace[0].getClassName().contains(StringDecryptor.decrypt(""))
					|| stackTrace[0].getClassName().contains(StringDecryptor.decrypt(""))
					|| stackTrace[0].getClassName().contains(StringDecryptor.decrypt(""))) {
						return true;
					}
					if (stackTrace.length > 1 && stackTrace[1].getClassName()
							.contains(StringDecryptor.decrypt(""))) {
						return true;
					}
				}
			}
		} catch (Throwable t){
			
		}
		// Matches the second frame by class-name prefix or by exact class name.
		try {
			if (!(ex == null || ex.getStackTrace() == null)) {
				StackTraceElement[] stackTrace = ex.getStackTrace();
				if (stackTrace != null && stackTrace.length >= 2) {
					StackTraceElement trace = stackTrace[1];
					if ((trace.getClassName() != null && trace.getClassName().startsWith(StringDecryptor.decrypt(""))) || StringDecryptor.decrypt("").equals(trace.getClassName())) {
						return true;
					}
				}
			}
		} catch (Throwable t){
			
		}
		
		// Limited to NullPointerException whose top frame's class name contains a given fragment.
		try {
			if (!(ex == null || !(ex instanceof NullPointerException) || ex.getStackTrace() == null)) {
				StackTraceElement[] stackTrace = ex.getStackTrace();
				if (stackTrace != null && stackTrace.length >= 1) {
					StackTraceElement trace = stackTrace[0];
					if (trace.getClassName() != null && trace.getClassName().contains(StringDecryptor.decrypt(""))) {
						return true;
					}
				}
			}
		} catch (Throwable t){
			
		}
		// Nothing matched, so the crash is reported normally.
		return false;
	}
	
	/**
	 * A null mode falls back to the handler's own mode, and a null throwable is swapped for a
	 * fresh Exception, so the steps below always have something to print.
	 */
	void reportException(Throwable e, ReportingInteractionMode interactionMode) {
		if (interactionMode == null)
			interactionMode = this.interactionMode;
		if (e == null)
			e = new Exception(StringDecryptor.decrypt(""));
		// Crashlytics gets the exception only outside debug builds; an Error thrown from the
		// library is swallowed so local reporting still runs.
		if (!AdLogger.isDebug()) {
			try {
				Crashlytics.logException(e);
			} catch (Error err) {
			}
		}
		if (interactionMode == ReportingInteractionMode.TOAST) {
			new Thread() {
				public void run() {
					// A fresh thread has no Looper and Toast needs one; prepare gives it one and
					// loop keeps the thread alive long enough for the toast to show.
					Looper.prepare();
					Toast.makeText(context, resourceIds
							.getInt(StringDecryptor.decrypt("")), Toast.LENGTH_LONG).show();
					Looper.loop();
				}
			}.start();
		}
		// Device details and custom data are gathered before the stack trace, so all three land in
		// the same shared properties.
		collectDeviceInfo(this.context);
		this.reportProperties.put(customDataKey, buildCustomData());
		StringWriter result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		// The message comes first, then the full trace, then each cause's trace in turn, walking
		// getCause until it returns null.
		printWriter.append(e.getMessage());
		e.printStackTrace(printWriter);
		Log.getStackTraceString(e);
		for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause())
		{
			cause.printStackTrace(printWriter);
		}

		this.reportProperties.put(stackTraceKey, result.toString());
		printWriter.close();
		isReporting = false;
		isHandling = false;
		// Only debug builds write a report file and show a notification for it; other builds rely
		// on the Crashlytics call above.
		if (AdLogger.isDebug()) {
			String fileName = writeReportFile();
			Log.i(logTag, fileName);
			showNotification(fileName);
		} 
	}

	public void reportException(Throwable t) {
		reportException(t, this.interactionMode);
	}

	/**
	 * Ticker, title and text come from resourceIds, so that bundle must already hold those ids or
	 * getInt returns its default.
	 */
	void showNotification(String fileName) {
		NotificationManager nm = (NotificationManager) this.context
				.getSystemService(StringDecryptor.decrypt(""));

		// The system error icon is used unless resourceIds supplies its own.
		int icon = android.R.drawable.stat_notify_error;
		if (this.resourceIds
				.containsKey(StringDecryptor.decrypt("")))
			icon = this.resourceIds
					.getInt(StringDecryptor.decrypt(""));
		CharSequence ticker = this.context
				.getText(this.resourceIds
						.getInt(StringDecryptor.decrypt("")));
		long when = System.currentTimeMillis();

		CharSequence contentTitle = this.context
				.getText(this.resourceIds
						.getInt(StringDecryptor.decrypt("")));
		CharSequence contentText = this.context
				.getText(this.resourceIds
						.getInt(StringDecryptor.decrypt("")));
		Intent notificationIntent = new Intent(this.context,
				CrashReportActivity.class);
		notificationIntent.putExtra(stackTraceExtra, fileName);
		Log.i(logTag, StringDecryptor.decrypt("") + fileName);
		// FLAG_UPDATE_CURRENT swaps the extras of an existing pending intent, so the activity
		// opens the newest file name rather than an earlier one.
		PendingIntent pi = PendingIntent.getActivity(this.context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new NotificationCompat.Builder(this.context)
				.setSmallIcon(icon).setContentText(contentText)
				.setContentTitle(contentTitle).setTicker(ticker).setWhen(when)
				.setContentIntent(pi).build();
		
		// A fixed id makes each new crash notification replace the previous one instead of
		// stacking.
		nm.notify(666, notification);
	}

	/**
	 * Returns the written path, or null if any step throws, such as a missing external cache
	 * directory or failed file creation.
	 */
	private String writeReportFile() {
		try {
			Log.d(logTag, StringDecryptor.decrypt(""));
			long timestamp = System.currentTimeMillis();
			// When the properties carry the path key, the report prefix is added to the file name;
			// allFilesMatchPrefix later tests for that prefix.
			String oldFile = this.reportProperties
					.getProperty(pathPropertyKey);
			String isFileFromCache = "";
			if (oldFile != null) {
				isFileFromCache = reportFilePrefix;
			}
			// Name is directory, optional prefix, a fixed part, the current milliseconds and the
			// suffix, so two reports only share a file when written in the same millisecond.
			String path = getReportDir()
					+ isFileFromCache
					+ StringDecryptor.decrypt("") + timestamp + reportFileSuffix;

			File f = new File(path);
			// Opened in append mode, so a reused name gets a second block of properties instead of
			// losing the first.
			FileOutputStream trace = new FileOutputStream(f, true);
			Log.i(logTag, path);

			// The stored trace is rewritten in place, so the changed text also stays in
			// reportProperties for later reports.
			String stacktrace = this.reportProperties.getProperty(
					stackTraceKey).replaceAll(
					StringDecryptor.decrypt(""), "\n");

			this.reportProperties.setProperty(stackTraceKey, stacktrace);
			writeProperties(trace, this.reportProperties);
			trace.flush();
			trace.close();
			return path;
		} catch (Exception e) {
			Log.e(logTag, StringDecryptor.decrypt(""), e);
		}return null;
	}

	/**
	 * Resolves the external cache directory plus the report folder once and creates it when
	 * missing; it depends on the context set in init.
	 */
	private String getReportDir() {
		if (this.reportDirPath == null) {
			this.reportDirPath = this.context.getExternalCacheDir() + File.separator
					+ cacheDirName + File.separator;
			File f = new File(this.reportDirPath);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
		return this.reportDirPath;
	}
	
	/**
	 * Lists only names ending in the report suffix; File.list returns null if the directory cannot
	 * be read.
	 */
	String[] getReportFiles() {
		File filesDir = new File(getReportDir());
		if (filesDir == null) {
			return null;
		}

		Log.d(logTag, StringDecryptor.decrypt("") + filesDir.getAbsolutePath());
		FilenameFilter filter = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(StringDecryptor.decrypt(""));
			}
		};
		return filesDir.list(filter);
	}

	/**
	 * Builds an intent with recipients, a subject built from label, version and a resource string,
	 * optional extra text and the report file as a URI. NEW_TASK is needed because ctx need not be
	 * an Activity.
	 */
	private void sendReport(Context ctx, String fileName, String extraTextToSend) {
		Log.i(logTag, fileName);
		Intent sendIntent = new Intent(StringDecryptor.decrypt(""));
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		String[] recipients = { StringDecryptor.decrypt("") };
		String general_feedback_message = StringDecryptor.decrypt("")
				+ PackageUtils.getVersionCode(ctx, ctx.getPackageName());
		String general_feedback_subject= PackageUtils.getAppLabel(ctx,ctx.getPackageName())+ general_feedback_message + ctx.getString(CrashReportResources.crashSubjectId);
		String emailText = general_feedback_subject + StringDecryptor.decrypt("") +
		 				PackageUtils.getVersionName(ctx, ctx.getPackageName()) + StringDecryptor.decrypt("") +
		 				PackageUtils.getVersionCode(ctx, ctx.getPackageName());
		sendIntent.putExtra(StringDecryptor.decrypt(""), recipients);
		sendIntent.putExtra(StringDecryptor.decrypt(""), emailText);
		if (extraTextToSend != null) {
			sendIntent.putExtra(StringDecryptor.decrypt(""), extraTextToSend);
		}
		File file = new File(fileName);
		sendIntent.putExtra(StringDecryptor.decrypt(""), Uri.fromFile(file));
		
		sendIntent.setType(StringDecryptor.decrypt(""));
		ctx.startActivity(sendIntent);
	}

	void setInteractionMode(ReportingInteractionMode interactionMode) {
		this.interactionMode = interactionMode;
	}

	/**
	 * Only the last name in the listing is handled, and File.list does not promise any order.
	 * Every mode except NOTIFICATION sends right away; NOTIFICATION sends only when all files
	 * carry the report prefix and otherwise shows a notification.
	 */
	public void checkPendingReports() {
		String[] fileList = getReportFiles();
		if ((fileList != null) && (fileList.length > 0)) {
			// An empty list would count as a match, but the length check above rules that case
			// out.
			boolean onlyNewFiles = allFilesMatchPrefix(fileList);
			String path = getReportDir() + fileList[(fileList.length - 1)];
			if ((this.interactionMode == ReportingInteractionMode.SILENT)
					|| (this.interactionMode == ReportingInteractionMode.TOAST)
					|| ((this.interactionMode == ReportingInteractionMode.NOTIFICATION) && 
							(onlyNewFiles))) {
				if (this.interactionMode == ReportingInteractionMode.TOAST) {
					Toast.makeText(this.context, this.resourceIds.getInt(StringDecryptor.decrypt("")), Toast.LENGTH_LONG).show();
				} 
				
				ReportSendThread reportSendThread = new ReportSendThread();
				reportSendThread.setFilePath(path);
				reportSendThread.start();
			} else if (this.interactionMode == ReportingInteractionMode.NOTIFICATION) {
				CrashHandler eh = getInstance();
				eh.showNotification(path);
			}
		}
	}

	/**
	 * Runs sendReport off the calling thread; extraText stays null unless assigned, and then
	 * sendReport adds no extra text.
	 */
	final class ReportSendThread extends Thread {
		private String extraText = null;
		private String filePath = null;

		void setFilePath(String filePath) {
			this.filePath = filePath;
		}

		/**
		 * Any failure, for example no activity able to handle the intent, is logged without a
		 * cause and ends the thread quietly.
		 */
		public void run() {
			try {
				sendReport(CrashHandler.this.context, this.filePath, this.extraText);
			} catch (Exception e) {
				Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			}
		}
	}

	void setResourceIds(Bundle b) {
		this.resourceIds = b;
	}

	/**
	 * Has no effect before init, since defaultHandler is still null then.
	 */
	public void restoreDefaultHandler() {
		if (this.defaultHandler != null)
			Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
	}

	/**
	 * Stops at the first name without the prefix; for ["a", prefix + "b"] it returns false after
	 * one check.
	 */
	public boolean allFilesMatchPrefix(String[] fileList) {
		boolean result = true;
		for (String fileName : fileList) {
			if (!fileName.startsWith(reportFilePrefix)) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Writes a header line with the current date and then one key=value line per entry, in
	 * Hashtable order. The writer is flushed but not closed, so the caller keeps ownership of the
	 * stream and must close it.
	 */
	public synchronized void writeProperties(OutputStream stream,
			Properties properties) throws IOException {
		if (properties == null)
			return;
		// The separator comes from a system property, with a plain newline when that property is
		// absent.
		String lineSep = System.getProperty(StringDecryptor.decrypt(""));
		if (lineSep == null) {
			lineSep = "\n";
		}
		StringBuilder sb = new StringBuilder(200);
		OutputStreamWriter outputStreamWriter = new OutputStreamWriter(stream);

		outputStreamWriter.write(StringDecryptor.decrypt(""));
		outputStreamWriter.write(new Date().toString());
		outputStreamWriter.write(lineSep);
		
		for (Map.Entry<Object, Object> currentEntry : properties.entrySet()) {
			sb.append(currentEntry.getKey().toString());
			sb.append('=');
			sb.append(currentEntry.getValue().toString());
			sb.append(lineSep);
			
			outputStreamWriter.write(sb.toString());
			// The builder is cleared after each entry, so it holds only one line at a time.
			sb.setLength(0);
		}

		outputStreamWriter.flush();
	}
}
