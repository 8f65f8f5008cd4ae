package com.m360.mobile.util

/** A file of the device, named by its path. */
class File(val path: String)
