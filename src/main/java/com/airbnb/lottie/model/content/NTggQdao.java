package com.airbnb.lottie.model.content;

import android.graphics.Path;

import unnamed.AnimatableIntegerValue;
import unnamed.ShapeColor;

/**
 * A shape fill: color and opacity (0..100) over the paths.
 */
public class NTggQdao {
  private final String name;
  private final Path.FillType fillType;
  private final ShapeColor color;
  private final AnimatableIntegerValue opacity;

  public NTggQdao(String name, Path.FillType fillType, ShapeColor color,
      AnimatableIntegerValue opacity) {
    this.name = name;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
  }

  public String wOTo2kkN() {
    return name;
  }

  public Path.FillType h_o_K_w_() {
    return fillType;
  }

  public ShapeColor lfW_22h1() {
    return color;
  }

  public AnimatableIntegerValue $__1_PoN() {
    return opacity;
  }
}
