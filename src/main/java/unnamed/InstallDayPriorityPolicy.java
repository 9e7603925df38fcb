package unnamed;

import com.talrabex.watcher.cache.Priority;

/**
 * A new install's events go soonest: on its first day now, up to its third day common, later lazy.
 */
public class InstallDayPriorityPolicy implements PriorityPolicy {

    @Override
    public Priority getPriority(EventData event) {
        int days = AppContext.getInstance().getEnvironment().getDeviceInfo().getInstallDays();
        if (days <= 1) {
            return Priority.now;
        }
        return days <= 3 ? Priority.common : Priority.lazy;
    }
}
