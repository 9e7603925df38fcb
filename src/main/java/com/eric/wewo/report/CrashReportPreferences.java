/*
 * Turns the crash reporter on or off from a boolean in the default shared preferences. register
 * stores the context and filter and starts listening for preference changes. When the flag is true
 * or absent, it then configures and initialises the CrashHandler singleton through
 * notifyCrashReport. Later changes to that key either re-run the same setup or restore the default
 * handler, keeping the reporter in step with the setting.
 */
package com.eric.wewo.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.eric.wewo.StringDecryptor;
import com.eric.wewo.data.CrashReportResources;
import com.eric.wewo.data.ReportingInteractionMode;
import com.calleto.android.AdLogger;

import unnamed.ExceptionFilter;

public class CrashReportPreferences implements SharedPreferences.OnSharedPreferenceChangeListener 
{
	public static final String logTag = StringDecryptor.decrypt("");
	public static final String smallIconKey = StringDecryptor.decrypt("");
	public static final String tickerKey = StringDecryptor.decrypt("");
	public static final String titleKey = StringDecryptor.decrypt("");
	public static final String textKey = StringDecryptor.decrypt("");
	public static final String dialogIconKey = StringDecryptor.decrypt("");
	public static final String dialogTitleKey = StringDecryptor.decrypt("");
	public static final String dialogTextKey = StringDecryptor.decrypt("");
	public static final String subjectKey = StringDecryptor.decrypt("");
	public static final String fileKey = StringDecryptor.decrypt("");
	public static final String extraKey = StringDecryptor.decrypt("");
	/**
	 * Key of the enabled flag; a missing value counts as enabled because every read defaults to
	 * true.
	 */
	private static final String reportEnabledKey = StringDecryptor.decrypt("");

	private Context appContext = null;
	SharedPreferences prefs = null;
	/**
	 * Kept from register so that setup re-run after a preference change passes the same filter to
	 * the handler.
	 */
	private ExceptionFilter exceptionFilter;

	public void register(
			Context appContext, ExceptionFilter exceptionFilter) 
	{

		this.exceptionFilter = exceptionFilter;

		this.appContext = appContext;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.appContext);
		// Registered before the first read, so any later change to the flag reaches
		// onSharedPreferenceChanged.
		prefs.registerOnSharedPreferenceChangeListener(this);

		// If getBoolean throws, for example because the key holds a non-boolean value, the flag
		// stays false and reporting is left off.
		boolean crashReportEnabled = false;
		try 
		{
			crashReportEnabled = prefs.getBoolean(reportEnabledKey, true);

		} catch (Exception e) 
		{ 

		}

		if (crashReportEnabled) 
		{
			notifyCrashReport();

			if (AdLogger.isLoggingEnabled()) 
			{
				AdLogger.logInfo(logTag, StringDecryptor.decrypt(""));
			}

		}
		else 
		{
			if (AdLogger.isLoggingEnabled()) 
			{
				AdLogger.logInfo(logTag, StringDecryptor.decrypt(""), appContext.getPackageName());
			}
		}
	}


	/**
	 * The attachment URI, filter, interaction mode and resource ids are all applied before init.
	 * init receives the application context rather than the context passed to register.
	 */
	private void notifyCrashReport() 
	{
		if (AdLogger.isLoggingEnabled()) 
		{
			AdLogger.logInfo(logTag, StringDecryptor.decrypt(""), appContext.getPackageName(),  StringDecryptor.decrypt(""));
		}		

		CrashHandler reporter = CrashHandler.getInstance();

		CrashHandler.setAttachmentUri(getReportUri());
		CrashHandler.setExceptionFilter(exceptionFilter);
		reporter.setInteractionMode(getInteractionMode());
		reporter.setResourceIds(getNotificationBundle());
		reporter.init(appContext.getApplicationContext());
		if (AdLogger.isLoggingEnabled()) 
		{
			reporter.checkPendingReports();
		}
	}


	/**
	 * Builds the attachment URI by placing getReportPath between a prefix string and a suffix
	 * string.
	 */
	public Uri getReportUri() 
	{
		return Uri.parse(StringDecryptor.decrypt("")
				+ getReportPath() + StringDecryptor.decrypt(""));
	}


	public String getReportPath()
	{
		return StringDecryptor.decrypt("");
	}


	/**
	 * Always NOTIFICATION, so the handler reports through a notification built from the ids in
	 * getNotificationBundle.
	 */
	ReportingInteractionMode getInteractionMode() 
	{
		return ReportingInteractionMode.NOTIFICATION;
	}


	/**
	 * Each key maps to a resource id. The status bar uses the system error icon and the dialog
	 * uses the system info icon, while the ticker, title and text strings come from
	 * CrashReportResources.
	 */
	public Bundle getNotificationBundle() 
	{
		Bundle bundle = new Bundle();

		bundle.putInt(smallIconKey, android.R.drawable.stat_notify_error);
		bundle.putInt(tickerKey, CrashReportResources.notifTickerTextId);
		bundle.putInt(titleKey, CrashReportResources.notifTitleId);
		bundle.putInt(textKey, CrashReportResources.notifTextId);

		bundle.putInt(dialogIconKey, android.R.drawable.ic_dialog_info);
		bundle.putInt(dialogTitleKey, CrashReportResources.dialogTitleId);
		bundle.putInt(dialogTextKey, CrashReportResources.dialogTextId);

		return bundle;
	}


	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
	{
		// Only the enabled flag is handled; changes to any other key are ignored.
		if (reportEnabledKey.equals(key)) 
		{

			Boolean crashReportEnabled = false;
			try 
			{
				crashReportEnabled = prefs.getBoolean(reportEnabledKey, true);

			} catch (Exception e) 
			{

			}

			// Turning the flag on re-runs the full handler setup each time; turning it off hands
			// crashes back to the default handler.
			if (crashReportEnabled) 
			{

				notifyCrashReport();
			} 
			else 
			{

				CrashHandler.getInstance().restoreDefaultHandler();
			}
		}
	}
}
