/*
 * Signals that the filter detail screen should be dismissed.
 */
package com.m360.mobile.validations.ui.filter

import com.m360.mobile.navigation.Navigation

object DismissFilterDetailNavigation : Navigation()
