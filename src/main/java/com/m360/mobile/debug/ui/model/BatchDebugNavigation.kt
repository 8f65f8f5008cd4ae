/*
 * Argument-free Navigation singleton; as a data object it also gets a readable toString.
 */
package com.m360.mobile.debug.ui.model

import com.m360.mobile.navigation.Navigation

data object BatchDebugNavigation : Navigation()
