package com.m360.mobile.login.navigation;

public final class R {

  private R() {
    // Prevent instantiation
  }
}
