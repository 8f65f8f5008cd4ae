/*
 * Generic contract for objects that handle navigation requests of one Navigation subtype.
 */
package com.m360.mobile.navigation

interface Navigator<T: Navigation> {
    fun navigate(navigation: T)
}
