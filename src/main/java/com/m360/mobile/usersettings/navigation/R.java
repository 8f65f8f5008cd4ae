package com.m360.mobile.usersettings.navigation;

public final class R {

  private R() {
    // Prevent instantiation
  }
}
