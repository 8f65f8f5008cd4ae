/*
 * A generic handler that carries out a navigation of type T, where T is bounded by Navigation.
 */
package com.m360.mobile.util.navigation

interface Navigator<T : Navigation> {

    fun navigate(navigation: T)
}
