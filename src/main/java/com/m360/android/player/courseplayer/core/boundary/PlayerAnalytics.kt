/*
 * Declares analytics callbacks for launching a course, playing an activity or training, and
 * finishing training. Standalone activities are tagged with the nested ActivityType values.
 */
package com.m360.android.player.courseplayer.core.boundary

import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseplayer.core.entity.AttemptEntity

interface PlayerAnalytics {
	fun onLearnLaunchCourse(progress: Int, numberOfActivities: Int, courseId: String, programId: String?)
	fun onFinishTraining(courseId: String, programId: String?)
	
	fun onPlayActivity(attempt: AttemptEntity, courseElement: CourseElementEntity)
	fun onPlayStandaloneActivity(type: ActivityType)
	fun onPlayTraining(courseId: String, programId: String?)
	
	enum class ActivityType {
		QUESTIONS,
		SHEETS,
		MEDIAS,
	}
}
