package com.m360.android;

/**
 * Build constants the Android build generates for the app. This build is a debug build: it runs
 * under Robolectric against the stand-in backend.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
