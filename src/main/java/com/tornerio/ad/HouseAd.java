/*
 * Empty class that declares no fields, constructors or methods of its own.
 */
package com.tornerio.ad;

public class HouseAd {
}
