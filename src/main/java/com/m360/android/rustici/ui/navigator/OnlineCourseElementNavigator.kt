/*
 * Declares a callback that receives a course element id to move onward.
 */
package com.m360.android.rustici.ui.navigator

interface OnlineCourseElementNavigator {
    fun onNext(courseElementId: String)
}
