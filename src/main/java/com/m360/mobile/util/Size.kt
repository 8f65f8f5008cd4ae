package com.m360.mobile.util

/** A width and a height, in the unit of whoever reads them. */
data class Size(val width: Int, val height: Int)
