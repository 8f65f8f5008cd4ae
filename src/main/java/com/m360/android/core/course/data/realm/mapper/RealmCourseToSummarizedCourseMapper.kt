/*
 * Converts a stored Realm course into the SummarizedCourse domain entity, copying id, name,
 * description, author and mobile flag straight across. Progress goes through two private
 * extensions: the nullable stored progress becomes a CourseProgress, and its in-session entries
 * become a map from session id to progress. A stored minute count becomes a minute-based Duration,
 * and external content goes through the shared toEntity mapper.
 */
package com.m360.android.core.course.data.realm.mapper

import com.m360.android.core.course.core.entity.CourseProgress
import com.m360.android.core.course.core.entity.SummarizedCourse
import com.m360.android.core.course.data.mapper.toEntity
import com.m360.android.core.course.data.realm.entity.RealmCourse
import com.m360.android.core.course.data.realm.entity.RealmCourseProgress
import com.m360.android.core.course.data.realm.entity.RealmInSessionProgress
import com.m360.android.core.training.core.entity.Duration
import com.m360.android.core.training.core.entity.DurationUnit
import com.m360.android.core.utils.mapper.Mapper
import io.realm.RealmList

class RealmCourseToSummarizedCourseMapper : Mapper<RealmCourse, SummarizedCourse> {
  override fun map(value: RealmCourse): SummarizedCourse {
    with(value){
      return SummarizedCourse(
          id = id,
          name = name,
          description = description,
          authorId = author,
          mobileFriendly = mobileFriendly,
          courseProgress = progress.mapProgress(),
          duration = courseDurationInMin?.let {
            Duration(it.toInt(), DurationUnit.MINUTE)
          },
          externalContent = externalContent?.toEntity()
      )
    }
  }

  /**
   * A null stored progress yields a null courseProgress rather than an empty one.
   */
  private fun RealmCourseProgress?.mapProgress() = this?.let {
    CourseProgress(
        open = open,
        inSession = inSession.mapSessionProgress()
    )
  }

  /**
   * If two entries share a session id, associate keeps the progress of the later one.
   */
  private fun RealmList<RealmInSessionProgress>.mapSessionProgress() =
      associate { inSessionProgress ->
        inSessionProgress.sessionId to inSessionProgress.progress
      }
}
