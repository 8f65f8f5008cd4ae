/*
 * Reads a File's extension through java.io.File, using the path's last name segment.
 */
package com.m360.mobile.util

fun File.extension(): String = java.io.File(path).extension
