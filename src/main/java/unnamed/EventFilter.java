package unnamed;

/**
 * Decides whether an event is kept (true) or dropped.
 */
public interface EventFilter {
    boolean onEvent(EventData event);
}
