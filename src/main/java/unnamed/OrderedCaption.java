/*
 * Caption cue that carries a z-index and sorts by it, passing all other cue fields to Cue
 * unchanged.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.Layout;

import com.google.android.exoplayer2.text.Cue;

final class OrderedCaption extends Cue implements Comparable<OrderedCaption> {

  public final int zIndex;

  @Override
  public int compareTo(@NonNull OrderedCaption o) {
    return compareZIndex(o);
  }

  public OrderedCaption(CharSequence text, Layout.Alignment textAlignment, float line,
                        int lineType, int lineAnchor, float position,
                        int positionAnchor, float size, boolean windowColorSet,
                        int windowColor, int zIndex) {
    super(text, textAlignment, line, lineType, lineAnchor, position, positionAnchor, size,
        windowColorSet, windowColor);
    this.zIndex = zIndex;
  }

  /**
   * Orders by descending zIndex: a caption with zIndex 5 compares as -1 against one with zIndex 2,
   * so sorting puts higher indices first.
   */
  public int compareZIndex(@NonNull OrderedCaption o) {
    if (o.zIndex < zIndex) return -1;
    if (o.zIndex > zIndex) return 1;
    return 0;
  }
}
