package com.airbnb.lottie.model.content;

import android.graphics.Path;

import unnamed.AnimatableIntegerValue;
import unnamed.ShapeColor;

/**
 * A shape fill: color and opacity (0..100) over the paths.
 */
public class ShapeFillModel {
  private final String name;
  private final Path.FillType fillType;
  private final ShapeColor color;
  private final AnimatableIntegerValue opacity;

  public ShapeFillModel(String name, Path.FillType fillType, ShapeColor color,
      AnimatableIntegerValue opacity) {
    this.name = name;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
  }

  public String getName() {
    return name;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  public ShapeColor getColor() {
    return color;
  }

  public AnimatableIntegerValue getOpacity() {
    return opacity;
  }
}
