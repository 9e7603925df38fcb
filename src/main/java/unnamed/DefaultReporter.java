/*
 * Implements the report callback by logging each code, report and result under the SlotConfig tag.
 */
package unnamed;

import com.calleto.android.AdLogger;

/**
 * Logs what the slot config reports.
 */
public class DefaultReporter implements ReportCallback {
    private static final String TAG = "SlotConfig";

    @Override
    public void onCode(int code) {
        AdLogger.log(TAG, "code", code);
    }

    @Override
    public void onReport(String eventName, String url, String requestContent) {
        // The event name, URL and request body are logged in that order.
        AdLogger.log(TAG, "report", eventName, url, requestContent);
    }

    @Override
    public void onResult(String eventName, String status, String content) {
        AdLogger.log(TAG, "result", eventName, status, content);
    }
}
