package com.airbnb.lottie.model.layer;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseKeyframeAnimation;

/**
 * The layer the contents belong to; it keeps the animations they add.
 */
public class ContentLayer {
  final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

  public void addAnimation(BaseKeyframeAnimation<?, ?> animation) {
    animations.add(animation);
  }
}
