/*
 * Turns a CourseNavigation request into a launch of CourseActivity from the held Activity.
 * navigate picks the free or path branch by request type. Both branches build their intent through
 * makeIntent, which wraps an AttemptContext in CourseActivity.Params, so one activity serves both
 * kinds of attempt.
 */
package com.m360.android.flowcontroller

import android.app.Activity
import android.content.Intent
import com.m360.android.navigation.course.view.CourseActivity
import com.m360.android.ui.home.HomeActivity
import com.m360.android.navigation.home.navigation.ActivityHomeNavigator
import com.m360.android.util.extensions.startActivity
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.navigation.CourseNavigator
import com.m360.mobile.util.toId

class ActivityCourseNavigator(private val context: Activity) : CourseNavigator {

  override fun navigate(courseNavigation: CourseNavigation) {
    when (courseNavigation) {
      is CourseNavigation.FreeCourse -> navigateToFreeCourse(courseNavigation)
      is CourseNavigation.PathCourse -> navigateToPathCourse(courseNavigation)
    }
  }

  /**
   * A free attempt hands the startActivity extension a second intent for HomeActivity, built from
   * the originating tab and group. A null fromTab gives a null tabId.
   */
  private fun navigateToFreeCourse(navigation: CourseNavigation.FreeCourse) {
    val intent = makeIntent(AttemptContext.Free(navigation.courseId.toId()))
    context.startActivity(
      intent,
      HomeActivity.createIntent(
        context,
        tabId = navigation.fromTab?.let { with(ActivityHomeNavigator) { it.toId() } },
        groupId = navigation.groupId,
      ),
    )
  }

  private fun navigateToPathCourse(navigation: CourseNavigation.PathCourse) {
    // A path attempt carries the path session id and an explicit null data into
    // AttemptContext.Path.
    val intent = makeIntent(
      AttemptContext.Path(
        courseId = navigation.courseId.toId(),
        pathSessionId = navigation.pathSessionId,
        data = null,
      ),
    )
    if (context is Activity) {
      // The result of a path attempt comes back to the launching Activity's onActivityResult under
      // request code 7828, so any handler there must check for this same value.
      context.startActivityForResult(
        intent,
        7828,
      )
    } else {
      context.startActivity(intent)
    }
  }

  private fun makeIntent(attemptContext: AttemptContext): Intent {
    val intent = CourseActivity.createIntent(context, CourseActivity.Params(attemptContext))
    if (context !is Activity) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    return intent
  }
}
