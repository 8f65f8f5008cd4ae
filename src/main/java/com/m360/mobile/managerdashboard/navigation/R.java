package com.m360.mobile.managerdashboard.navigation;

public final class R {

  private R() {
    // Prevent instantiation
  }
}
