/*
 * EventLogger that turns each call into an AppContext event and sends it, only while
 * ReportConfig.isEnabled() is true. logEvent uses the message as the event name, while logBoolean
 * and logLine put their value under a key.
 */
package unnamed;

public class DebugLogger implements EventLogger {

	@Override
	public void logEvent(String message) {
		if(ReportConfig.isEnabled()) {
			AppContext.getInstance().event(message).send();
		}
	}

	@Override
	public void logBoolean(boolean value) {
		if(ReportConfig.isEnabled()) {
			AppContext.getInstance().event(com.gogo.desktop.StringDecoder.decode(""))
				.put(com.gogo.desktop.StringDecoder.decode(""), com.gogo.desktop.StringDecoder.decode(value ? "" : ""))
				.send();
		}
	}

	@Override
	public void logLine(String line) {
		if(ReportConfig.isEnabled()) {
			AppContext.getInstance().event(com.gogo.desktop.StringDecoder.decode(""))
				.put(com.gogo.desktop.StringDecoder.decode(""), line)
				.send();
		}
	}
}
