/*
 * An open, empty base class; Navigator's type parameter is bounded by it.
 */
package com.m360.mobile.util.navigation

open class Navigation
