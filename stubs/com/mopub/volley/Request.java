/*
 * Stand-in for MoPub's Volley Request: only the type the stacks take.
 */
package com.mopub.volley;

public abstract class Request<T> {
}
