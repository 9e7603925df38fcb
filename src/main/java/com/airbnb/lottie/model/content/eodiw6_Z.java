package com.airbnb.lottie.model.content;

import android.support.annotation.Nullable;

import java.util.List;

import unnamed.AnimatableFloatValue;
import unnamed.AnimatableIntegerValue;
import unnamed.AnimatablePointValue;
import unnamed.GradientColorValue;

/**
 * A gradient stroke: the gradient between a start and an end point, and the stroke's width,
 * opacity, caps, joins and dashes.
 */
public class eodiw6_Z {
  private final String name;
  private final GradientType gradientType;
  private final GradientColorValue gradientColor;
  private final AnimatableIntegerValue opacity;
  private final AnimatablePointValue startPoint;
  private final AnimatablePointValue endPoint;
  private final AnimatableFloatValue width;
  private final ShapeStroke.LineCapType capType;
  private final ShapeStroke.LineJoinType joinType;
  private final float miterLimit;
  private final List<AnimatableFloatValue> lineDashPattern;
  @Nullable private final AnimatableFloatValue dashOffset;

  public eodiw6_Z(String name, GradientType gradientType, GradientColorValue gradientColor,
      AnimatableIntegerValue opacity, AnimatablePointValue startPoint,
      AnimatablePointValue endPoint, AnimatableFloatValue width, ShapeStroke.LineCapType capType,
      ShapeStroke.LineJoinType joinType, float miterLimit,
      List<AnimatableFloatValue> lineDashPattern, @Nullable AnimatableFloatValue dashOffset) {
    this.name = name;
    this.gradientType = gradientType;
    this.gradientColor = gradientColor;
    this.opacity = opacity;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.width = width;
    this.capType = capType;
    this.joinType = joinType;
    this.miterLimit = miterLimit;
    this.lineDashPattern = lineDashPattern;
    this.dashOffset = dashOffset;
  }

  public String wOTo2kkN() {
    return name;
  }

  public GradientType lfW_22h1() {
    return gradientType;
  }

  public GradientColorValue $__1_PoN() {
    return gradientColor;
  }

  public AnimatableIntegerValue h_o_K_w_() {
    return opacity;
  }

  public AnimatablePointValue eodiw6_Z() {
    return startPoint;
  }

  public AnimatablePointValue $_8aewk() {
    return endPoint;
  }

  public AnimatableFloatValue $$$$Sge6() {
    return width;
  }

  public ShapeStroke.LineCapType jdew34c() {
    return capType;
  }

  public ShapeStroke.LineJoinType NTggQdao() {
    return joinType;
  }

  public float ___fh34_() {
    return miterLimit;
  }

  public List<AnimatableFloatValue> vYh112jf() {
    return lineDashPattern;
  }

  @Nullable public AnimatableFloatValue N21hwNw() {
    return dashOffset;
  }
}
