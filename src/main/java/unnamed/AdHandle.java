package unnamed;

/**
 * A loaded ad: the network's own ad object.
 */
public interface AdHandle {
    Object getAdObject();
}
