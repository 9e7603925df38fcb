/*
 * Registers four services in the shared AppContext on init; on release it refreshes all ads
 * through AdManager, then resets the settings registry, ignoring any Throwable from the reset.
 */
package unnamed;

public class SdkInitializer implements Initializer {
    @Override
    public void init() {
        AppContext.getInstance().put(ServiceKeys.Key.PRIMARY, DefaultServices.createPrimary());
        AppContext.getInstance().put(ServiceKeys.Key.SECONDARY, DefaultServices.createSecondary());
        AppContext.getInstance().put(ServiceKeys.Key.TERTIARY, DefaultServices.createTertiary());
        AppContext.getInstance().put(ServiceKeys.Key.QUATERNARY, DefaultServices.createQuaternary());

    }

    @Override
    public void release() {
        AdManager.getInstance().refreshAll();

        // The refresh runs before this try and outside it, so a failure there still propagates.
        try {
            AppContext.getInstance().getSettings().getRegistry().reset();
        } catch (Throwable ignore) {
            // Failures while resetting are ignored.
        }
    }
}
