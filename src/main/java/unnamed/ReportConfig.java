package unnamed;

import com.calleto.android.ExternalConfig;

/**
 * The report switch: debug lines go into analytics only while the dev switch "report" is on
 * (see ExternalConfig).
 */
public class ReportConfig {

    public static boolean isEnabled() {
        return ExternalConfig.getBoolean("report");
    }
}
