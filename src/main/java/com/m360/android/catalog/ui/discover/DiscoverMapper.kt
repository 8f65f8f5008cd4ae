/*
 * Adapts discover section models: training lists lose their Loading placeholders, the
 * discover-more card maps to a design model, and section ids round-trip through JSON strings.
 */
package com.m360.android.catalog.ui.discover

import com.m360.android.design.training.TrainingDiscoverUiModel
import com.m360.mobile.catalog.ui.model.DiscoverSectionId
import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel
import com.m360.mobile.design.TrainingUiModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Three Loading plus two Data entries yield just those two trainings, in their order.
 */
fun List<DiscoverSectionUiModel.Trainings.Training>.toTrainings(): List<TrainingUiModel> =
    mapNotNull {
        when (it) {
            is DiscoverSectionUiModel.Trainings.Training.Loading -> null
            is DiscoverSectionUiModel.Trainings.Training.Data -> it.training
        }
    }

fun DiscoverSectionUiModel.Trainings.DiscoverMore.toTraining() =
    TrainingDiscoverUiModel(
        title = title,
        description = description,
    )

fun DiscoverSectionId.toExtra(): String = Json.encodeToString(this)

/**
 * Expects text produced by toExtra; any other text makes decoding throw.
 */
fun String.toSectionId(): DiscoverSectionId = Json.decodeFromString(this)
