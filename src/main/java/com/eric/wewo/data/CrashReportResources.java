/*
 * Gathers the resource ids used by the crash notification, the crash dialog and the report screen,
 * so the preference and controller code reads them as constants instead of naming R directly.
 */
package com.eric.wewo.data;

import com.eric.wewo.R;
import com.eric.wewo.StringDecryptor;

public final class CrashReportResources {
	public static final String crashLogTag = StringDecryptor.decrypt("");

	public static final int notifTickerTextId = R.string.crash_notif_ticker_text;
	public static final int notifTitleId = R.string.crash_notif_title;
	public static final int notifTextId = R.string.crash_notif_text;
	public static final int dialogTitleId = R.string.crash_dialog_title;
	public static final int dialogTextId = R.string.crash_dialog_text;

	/**
	 * Layout set as the report screen's content; the sure and cancel button ids below must exist
	 * inside it.
	 */
	public static final int crashReportLayoutId = R.layout.crash_report;
	public static final int sureButtonId = R.id.sure_report;
	public static final int cancelButtonId = R.id.cancel_report;

	public static final int crashSubjectId = R.string.crash_subject;
}
