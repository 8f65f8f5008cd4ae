package com.m360.android.util.extensions

fun String.startingWithHttps() = if(this.startsWith("http://") || this.startsWith("https://")) this else "https://$this"
