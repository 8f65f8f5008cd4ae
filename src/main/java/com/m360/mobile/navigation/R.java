package com.m360.mobile.navigation;

public final class R {

  private R() {
    // Prevent instantiation
  }
}
