package unnamed;

import com.talrabex.watcher.cache.Priority;

public interface PriorityPolicy {
    Priority getPriority(EventData event);
}
