/*
 * Drives the crash report screen. bindActivity builds a title-less view, reads a report path from
 * the launching intent, fills the dialog text and wires two buttons. The sure button starts a
 * CrashHandler send thread for that path, and the cancel button only closes the screen; both
 * finish the activity. The crash notification is cancelled on both the early-exit and the normal
 * path of bindActivity.
 */
package com.eric.wewo.report;

import android.app.Activity;
import android.app.NotificationManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.eric.wewo.R;
import com.eric.wewo.StringDecryptor;
import com.eric.wewo.data.CrashReportResources;
import com.calleto.android.AdLogger;

import java.io.File;

public class CrashReportController {
	private static final String logTag = StringDecryptor.decrypt("");

	/**
	 * Set first thing in bindActivity and used by every later method, so bindActivity must run
	 * before any of them.
	 */
	private Activity activity;
	String reportPath = null;

	public void bindActivity(Activity activity) {
		this.activity = activity;

		if (AdLogger.isLoggingEnabled()) {
			AdLogger.log(logTag, StringDecryptor.decrypt(""));
		}

		// Android requires window features to be requested before content is set, which is why
		// this call comes before setContentView.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.setContentView(CrashReportResources.crashReportLayoutId);

		reportPath = activity.getIntent().getStringExtra(StringDecryptor.decrypt(""));

		// Without a path there is nothing to send, so the screen closes at once; activity is
		// already assigned, which cancelNotification relies on.
		if (reportPath == null) {
			if (AdLogger.isLoggingEnabled()) {
				AdLogger.log(logTag, StringDecryptor.decrypt(""));
			}						
			activity.finish();
			cancelNotification();
			return;
		}
		// A failure while filling the dialog text is only printed, so the buttons below are still
		// wired.
		try {

			new File(reportPath).length();

			((TextView) activity.findViewById(R.id.alertdialog_text)).setText(String.format(activity.getString(R.string.crash_dialog_text)));
			((TextView) activity.findViewById(R.id.alertdialog_title)).setText(activity.getApplicationContext().getText(R.string.app_name) + activity.getString(R.string.crash_dialog_title));

		} catch (Exception e) {
			e.printStackTrace();
		}


		if (AdLogger.isLoggingEnabled()) {
			AdLogger.log(logTag, StringDecryptor.decrypt(""));
		}  

		Button sureButton = activity.findViewById(CrashReportResources.sureButtonId);
		Button cancelButton = activity.findViewById(CrashReportResources.cancelButtonId);

		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendReport();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		cancelNotification();
	}


	/**
	 * Cancels the notification with id 666 through the system notification service; it removes
	 * only a notification posted under that same id.
	 */
	protected void cancelNotification() {
		((NotificationManager) activity.getSystemService(StringDecryptor.decrypt(""))).cancel(666);
	}


	/**
	 * Passes reportPath to a new ReportSendThread, an inner class of the CrashHandler singleton,
	 * and starts it so sending runs off the UI thread. The activity finishes whether or not
	 * starting the thread succeeded.
	 */
	private void sendReport() {
		try {
			CrashHandler handler = CrashHandler.getInstance();
			CrashHandler.ReportSendThread sendThread = handler.new ReportSendThread();

			sendThread.setFilePath(reportPath);

			sendThread.start();
		} catch (Exception e) {
			if (AdLogger.isLoggingEnabled()) {
				AdLogger.log(logTag, "", e);
			}
		}
		activity.finish();
	}


	private void dismiss() {
		activity.finish();
	}
}
