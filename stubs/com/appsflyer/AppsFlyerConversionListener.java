/*
 * Stand-in for AppsFlyer's conversion listener, under the method names the app calls:
 * wOTo2kkN(Map) install conversion data, lfW_22h1(Map) app-open attribution, and the failure of
 * each, wOTo2kkN(String) and lfW_22h1(String).
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void wOTo2kkN(Map<String, String> conversionData);

    void wOTo2kkN(String error);

    void lfW_22h1(Map<String, String> attributionData);

    void lfW_22h1(String error);
}
