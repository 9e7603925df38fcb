package unnamed;

import com.talrabex.watcher.cache.Priority2;

public interface PriorityPolicy {
    Priority2 getPriority(AdRequest2 event);
}
