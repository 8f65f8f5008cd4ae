/*
 * Turns a CourseNavigation value into a launch of CourseActivity, with the course id wrapped in a
 * Free or Path AttemptContext depending on the variant. navigate dispatches on the sealed variant.
 * Both branches build their intent through makeIntent, so the Params wrapping and the flag
 * handling live in one place. A free course is started together with a home-screen intent built
 * from its tab and group. A path course carries its path session id and is started for a result on
 * the held activity.
 */
package com.m360.android.navigation

import android.app.Activity
import android.content.Intent
import com.m360.android.ui.course.view.CourseActivity
import com.m360.android.ui.home.HomeActivity
import com.m360.android.ui.home.navigation.ActivityHomeNavigator
import com.m360.android.util.extensions.startActivity
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.navigation.CourseNavigator

class ActivityCourseNavigator(
    private val context: Activity,
) : CourseNavigator {
    companion object {
        /**
         * Request code under which the path-course result returns to the host activity's
         * onActivityResult.
         */
        private const val REQUEST_CODE_PLAY_COURSE = 7828
    }

    override fun navigate(courseNavigation: CourseNavigation) {
        when (courseNavigation) {
            is CourseNavigation.FreeCourse -> navigateToFreeCourse(courseNavigation)
            is CourseNavigation.PathCourse -> navigateToPathCourse(courseNavigation)
        }
    }

    private fun navigateToFreeCourse(navigation: CourseNavigation.FreeCourse) {
        val freeCourseIntent = makeIntent(
            attemptContext = AttemptContext.Free(navigation.courseId.toId()),
        )
        val homeIntent = HomeActivity.createIntent(
            context = context,
            tabId = navigation.fromTab?.let { with(ActivityHomeNavigator) { it.toId() } },
            groupId = navigation.groupId,
        )
        context.startActivity(freeCourseIntent, homeIntent)
    }

    private fun navigateToPathCourse(navigation: CourseNavigation.PathCourse) {
        val pathCourseIntent = makeIntent(
            attemptContext = AttemptContext.Path(
                navigation.courseId.toId(),
                navigation.pathSessionId,
                null,
            ),
        )
        if (context is Activity) {
            context.startActivityForResult(pathCourseIntent, REQUEST_CODE_PLAY_COURSE)
        } else {
            context.startActivity(pathCourseIntent)
        }
    }

    private fun makeIntent(attemptContext: AttemptContext): Intent =
        CourseActivity.createIntent(
            context = context,
            params = CourseActivity.Params(
                attemptContext = attemptContext,
            ),
        ).let { intent ->
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                intent
            }
        }
}
