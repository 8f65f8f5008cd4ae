/*
 * Base type for page components that show a question. Subclasses receive the identifiers and mode
 * of the course element they must display. They also receive an optional navigator, so a holder
 * can be bound without navigation support.
 */
package com.m360.android.player.page.questions

import android.view.View
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.page.PageComponentViewHolder
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.ui.CourseElementContract

abstract class PageQuestionViewHolder(itemView: View) : PageComponentViewHolder(itemView) {
    /**
     * Called to attach a holder to one course element; the navigator may be null, so
     * implementations must cope without it.
     */
    abstract fun bind(
        courseId: Id<ICourse>,
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        navigator: CourseElementNavigator?,
    )
}
