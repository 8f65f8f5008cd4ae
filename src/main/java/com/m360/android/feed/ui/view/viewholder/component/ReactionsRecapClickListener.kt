/*
 * Callback for taps on an element's reactions recap, identified by element id and type.
 */
package com.m360.android.feed.ui.view.viewholder.component

import com.m360.android.core.courseelement.core.entity.CourseElementType

interface ReactionsRecapClickListener {
    fun onReactionsRecapClick(elementId: String, courseElementType: CourseElementType)
}
