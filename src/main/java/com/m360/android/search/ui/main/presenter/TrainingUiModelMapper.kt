/*
 * Converts course, program and path search results into the shared TrainingUiModel, passing
 * images, colour, author portrait, progress and external-content label to the injected helper.
 * Each map uses one fixed training type for id, image and colour. A missing name becomes an empty
 * string, a missing author gives no image, and duration is always null.
 */
package com.m360.android.search.ui.main.presenter

import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper
import com.m360.android.search.core.entity.SearchResultsCourse
import com.m360.android.search.core.entity.SearchResultsPath
import com.m360.android.search.core.entity.SearchResultsProgram
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.util.toId
import javax.inject.Inject

internal class TrainingUiModelMapper @Inject constructor(
    private val helper: TrainingUiModelMapperHelper
) {

    /**
     * Courses are the only kind whose enabled flag can be false, following isMobileFriendly, and
     * the only kind with an external-content label. No library image is passed.
     */
    fun map(course: SearchResultsCourse): TrainingUiModel {
        return TrainingUiModel(
            trainingId = TrainingId(course.id, TrainingType.COURSE),
            trainingImage = helper.getTrainingImage(TrainingId(course.id, TrainingType.COURSE), libraryImage = null),
            trainingColor = helper.getTrainingColor(TrainingType.COURSE),
            authorImage = course.author?.let { helper.getAuthorImage(it.id.toId()) },
            authorName = course.author?.name.orEmpty(),
            title = course.name.orEmpty(),
            progress = helper.getTrainingProgress(course.progress?.toTrainingProgress()),
            duration = null,
            isEnabled = course.isMobileFriendly,
            externalContentLabel = course.externalContent?.externalPlatform?.let { helper.getExternalContentLabel(it) }
        )
    }

    /**
     * Programs are always enabled, pass no library image and convert progress the same way as
     * courses.
     */
    fun map(program: SearchResultsProgram): TrainingUiModel {
        return TrainingUiModel(
            trainingId = TrainingId(program.id, TrainingType.PROGRAM),
            trainingImage = helper.getTrainingImage(TrainingId(program.id, TrainingType.PROGRAM), libraryImage = null),
            trainingColor = helper.getTrainingColor(TrainingType.PROGRAM),
            authorImage = program.author?.let { helper.getAuthorImage(it.id.toId()) },
            authorName = program.author?.name.orEmpty(),
            title = program.name.orEmpty(),
            progress = helper.getTrainingProgress(program.progress?.toTrainingProgress()),
            duration = null,
            isEnabled = true
        )
    }

    /**
     * Paths are the only kind that pass their own libraryImage. Progress is always null, whatever
     * the entity holds.
     */
    fun map(path: SearchResultsPath): TrainingUiModel {
        return TrainingUiModel(
            trainingId = TrainingId(path.id, TrainingType.PATH),
            trainingImage = helper.getTrainingImage(TrainingId(path.id, TrainingType.PATH), path.libraryImage),
            trainingColor = helper.getTrainingColor(TrainingType.PATH),
            authorImage = path.author?.let { helper.getAuthorImage(it.id.toId()) },
            authorName = path.author?.name.orEmpty(),
            title = path.name.orEmpty(),
            progress = null,
            duration = null,
            isEnabled = true
        )
    }

    // The search entities keep the older progress; the helper takes the current one.
    private fun Progress.toTrainingProgress(): com.m360.mobile.training.core.entity.Progress = when (this) {
        is Progress.Running -> com.m360.mobile.training.core.entity.Progress.Running(progress)
        // Success and Failure carry no data and map one-to-one, while Running keeps its progress
        // value.
        Progress.Success -> com.m360.mobile.training.core.entity.Progress.Success
        Progress.Failure -> com.m360.mobile.training.core.entity.Progress.Failure
    }
}
