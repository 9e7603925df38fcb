/*
 * Interface with no methods, returned by AdLoader.createSize for a width and height.
 */
package unnamed;

public interface AdView {
}
