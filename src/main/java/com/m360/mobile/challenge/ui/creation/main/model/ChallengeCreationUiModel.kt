/*
 * Models each screen state of a three-step challenge creation flow: the three selection states
 * carry their step index and chosen values, and two objects mark creation in progress and
 * completion.
 */
package com.m360.mobile.challenge.ui.creation.main.model

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import kotlinx.datetime.LocalDate

sealed class ChallengeCreationUiModel(val stepIndex: Int) {

    val stepCount: Int = 3

    data class GroupsSelection(val selectedGroupIds: List<Id<IGroup>>) :
        ChallengeCreationUiModel(stepIndex = 1)

    data class CourseSelection(
        val selectedGroupIds: List<Id<IGroup>>,
        val selectedCourseId: Id<ICourse>?
    ) : ChallengeCreationUiModel(stepIndex = 2)

    data class ExpiryDateSelection(
        val selectedExpiryDate: LocalDate,
        val error: String? = null
    ) : ChallengeCreationUiModel(stepIndex = 3)

    /**
     * Negative indices keep these non-step states outside the 1 to 3 range used by the selection
     * steps.
     */
    object Creating : ChallengeCreationUiModel(stepIndex = -1)

    object Finished : ChallengeCreationUiModel(stepIndex = -2)
}
