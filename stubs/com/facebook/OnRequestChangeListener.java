/*
 * Stand-in for the Facebook SDK's OnRequestChangeListener: told which request a batch stream is
 * writing now.
 */
package com.facebook;

interface OnRequestChangeListener {
    void setCurrentRequest(GraphRequest request);
}
