package com.m360.mobile.search.navigation;

public final class R {

  private R() {
    // Prevent instantiation
  }
}
