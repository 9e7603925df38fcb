/*
 * Hosts the crash report screen and hands all setup to its own controller, binding it right after
 * the superclass onCreate has run.
 */
package com.eric.wewo.report;

import android.app.Activity;
import android.os.Bundle;

public class CrashReportActivity extends Activity {

	private CrashReportController controller = new CrashReportController();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller.bindActivity(this);
	}

}
