/*
 * Request code that pairs the forum launch with its result.
 */
package com.m360.android.flowcontroller

internal const val REQUEST_SHOW_FORUM = 664
