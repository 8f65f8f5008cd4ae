/*
 * Navigation event that carries one course id; the course presenter emits it with the selected
 * course when Next is confirmed.
 */
package com.m360.mobile.challenge.ui.creation

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.navigation.Navigation

data class ChallengeCreationCourseNavigation(val courseId: Id<ICourse>) : Navigation()
