/*
 * Navigator contract that handles only course element navigation requests.
 */
package com.m360.mobile.player.navigation

import com.m360.mobile.navigation.Navigator

interface CommonCourseElementNavigator : Navigator<CourseElementNavigation> {

    override fun navigate(navigation: CourseElementNavigation)

}
