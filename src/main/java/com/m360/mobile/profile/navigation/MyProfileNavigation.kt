/*
 * Argument-free singleton destination; as a data object, every reference is the same instance.
 */
package com.m360.mobile.profile.navigation

import com.m360.mobile.navigation.Navigation

data object MyProfileNavigation : Navigation()
