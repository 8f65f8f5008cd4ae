package com.m360.mobile.profile.navigation;

public final class R {

  private R() {
    // Prevent instantiation
  }
}
