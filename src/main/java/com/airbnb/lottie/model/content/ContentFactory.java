package com.airbnb.lottie.model.content;

import android.support.annotation.Nullable;

import unnamed.Content;

/**
 * A content model: makes the content that draws it, if any.
 */
public interface ContentFactory {
  @Nullable Content toContent(com.airbnb.lottie.LottieDrawable drawable, com.airbnb.lottie.model.layer.ContentLayer layer);
}
