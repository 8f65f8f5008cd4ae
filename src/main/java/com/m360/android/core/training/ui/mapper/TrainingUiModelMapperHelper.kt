/*
 * Converts training data into display values for the UI: images, colors, external-content labels,
 * progress status and duration text. Each method works only from its arguments, delegating to an
 * injected image factory, label mapper or string lookup. The methods can therefore be called in
 * any order. The branches on TrainingType list COURSE, PATH and PROGRAM with no else, so the
 * compiler requires these to be its only values.
 */
package com.m360.android.core.training.ui.mapper

import com.m360.android.core.R
import com.m360.android.core.resources.data.ResourcesRepository
import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.course.ui.mapper.ExternalContentLabelMapper
import com.m360.mobile.design.Colors
import com.m360.mobile.design.M360Color
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingProgress
import com.m360.mobile.design.TrainingType
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.path.ui.image.PathImageFactory
import com.m360.mobile.program.ui.image.ProgramImageFactory
import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.util.Id
import com.m360.mobile.util.toId

import javax.inject.Inject

class TrainingUiModelMapperHelper @Inject constructor(
        private val resourcesRepository: ResourcesRepository,
        private val courseImageFactory: CourseImageFactory,
        private val programImageFactory: ProgramImageFactory,
        private val pathImageFactory: PathImageFactory,
        private val userImageFactory: UserImageFactory,
        private val externalContentLabelMapper: ExternalContentLabelMapper) {


        /**
         * Rebuilds the id from its raw value with toId before asking the portrait factory.
         */
        fun getAuthorImage(authorId: Id<User>): UserPortrait = userImageFactory.getPortrait(authorId.raw.toId())

        /**
         * Only paths pass libraryImage on to their factory, so courses and programs ignore it;
         * programs also use the id as is, without toId.
         */
        fun getTrainingImage(trainingId: TrainingId, libraryImage: String?): MediaContentImage = when (trainingId.type) {
                TrainingType.COURSE -> courseImageFactory.getImage(trainingId.id.toId())
                TrainingType.PATH -> pathImageFactory.getImage(trainingId.id.toId(), libraryImage)
                TrainingType.PROGRAM -> programImageFactory.getSessionImage(trainingId.id)
        }

        fun getExternalContentLabel(platformName: String) = externalContentLabelMapper.map(platformName)

        fun getTrainingColor(trainingType: TrainingType): M360Color = when (trainingType) {
                TrainingType.COURSE -> Colors.course
                TrainingType.PATH -> Colors.path
                TrainingType.PROGRAM -> Colors.program
        }

        /**
         * Success and Failure are matched by equality, while Running is matched by type so that
         * its progress number can be read. Null or any other Progress value yields null.
         */
        fun getTrainingProgress(progress: Progress?): TrainingProgress? = when {
                progress == Progress.Success -> TrainingProgress.Status(
                        text = resourcesRepository.getString(R.string.training_progress_completed),
                        icon = R.drawable.ic_check_circle,
                        color = Colors.success,
                        accessibilityIdentifier = "training_progress_successful"
                )
                progress == Progress.Failure -> TrainingProgress.Status(
                        text = resourcesRepository.getString(R.string.training_progress_failed),
                        icon = R.drawable.ic_cross_circle_red,
                        color = Colors.error,
                        accessibilityIdentifier = "training_progress_unsuccessful"
                )
                // A Running value of exactly 100 shows the completed text and check icon, but in
                // the user-progress color rather than the success color used for Success. Any
                // other value, 99 or 101 alike, becomes a plain Progress(value).
                progress is Progress.Running -> if (progress.progress == 100) {
                        TrainingProgress.Status(
                                text = resourcesRepository.getString(R.string.training_progress_completed),
                                icon = R.drawable.ic_check_circle,
                                color = Colors.userProgress,
                                accessibilityIdentifier = "training_progress_successful"
                        )
                } else {
                        TrainingProgress.Progress(progress.progress)
                }
                else -> null
        }

        /**
         * The unit selects a formatted string resource, and the value fills it after toInt
         * truncates toward zero. A 1.5-hour duration therefore formats with 1, while the whole
         * numbers produced by DurationMapper pass through unchanged.
         */
        fun getTrainingDuration(duration: TrainingDuration?): String? = when {
                duration == null -> null
                else -> resourcesRepository.getString(when (duration.unit) {
                        TrainingDuration.Unit.MONTH -> R.string.time_formatted_month
                        TrainingDuration.Unit.WEEK -> R.string.time_formatted_week
                        TrainingDuration.Unit.DAY -> R.string.time_formatted_day
                        TrainingDuration.Unit.HOUR -> R.string.time_formatted_hour
                        TrainingDuration.Unit.MINUTE -> R.string.time_formatted_minute
                }, duration.value.toInt())
        }
}
