/*
 * Stand-in for ExoPlayer 2's TrackGroupArray: the track groups of a source, by index.
 */
package unnamed;

public final class TrackGroupArray {

  public final int length;

  private final Object[] trackGroups;

  public TrackGroupArray(Object... trackGroups) {
    this.trackGroups = trackGroups;
    length = trackGroups.length;
  }

  public Object get(int index) {
    return trackGroups[index];
  }

}
