/*
 * Turns the outcome of fetching validations into a screen model: a failure becomes an error state,
 * a success with nothing in any of its four lists becomes an empty state, and anything else
 * becomes content made of two ordered lists. The first map checks the response kind, then the
 * Success overload pairs each correction and assessment with a sort key, merges and sorts them,
 * and drops the key. Each row's author is looked up in the response's users map, and the portrait
 * comes from the injected image factory.
 */
package com.m360.mobile.validations.validations.ui.list

import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.validations.filters.core.entity.ValidationSorting
import com.m360.mobile.validations.validations.core.entity.AssessmentEntity
import com.m360.mobile.validations.validations.core.entity.AssessmentResult
import com.m360.mobile.validations.validations.core.entity.CorrectionEntity
import com.m360.mobile.validations.validations.core.interactor.GetValidationsInteractor

class ValidationsUiModelMapper(
    private val userImageFactory: UserImageFactory,
) {

    fun map(
        response: GetValidationsInteractor.Response,
        sortingStrategy: ValidationSorting,
    ): ValidationsContract.UiModel = when (response) {
        is GetValidationsInteractor.Response.Failure -> {
            ValidationsContract.UiModel.Error
        }

        is GetValidationsInteractor.Response.Success -> {
            // All four lists must be empty for the empty state, so a single archived correction
            // still yields Content.
            if (response.isEmpty) {
                ValidationsContract.UiModel.Empty
            } else {
                map(response, sortingStrategy)
            }
        }
    }

    val GetValidationsInteractor.Response.Success.isEmpty: Boolean
        get() = assessments.isEmpty() &&
                archivedAssessments.isEmpty() &&
                corrections.isEmpty() &&
                archivedCorrections.isEmpty()

    fun map(
        response: GetValidationsInteractor.Response.Success,
        sortingStrategy: ValidationSorting,
    ): ValidationsContract.UiModel.Content {
        // These four lambdas pair each entity with its sort key: sessionId for session order,
        // answerDate for corrections and dateReached for assessments for date order. Because both
        // kinds share a key type, corrections and assessments can be concatenated into one list
        // before sorting.
        val correctionsBySession = { corrections: List<CorrectionEntity> ->
            corrections.map { it.sessionId to it.toUiModel(response.users) }
        }

        val assessmentsBySession = { assessments: List<AssessmentEntity> ->
            assessments.map { it.sessionId to it.toUiModel(response.users) }
        }

        val correctionsByDate = { corrections: List<CorrectionEntity> ->
            corrections.map { it.answerDate to it.toUiModel(response.users) }
        }

        val assessmentsByDate = { assessments: List<AssessmentEntity> ->
            assessments.map { it.dateReached to it.toUiModel(response.users) }
        }

        // Session ids are compared as strings in descending order, so "9" ranks above "10". The
        // sort is stable, so equal keys keep the concatenation order, with corrections before
        // assessments.
        val sortBySession = { list: List<Pair<String, ValidationUiModel>> ->
            list.sortedByDescending { it.first }.map { it.second }
        }

        // Compares by milliseconds: keys 100 and 300 come out as 300 then 100, while the ascending
        // variant below gives 100 then 300.
        val sortByDateDescending = { list: List<Pair<Timestamp, ValidationUiModel>> ->
            list.sortedByDescending { (timestamp, _) -> timestamp.milliseconds }.map { it.second }
        }

        val sortByDateAscending = { list: List<Pair<Timestamp, ValidationUiModel>> ->
            list.sortedBy { (timestamp, _) -> timestamp.milliseconds }.map { it.second }
        }

        // The first list is built from the current corrections and assessments and the second from
        // the archived ones, and each strategy uses the same split.
        val (toSend, toCorrect) = when (sortingStrategy) {
            ValidationSorting.Newest -> {
                Pair(
                    sortByDateDescending(correctionsByDate(response.corrections) + assessmentsByDate(response.assessments)),
                    sortByDateDescending(correctionsByDate(response.archivedCorrections) + assessmentsByDate(response.archivedAssessments)),
                )
            }

            ValidationSorting.Oldest -> {
                Pair(
                    sortByDateAscending(correctionsByDate(response.corrections) + assessmentsByDate(response.assessments)),
                    sortByDateAscending(correctionsByDate(response.archivedCorrections) + assessmentsByDate(response.archivedAssessments)),
                )
            }

            ValidationSorting.Session -> {
                Pair(
                    sortBySession(correctionsBySession(response.corrections) + assessmentsBySession(response.assessments)),
                    sortBySession(correctionsBySession(response.archivedCorrections) + assessmentsBySession(response.archivedAssessments)),
                )
            }
        }

        return ValidationsContract.UiModel.Content(toSend, toCorrect)
    }

    private fun CorrectionEntity.toUiModel(users: Map<String, User>): ValidationUiModel {
        // getValue throws NoSuchElementException when the author is absent, so the users map must
        // contain every correction and assessment author.
        val user = users.getValue(authorId)

        // A null isSuccess produces no icon and no color, so the row is shown without a result
        // mark.
        val (icon, color) = when (isSuccess) {
            true -> Pair(Drawables.getRes("ic_check"), Color.CaribbeanGreen)
            false -> Pair(Drawables.getRes("ic_cross"), Color.TorchRed)
            null -> Pair(null, null)
        }

        // A missing user name is shown as an empty string.
        return ValidationUiModel(
            elementId = id,
            userName = user.name ?: "",
            userImage = userImageFactory.getPortrait(user.id),
            title = questionTitle,
            resultIcon = icon,
            resultIconColor = color,
        )
    }

    private fun AssessmentEntity.toUiModel(users: Map<String, User>): ValidationUiModel {
        val user = users.getValue(authorId)

        val (icon, color) = when (result) {
            is AssessmentResult.Assessed -> {
                // A null isSuccessful counts as success here, so only an explicit false shows the
                // red cross.
                if (isSuccessful != false) {
                    Pair(Drawables.getRes("ic_check"), Color.CaribbeanGreen)
                } else {
                    Pair(Drawables.getRes("ic_cross"), Color.TorchRed)
                }
            }

            // Unassessed items get no icon or color, the same as a correction with a null
            // isSuccess.
            AssessmentResult.NotAssessed -> Pair(null, null)
        }

        return ValidationUiModel(
            elementId = id,
            userName = user.name ?: "",
            userImage = userImageFactory.getPortrait(user.id),
            title = title,
            resultIcon = icon,
            resultIconColor = color,
        )
    }
}
