package com.m360.mobile.util

/**
 * A width and a height, in the unit of whoever measured them.
 */
data class Size(val width: Int, val height: Int)
