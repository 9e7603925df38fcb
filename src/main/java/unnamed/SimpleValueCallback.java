package unnamed;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

/**
 * An animation without keyframes whose value always comes from its value callback.
 */
public class SimpleValueCallback<A> extends BaseKeyframeAnimation<A, A> {
  @SuppressWarnings("unchecked")
  public SimpleValueCallback(LottieValueCallback<?> valueCallback) {
    super(Collections.<Keyframe<A>>emptyList());
    setValueCallback((LottieValueCallback<A>) valueCallback);
  }

  @Override public A getValue() {
    return valueCallback.getValueInternal(0f, 0f, null, null, getProgress(), getProgress(),
        getProgress());
  }

  @Override A getValue(Keyframe<A> keyframe, float keyframeProgress) {
    return getValue();
  }
}
