/*
 * A single navigation event telling the UI to close a details screen.
 */
package com.m360.mobile.validations.ui

import com.m360.mobile.navigation.Navigation

object DismissDetailsNavigation : Navigation()
