package com.m360.mobile.mygroups.navigation;

public final class R {

  private R() {
    // Prevent instantiation
  }
}
