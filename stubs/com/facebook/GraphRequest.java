/*
 * Stand-in for the Facebook SDK's GraphRequest: only the type, the key a request's upload
 * progress is counted under.
 */
package com.facebook;

public class GraphRequest {
}
