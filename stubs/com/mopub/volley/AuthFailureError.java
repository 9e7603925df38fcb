/*
 * Stand-in for MoPub's Volley AuthFailureError: the error a stack throws when a request's
 * authentication fails.
 */
package com.mopub.volley;

public class AuthFailureError extends Exception {
}
