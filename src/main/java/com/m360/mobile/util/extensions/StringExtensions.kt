package com.m360.mobile.util.extensions

fun String.startingWithHttps(): String {
  if (startsWith("http://") || startsWith("https://")) {
    return this
  }

  return "https://$this"
}
