/*
 * Bundles the start, end and offset animations of a trim path, hands them to the owning layer, and
 * relays their value changes. Each animation reports to this object, which calls every added
 * listener in order. Listeners added through addListener therefore learn of a change in any of the
 * three. It ignores the neighbouring contents passed to setContents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ShapeTrimPathContent implements BaseKeyframeAnimation.KeyframeAnimationListener, Content {
  /**
   * Filled only through addListener; duplicates are kept and each entry is notified once.
   */
  private final List<BaseKeyframeAnimation.KeyframeAnimationListener> listeners = new ArrayList<>();

  private final String contentName;
  private final ShapeTrimPath.Type type;
  private final BaseKeyframeAnimation<?, Float> startAnimation;
  private final BaseKeyframeAnimation<?, Float> endAnimation;
  private final BaseKeyframeAnimation<?, Float> offsetAnimation;

  public ShapeTrimPathContent(
      com.airbnb.lottie.model.layer.ContentLayer layer, ShapeTrimPath trimPath) {
    this.contentName = trimPath.getName();
    this.type = trimPath.getType();
    this.startAnimation = trimPath.getStart().createAnimation();
    this.endAnimation = trimPath.getEnd().createAnimation();
    this.offsetAnimation = trimPath.getOffset().createAnimation();
    // Each animation is handed to the layer and then reports back here, so a change in any one
    // reaches onValueChanged.
    layer.addAnimation(startAnimation);
    layer.addAnimation(endAnimation);
    layer.addAnimation(offsetAnimation);
    startAnimation.addUpdateListener(this);
    endAnimation.addUpdateListener(this);
    offsetAnimation.addUpdateListener(this);
  }

  @Override public void onValueChanged() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  @Override public String getName() {
    return contentName;
  }

  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {

  }

  void addListener(BaseKeyframeAnimation.KeyframeAnimationListener listener) {
    listeners.add(listener);
  }

  ShapeTrimPath.Type getType() {
    return type;
  }

  public BaseKeyframeAnimation<?, Float> getStartAnimation() {
    return startAnimation;
  }

  public BaseKeyframeAnimation<?, Float> getEndAnimation() {
    return endAnimation;
  }

  public BaseKeyframeAnimation<?, Float> getOffsetAnimation() {
    return offsetAnimation;
  }
}
