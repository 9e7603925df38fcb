/*
 * Receives a result code, an event's request URL and content, and its result status and content.
 */
package unnamed;

public interface ReportCallback {

    void onCode(int code);

    void onReport(String eventName, String url, String requestContent);

    void onResult(String eventName, String status, String content);
}
