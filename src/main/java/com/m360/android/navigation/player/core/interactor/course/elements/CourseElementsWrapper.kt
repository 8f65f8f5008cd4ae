/*
 * Declares read-only lookups over a course's ordered elements: by position, by id, by menu id, by
 * element type, and as nav items for the player menu. It also checks whether an element counts as
 * a simple challenge question in a given course mode.
 */
package com.m360.android.navigation.player.core.interactor.course.elements

import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.android.navigation.player.core.entity.NavItem

interface CourseElementsWrapper {
    val elementsNumber: Int
    val navigationItems: List<NavItem>
    fun getElementAtIndex(index: Int): CourseElement?
    fun getElementIdAtIndex(index: Int): String?
    fun getElementIndex(elementId: String): Int?
    fun getElementType(elementId: String): CourseElementType?
    fun getElementWithId(elementId: String): CourseElement?
    fun getElementWithMenuId(id: Int): Int?
    fun isSimpleChallengeQuestion(elementId: String, courseMode: ApiCourseMode): Boolean
}
