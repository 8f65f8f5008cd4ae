package com.m360.mobile.feed.navigation;

public final class R {

  private R() {
    // Prevent instantiation
  }
}
