/*
 * A singleton navigation destination; because it is a data object, toString prints its name.
 */
package com.m360.android.navigation.debug.model

import com.m360.mobile.util.navigation.Navigation

data object BatchDebugNavigation : Navigation()
