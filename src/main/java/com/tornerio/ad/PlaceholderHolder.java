package com.tornerio.ad;

public class PlaceholderHolder {
}
