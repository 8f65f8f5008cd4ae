/*
 * Turns a catalog training entity into the design-system TrainingUiModel used to display it.
 * Image, colour, author image, progress, duration and external label all come from the shared
 * helper. The catalog's own progress and duration are first converted into the training-core types
 * the helper accepts. Optional fields stay null instead of being defaulted, except the author
 * name, which becomes an empty string.
 */
package com.m360.android.catalog.ui

import com.m360.android.catalog.core.entity.CatalogTraining
import com.m360.android.core.training.core.entity.Duration
import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.toId
import com.m360.mobile.util.ui.Image
import javax.inject.Inject

internal class TrainingUiModelMapper @Inject constructor(
    private val helper: TrainingUiModelMapperHelper
) {
    fun mapToTrainingUiModel(catalogTraining: CatalogTraining): TrainingUiModel {
        // The typed id is built first because the image lookup needs the whole id and the colour
        // needs its type.
        val id = TrainingId(catalogTraining.id, mapTrainingType(catalogTraining.trainingType))
        return TrainingUiModel(
            trainingId = id,
            trainingImage = helper.getTrainingImage(id, catalogTraining.libraryImage),
            trainingColor = helper.getTrainingColor(id.type),
            authorImage = helper.getAuthorImage(catalogTraining.author.id.toId()) as Image,
            authorName = catalogTraining.author.name.orEmpty(),
            title = catalogTraining.name,
            progress = helper.getTrainingProgress(catalogTraining.progress?.toTrainingProgress()),
            duration = helper.getTrainingDuration(catalogTraining.duration?.toTrainingDuration()),
            isEnabled = catalogTraining.isMobileFriendly,
            externalContentLabel = catalogTraining.externalContent?.externalPlatform?.let {
                helper.getExternalContentLabel(it)
            }
        )
    }

    /**
     * The when is exhaustive, so a new CatalogTraining.Type value will not compile until it is
     * mapped here.
     */
    // The catalog's entities keep the older progress and duration; the helper takes the current ones.
    private fun Progress.toTrainingProgress(): com.m360.mobile.training.core.entity.Progress = when (this) {
        is Progress.Running -> com.m360.mobile.training.core.entity.Progress.Running(progress)
        // Running keeps its progress value unchanged, and Success and Failure map to the
        // singletons of the same name.
        Progress.Success -> com.m360.mobile.training.core.entity.Progress.Success
        Progress.Failure -> com.m360.mobile.training.core.entity.Progress.Failure
    }

    /**
     * The unit is matched by enum name, so a catalog unit with no same-named TrainingDuration.Unit
     * makes valueOf throw IllegalArgumentException.
     */
    private fun Duration.toTrainingDuration() = TrainingDuration(value.toFloat(), TrainingDuration.Unit.valueOf(unit.name))

    /**
     * Each catalog type maps to the design type with the same name.
     */
    private fun mapTrainingType(trainingType: CatalogTraining.Type): TrainingType = when (trainingType) {
        CatalogTraining.Type.COURSE -> TrainingType.COURSE
        CatalogTraining.Type.PROGRAM -> TrainingType.PROGRAM
        CatalogTraining.Type.PATH -> TrainingType.PATH
    }
}
