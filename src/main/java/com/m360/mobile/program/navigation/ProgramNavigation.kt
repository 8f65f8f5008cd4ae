/*
 * Defines the program screens that can be navigated to, each carrying its arguments as data.
 */
package com.m360.mobile.program.navigation

import com.m360.mobile.util.navigation.HomeTab
import com.m360.mobile.util.navigation.Navigation

sealed class ProgramNavigation: Navigation() {

    /** The program session screen. */
    data class Session(val sessionId: String, val fromTab: HomeTab? = null, val groupId: String? = null): ProgramNavigation()
}
