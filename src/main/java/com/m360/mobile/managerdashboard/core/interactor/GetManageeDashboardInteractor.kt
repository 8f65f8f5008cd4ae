package com.m360.mobile.managerdashboard.core.interactor

import com.m360.mobile.managerdashboard.core.entity.PathTrainingStats
import com.m360.mobile.managerdashboard.core.entity.Training
import com.m360.mobile.managerdashboard.core.entity.TrainingStats
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Completion rate is rounded to the nearest whole number, so 66.5 becomes 67; a null rate stays
 * null.
 */
fun TrainingStats.UserStat.UserTrainingStat.toTraining(
    name: String,
    image: Training.TrainingImage,
    detailedStatus: PathTrainingStats.DetailedStatus.Type?,
) = Training(
    id = id,
    title = name,
    completion = completionRate?.roundToInt(),
    score = score,
    modality = 0,
    image = image,
    remainingTime = endDate?.daysFromNextMonth()?.toDuration(DurationUnit.DAYS),
    pathDetailedStatus = detailedStatus,
)
