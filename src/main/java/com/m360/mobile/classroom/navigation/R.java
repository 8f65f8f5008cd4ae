package com.m360.mobile.classroom.navigation;

public final class R {

  private R() {
    // Prevent instantiation
  }
}
