/*
 * Wraps an image URL whose request should carry the target pixel size.
 */
package com.m360.android.design.image

data class SpecifiedSizeUrl(val imageUrl: String)
