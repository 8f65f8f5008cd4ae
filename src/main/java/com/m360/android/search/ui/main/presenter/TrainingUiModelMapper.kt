package com.m360.android.search.ui.main.presenter

import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper
import com.m360.android.search.core.entity.SearchResultsCourse
import com.m360.android.search.core.entity.SearchResultsPath
import com.m360.android.search.core.entity.SearchResultsProgram
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import javax.inject.Inject

internal class TrainingUiModelMapper @Inject constructor(
    private val helper: TrainingUiModelMapperHelper
) {

    /**
     * Courses use no cover, so the image comes from the id alone; whether one can be started
     * follows the mobile-friendly flag.
     */
    fun map(course: SearchResultsCourse): TrainingUiModel {
        return TrainingUiModel(
            id = TrainingId(course.id, TrainingType.COURSE),
            image = helper.getTrainingImage(TrainingId(course.id, TrainingType.COURSE), cover = null),
            color = helper.getTrainingColor(TrainingType.COURSE),
            author = course.author?.let { helper.getAuthorImage(it.id) },
            authorName = course.author?.name.orEmpty(),
            title = course.name.orEmpty(),
            externalEngineLabel = null,
            progress = helper.getTrainingProgress(course.progress),
            archivedProgress = null,
            userCanStart = course.isMobileFriendly,
            externalContentLabel = course.externalContent?.externalPlatform?.let { helper.getExternalContentLabel(it) }
        )
    }

    /**
     * Programs can always be started and carry no cover image.
     */
    fun map(program: SearchResultsProgram): TrainingUiModel {
        return TrainingUiModel(
            id = TrainingId(program.id, TrainingType.PROGRAM),
            image = helper.getTrainingImage(TrainingId(program.id, TrainingType.PROGRAM), cover = null),
            color = helper.getTrainingColor(TrainingType.PROGRAM),
            author = program.author?.let { helper.getAuthorImage(it.id) },
            authorName = program.author?.name.orEmpty(),
            title = program.name.orEmpty(),
            externalEngineLabel = null,
            progress = helper.getTrainingProgress(program.progress),
            archivedProgress = null,
            userCanStart = true
        )
    }

    /**
     * Paths pass their library image as the cover and never show progress.
     */
    fun map(path: SearchResultsPath): TrainingUiModel {
        return TrainingUiModel(
            id = TrainingId(path.id, TrainingType.PATH),
            image = helper.getTrainingImage(TrainingId(path.id, TrainingType.PATH), path.libraryImage),
            color = helper.getTrainingColor(TrainingType.PATH),
            author = path.author?.let { helper.getAuthorImage(it.id) },
            authorName = path.author?.name.orEmpty(),
            title = path.name.orEmpty(),
            externalEngineLabel = null,
            progress = null,
            archivedProgress = null,
            userCanStart = true
        )
    }
}
