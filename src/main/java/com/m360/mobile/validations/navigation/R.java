package com.m360.mobile.validations.navigation;

public final class R {

  private R() {
    // Prevent instantiation
  }
}
