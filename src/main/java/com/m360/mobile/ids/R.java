package com.m360.mobile.ids;

public final class R {

  private R() {
    // Prevent instantiation
  }
}
