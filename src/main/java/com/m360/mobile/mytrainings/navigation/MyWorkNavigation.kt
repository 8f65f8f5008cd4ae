/*
 * Navigation targets for my work: History needs no argument, while Detail carries the id of the
 * section to open.
 */
package com.m360.mobile.mytrainings.navigation

import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.navigation.Navigation

sealed class MyWorkNavigation : Navigation() {
    data object History : MyWorkNavigation()
    data class Detail(val sectionId: MyWorkSectionId) : MyWorkNavigation()
}
