package com.facebook.internal;

import android.content.Context;

import com.brirovio.AppOne;

/**
 * The application context, for code that has none at hand.
 */
public class wOTo2kkN {

    public static Context lfW_22h1() {
        return AppOne.getAppContext();
    }
}
