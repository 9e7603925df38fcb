package unnamed;

/**
 * The app's dispatcher, registered with the PluginHost at start.
 */
public class DefaultDispatcher {
    private static final DefaultDispatcher instance = new DefaultDispatcher();

    private DefaultDispatcher() {
    }

    public static DefaultDispatcher getInstance() {
        return instance;
    }
}
