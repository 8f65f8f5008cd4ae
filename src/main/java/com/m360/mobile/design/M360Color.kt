package com.m360.mobile.design

/**
 * Holds separate light and dark values plus a label.
 */
data class M360Color(val light: Long, val dark: Long, val label: String)
