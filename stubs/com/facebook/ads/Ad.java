/*
 * Stand-in for Audience Network's Ad: the type each ad answers its listener with.
 */
package com.facebook.ads;

public interface Ad {
}
