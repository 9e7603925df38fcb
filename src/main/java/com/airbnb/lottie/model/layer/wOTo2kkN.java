package com.airbnb.lottie.model.layer;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseKeyframeAnimation;

/**
 * The layer the contents belong to; it keeps the animations they add.
 */
public class wOTo2kkN {
  final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

  public void wOTo2kkN(BaseKeyframeAnimation<?, ?> animation) {
    animations.add(animation);
  }
}
