/*
 * Declares the single entry point that acts on a media viewer navigation.
 */
package com.m360.mobile.navigation

interface MediaViewerNavigator {
    fun navigate(navigation: MediaViewerNavigation)
}
