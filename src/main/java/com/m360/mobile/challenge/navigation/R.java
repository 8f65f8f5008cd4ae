package com.m360.mobile.challenge.navigation;

public final class R {

  private R() {
    // Prevent instantiation
  }
}
