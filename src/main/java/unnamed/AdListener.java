/*
 * Interface with no methods; AdLoader.setListener takes one as its argument.
 */
package unnamed;

public interface AdListener {
}
