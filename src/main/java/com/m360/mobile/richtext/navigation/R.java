package com.m360.mobile.richtext.navigation;

public final class R {

  private R() {
    // Prevent instantiation
  }
}
