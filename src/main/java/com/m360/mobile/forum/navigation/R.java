package com.m360.mobile.forum.navigation;

public final class R {

  private R() {
    // Prevent instantiation
  }
}
