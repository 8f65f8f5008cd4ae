/*
 * Builds the TrainingUiModel card for a course, taking the cover image, author portrait, duration
 * text and external-platform logo from injected helpers.
 */
package com.m360.mobile.course.ui.mapper

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.design.Colors
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.training.ui.mapper.DurationUiMapper
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory

class CourseToTrainingUiModelMapper(
  private val courseImageFactory: CourseImageFactory,
  private val userImageFactory: UserImageFactory,
  private val durationMapper: DurationUiMapper,
  private val externalContentMapper: ExternalContentLabelMapper,
) {

  fun map(course: Course, users: Map<Id<IUser>, User>): TrainingUiModel {
    // The author comes only from the passed map. A null authorId, or an id missing from users,
    // gives no portrait and an empty author name instead of failing.
    val author = course.authorId?.let { users[it] }

    // A course always maps as optional and enabled, with no progress.
    return TrainingUiModel(
      trainingId = TrainingId(id = course.id.raw, type = TrainingType.COURSE),
      trainingImage = courseImageFactory.getImage(course.id),
      trainingColor = Colors.course,
      authorImage = author?.let { userImageFactory.getPortrait(it.id) },
      authorName = author?.name ?: "",
      title = course.name,
      duration = durationMapper.mapDuration(course.duration),
      progress = null,
      isEnabled = true,
      isOptional = true,
      externalContentLabel = course.externalContent?.externalPlatform?.let {
        // Only a course with external content and a platform name gets a label. A name that
        // ExternalContentLabelMapper doesn't recognise also gives null.
        externalContentMapper.map(it)
      },
    )
  }
}
