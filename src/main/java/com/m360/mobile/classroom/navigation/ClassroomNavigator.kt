/*
 * Narrows the generic Navigator so its navigate accepts only ClassroomNavigation values.
 */
package com.m360.mobile.classroom.navigation

import com.m360.mobile.navigation.Navigator

interface ClassroomNavigator: Navigator<ClassroomNavigation> {
    override fun navigate(navigation: ClassroomNavigation)
}
