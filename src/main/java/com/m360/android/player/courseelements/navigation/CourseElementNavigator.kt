/*
 * Turns each in-course navigation event into exactly one call on the contract navigator, passing
 * along the data the event carries, such as the next step, the course element id, the PDF flag or
 * the media path.
 */
package com.m360.android.player.courseelements.navigation

import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation.Close
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation.MediaIsNotDownloaded
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation.Next
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation.QuestionAnswered
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation.Retry
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation.Review
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation.ShareMedia
import com.m360.mobile.player.courseelements.ui.CourseElementContract

class CourseElementNavigator(private val navigator: CourseElementContract.Navigator) {

    fun navigate(navigation: InCourseElementNavigation) = when (navigation) {
        is Close -> navigator.onClose(navigation.nextStep)
        // Retry is matched by equality rather than by type, so it is a single object. Because this
        // when is used as an expression with no else branch, adding a new navigation event stops
        // compiling until that event is handled here.
        Retry -> navigator.onRetry()
        is Review -> navigator.onReview()
        is QuestionAnswered -> navigator.onQuestionAnswered(navigation.courseElementId)
        is Next -> navigator.onNext(navigation.courseElementId)
        is MediaIsNotDownloaded -> navigator.onMediaIsNotDownloaded(navigation.isPdf)
        is ShareMedia -> navigator.onShareMedia(navigation.path, navigation.isPdf)
    }
}
