/*
 * Int bit set: setFlags replaces all bits, addFlag and removeFlag set or clear a mask, and reset
 * zeroes it.
 */
package unnamed;

public abstract class FlagHolder {
  private int flags;

  public void reset() {
    flags = 0;
  }

  public final boolean hasSignBit() {
    return hasFlag(Integer.MIN_VALUE);
  }

  public final boolean hasFlag4() {
    return hasFlag(4);
  }

  public final boolean hasFlag1() {
    return hasFlag(1);
  }

  public final void setFlags(int flags) {
    this.flags = flags;
  }

  public final void addFlag(int flag) {
    flags |= flag;
  }

  public final void removeFlag(int flag) {
    flags &= ~flag;
  }

  /**
   * True only when every bit of the mask is set, so a mask of zero always returns true.
   */
  protected final boolean hasFlag(int flag) {
    return (flags & flag) == flag;
  }
}
