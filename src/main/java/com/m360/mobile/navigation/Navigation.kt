package com.m360.mobile.navigation

/**
 * Open with no members, so any navigation type can extend it as a common base.
 */
open class Navigation
