/*
 * Two singleton Navigation outcomes, Refresh and Cancel, form a sealed set that callers can match
 * exhaustively.
 */
package com.m360.mobile.search.ui.filter

import com.m360.mobile.navigation.Navigation

sealed class FilterResultNavigation : Navigation() {
    data object Refresh : FilterResultNavigation()
    data object Cancel : FilterResultNavigation()
}
