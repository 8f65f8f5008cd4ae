package com.m360.android.catalog.ui

import com.m360.android.catalog.core.entity.CatalogTraining
import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.util.ui.Image
import javax.inject.Inject

internal class TrainingUiModelMapper @Inject constructor(
    private val helper: TrainingUiModelMapperHelper
) {
    fun mapToTrainingUiModel(catalogTraining: CatalogTraining): TrainingUiModel {
        // The id carries the mapped type because the helper picks image and colour from the id and
        // its type.
        val id = TrainingId(catalogTraining.id, mapTrainingType(catalogTraining.trainingType))
        return TrainingUiModel(
            id = id,
            image = helper.getTrainingImage(id, catalogTraining.libraryImage),
            imageBackgroundColorResId = helper.getTrainingColor(id.type),
            authorImage = helper.getAuthorImage(catalogTraining.author.id) as Image,
            authorName = catalogTraining.author.name.orEmpty(),
            title = catalogTraining.name,
            progress = helper.getTrainingProgress(catalogTraining.progress),
            duration = helper.getTrainingDuration(catalogTraining.duration),
            isMobileFriendly = catalogTraining.isMobileFriendly,
            externalContentLabelRes = catalogTraining.externalContent?.externalPlatform?.let {
                helper.getExternalContentLabel(it)
            }
        )
    }

    /**
     * The when is exhaustive, so a new CatalogTraining.Type value will not compile until it is
     * mapped here.
     */
    private fun mapTrainingType(trainingType: CatalogTraining.Type): TrainingType = when (trainingType) {
        CatalogTraining.Type.COURSE -> TrainingType.COURSE
        CatalogTraining.Type.PROGRAM -> TrainingType.PROGRAM
        CatalogTraining.Type.PATH -> TrainingType.PATH
    }
}
