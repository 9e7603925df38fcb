package com.airbnb.lottie.model.content;

/**
 * A shape of a font character.
 */
public class vYh112jf {
}
