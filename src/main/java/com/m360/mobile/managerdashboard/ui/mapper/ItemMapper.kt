/*
 * Builds dashboard list rows from managee and training entities, and each variant picks its own
 * stat items, tags and leaf flag. The caller supplies the image. Stat items come from the
 * StatsMapper functions, and mapWithType prefixes a training title with its translated type.
 */
package com.m360.mobile.managerdashboard.ui.mapper

import com.m360.mobile.managerdashboard.core.entity.Managee
import com.m360.mobile.managerdashboard.core.entity.Training
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.managerdashboard.ui.pathdashboard.PathDashboardUiModel
import com.m360.mobile.util.ui.Strings

internal fun mapLoadingItems(
    shape: DashboardListItemUiModel.Content.Image.Shape
): List<DashboardListItemUiModel.Loading> {
    // The range is inclusive, so this yields 101 identical placeholder rows, all with the given
    // shape.
    return (0..100).map {
        DashboardListItemUiModel.Loading(shape = shape)
    }
}

/**
 * Uses the single-managee completion and score labels and leaves isLeaf at the Content default.
 */
internal fun Managee.toPathItem(
    image: DashboardListItemUiModel.Content.Image
): DashboardListItemUiModel.Content {
    return DashboardListItemUiModel.Content(
        id = id,
        title = name,
        image = image,
        content = mapManageeStatItems(
            completionRate = completionRate,
            score = score
        ),
        tags = mapTags()
    )
}

/**
 * Uses averaged stat labels, and a managee row is a leaf only when hasTrainings is false.
 */
internal fun Managee.toDashboardItem(
    image: DashboardListItemUiModel.Content.Image
): DashboardListItemUiModel.Content {
    return DashboardListItemUiModel.Content(
        id = id,
        title = name,
        image = image,
        content = mapManageeAverageStatItems(
            completionRate = completionRate,
            score = score
        ),
        tags = mapTags(),
        isLeaf = !hasTrainings
    )
}

/**
 * Training row with completion and average score, plus an enrolled count item when enrolled is
 * known.
 */
internal fun Training.toItem(
    image: DashboardListItemUiModel.Content.Image
): DashboardListItemUiModel.Content {
    return DashboardListItemUiModel.Content(
        id = id,
        image = image,
        title = name,
        content = mapTrainingStatItems(
            completionRate = completionRate,
            averageScore = averageScore,
            enrolled = enrolled
        ),
        tags = mapTags()
    )
}

/**
 * Passes averageScore into the single-score label and uses managee tags instead of the plain
 * training tags.
 */
internal fun Training.toManageeItem(
    image: DashboardListItemUiModel.Content.Image
): DashboardListItemUiModel.Content {
    return DashboardListItemUiModel.Content(
        id = id,
        image = image,
        title = name,
        content = mapManageeStatItems(
            completionRate = completionRate,
            score = averageScore
        ),
        tags = mapManageeTags()
    )
}

/**
 * The title is prefixed with the training type, and the row is always a leaf.
 */
internal fun Training.toManageePathItem(
    image: DashboardListItemUiModel.Content.Image
): DashboardListItemUiModel.Content {
    return DashboardListItemUiModel.Content(
        id = id,
        image = image,
        title = mapWithType(
            name = name,
            image = this.image
        ),
        content = mapStepStatItems(
            completionRate = completionRate,
            averageScore = averageScore,
            timeSpent = timeSpent
        ),
        tags = mapManageeTags(),
        isLeaf = true
    )
}

/**
 * Both path kinds share the path type key. The translated type and the name then fill the title
 * format.
 */
internal fun mapWithType(name: String, image: Training.TrainingImage): String {
    val type = when (image) {
        Training.TrainingImage.Assessment -> "dashboard_item_title_type_assessment"
        is Training.TrainingImage.Classroom -> "dashboard_item_title_type_classroom"
        Training.TrainingImage.Course -> "dashboard_item_title_type_course"
        Training.TrainingImage.Path -> "dashboard_item_title_type_path"
        is Training.TrainingImage.PathLibrary -> "dashboard_item_title_type_path"
    }.let(Strings::get)

    return Strings.format(id = "dashboard_item_title_type_format", type, name)
}

internal fun Managee.toRemindableItem(
    image: DashboardListItemUiModel.Content.Image
): PathDashboardUiModel.RemindableUser {
    // Example: a completionRate of 40 gives selected and enabled, null gives enabled but not
    // selected, and 100 gives neither. A null endsIn leaves status null.
    return PathDashboardUiModel.RemindableUser(
        id = id,
        title = name,
        subtitle = mapCompletionRate(completionRate),
        image = image,
        status = endsIn?.let(::mapEndsIn),
        selected = completionRate != null && completionRate < 100,
        enabled = completionRate == null || completionRate < 100
    )
}
