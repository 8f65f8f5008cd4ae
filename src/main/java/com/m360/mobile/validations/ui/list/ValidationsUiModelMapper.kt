/*
 * Turns the result of fetching validations into the state of the list screen. A failure becomes an
 * error model. A success with all four of its lists empty becomes content with two empty tabs.
 * Otherwise, corrections and assessments are mapped to one shared row type, merged, sorted by the
 * chosen strategy and split into two tabs: pending from the current lists and done from the
 * archived lists. Author names and portraits come from the response's user map and the image
 * factory.
 */
package com.m360.mobile.validations.ui.list

import com.m360.mobile.design.Colors
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.validations.core.entity.Assessment
import com.m360.mobile.validations.core.entity.AssessmentResult
import com.m360.mobile.validations.core.entity.Correction
import com.m360.mobile.validations.core.entity.ValidationSorting
import com.m360.mobile.validations.core.interactor.GetValidationsInteractor

class ValidationsUiModelMapper(
    private val userImageFactory: UserImageFactory,
    private val errorUiModelMapper: ErrorUiModelMapper
) {

    /**
     * Entry point. The Success branch delegates to the public overload below unless isEmpty holds.
     * In the empty case, displayTooManyCorrectionsError keeps its default false, even when
     * archivedCorrections is null.
     */
    fun map(
        response: GetValidationsInteractor.Response,
        sortingStrategy: ValidationSorting,
        activeTab: Tab
    ): ValidationsUiModel {
        return when (response) {
            is GetValidationsInteractor.Response.Failure -> ValidationsUiModel.Error(errorUiModelMapper.mapError(response.error))
            is GetValidationsInteractor.Response.Success -> {
                if (response.isEmpty()) {
                    ValidationsUiModel.Content(
                        pending = ValidationTabUiModel.Empty,
                        done = ValidationTabUiModel.Empty,
                        activeTab = activeTab
                    )
                } else {
                    map(response, sortingStrategy, activeTab)
                }
            }
        }
    }

    /**
     * A null archivedCorrections counts as empty here. A response whose other three lists are
     * empty therefore takes the empty branch whether that list is null or empty.
     */
    private fun GetValidationsInteractor.Response.Success.isEmpty(): Boolean {
        return assessments.isEmpty()
            && archivedAssessments.isEmpty()
            && corrections.isEmpty()
            && archivedCorrections.isNullOrEmpty()
    }

    /**
     * This overload can also be called directly. An all-empty response then still yields two Empty
     * tabs, through the checks near the end rather than the early return.
     */
    fun map(
        response: GetValidationsInteractor.Response.Success,
        sortingStrategy: ValidationSorting,
        activeTab: Tab
    ): ValidationsUiModel.Content {
        // A null archived corrections list adds no done rows. Its nullness is reported separately
        // through the flag set below.
        val archivedCorrections = response.archivedCorrections.orEmpty()
        // Each branch pairs every row with its sort key, puts corrections before assessments,
        // sorts, then drops the key. sortedBy and sortedByDescending are stable, so among rows
        // with equal keys the corrections stay first.
        val (pendingValidationUiModels, doneValidationUiModels) = when (sortingStrategy) {
            ValidationSorting.Session -> {
                // Session ids sort in descending string order. Null compares lower than any
                // string, so rows without a session id end up last.
                val pending = (modelsBySessionCorrections(response.corrections, this, response) + modelsBySessionAssessments(response.assessments, this, response)).sortedBySession()
                val done = (modelsBySessionCorrections(archivedCorrections, this, response) + modelsBySessionAssessments(response.archivedAssessments, this, response)).sortedBySession()

                pending to done
            }

            ValidationSorting.Newest -> {
                // Example: a pending correction answered at 300 ms and assessments reached at 100
                // and 200 come out in the order 300, 200, 100. Oldest below gives 100, 200, 300.
                val pending = (modelsByDateCorrections(response.corrections, this, response) + modelsByDateAssessments(response.assessments, this, response)).sortedByDateDescending()
                val done = (modelsByDateCorrections(archivedCorrections, this, response) + modelsByDateAssessments(response.archivedAssessments, this, response)).sortedByDateDescending()

                pending to done
            }

            ValidationSorting.Oldest -> {
                val pending = (modelsByDateCorrections(response.corrections, this, response) + modelsByDateAssessments(response.assessments, this, response)).sortedByDateAscending()
                val done = (modelsByDateCorrections(archivedCorrections, this, response) + modelsByDateAssessments(response.archivedAssessments, this, response)).sortedByDateAscending()

                pending to done
            }
        }

        // A tab with no rows becomes Empty rather than Content holding an empty list.
        val pendingValidations = if (pendingValidationUiModels.isEmpty()) ValidationTabUiModel.Empty else ValidationTabUiModel.Content(pendingValidationUiModels)
        val doneValidations = if (doneValidationUiModels.isEmpty()) ValidationTabUiModel.Empty else ValidationTabUiModel.Content(doneValidationUiModels)

        return ValidationsUiModel.Content(
            pending = pendingValidations,
            done = doneValidations,
            isRefreshing = false,
            displayTooManyCorrectionsError = response.archivedCorrections == null,
            activeTab = activeTab
        )
    }

    /**
     * These four helpers differ only in the key taken (answer date, date reached or session id).
     * The overload of toUiModel that runs is chosen by the element type.
     */
    private fun modelsByDateCorrections(
        corrections: List<Correction>,
        mapper: ValidationsUiModelMapper,
        response: GetValidationsInteractor.Response.Success
    ) = corrections.map { it.answerDate to mapper.toUiModel(it, response.users) }

    private fun modelsByDateAssessments(
        assessments: List<Assessment>,
        mapper: ValidationsUiModelMapper,
        response: GetValidationsInteractor.Response.Success
    ) = assessments.map { it.dateReached to mapper.toUiModel(it, response.users) }

    private fun modelsBySessionCorrections(
        corrections: List<Correction>,
        mapper: ValidationsUiModelMapper,
        response: GetValidationsInteractor.Response.Success
    ) = corrections.map { it.sessionId to mapper.toUiModel(it, response.users) }

    private fun modelsBySessionAssessments(
        assessments: List<Assessment>,
        mapper: ValidationsUiModelMapper,
        response: GetValidationsInteractor.Response.Success
    ) = assessments.map { it.sessionId to mapper.toUiModel(it, response.users) }

    /**
     * Dates are compared through their millisecond value.
     */
    private fun List<Pair<Timestamp, OpenQuestionUiModel>>.sortedByDateAscending() =
        sortedBy { it.first.milliseconds }.map { it.second }

    private fun List<Pair<String?, OpenQuestionUiModel>>.sortedBySession() =
        sortedByDescending { it.first }.map { it.second }

    private fun List<Pair<Timestamp, OpenQuestionUiModel>>.sortedByDateDescending() =
        sortedByDescending { it.first.milliseconds }.map { it.second }

    /**
     * The author id must be a key in users, because getValue throws NoSuchElementException when it
     * is absent.
     */
    private fun toUiModel(
        correction: Correction,
        users: Map<String, User>
    ): OpenQuestionUiModel {
        val user = users.getValue(correction.authorId)
        // Order matters. True success gives a checkmark. Null success on a correction not awaiting
        // assessment gives the refresh icon. False gives a red cross. The remaining case, null
        // success with toAssess set, shows no icon. The is Nothing? test holds only when isSuccess
        // is null.
        val (icon, color) = when {
            correction.isSuccess == true -> Drawables.getRes("ic_checkmark") to Colors.correctAnswer
            correction.isSuccess is Nothing? && !correction.toAssess -> Drawables.getRes("ic_refresh") to Colors.waitingAnswer
            correction.isSuccess == false -> Drawables.getRes("ic_cross_red") to Colors.wrongAnswer
            else -> null to null
        }
        // A null user name is shown as an empty string, and the portrait is requested with the
        // looked-up user's id.
        return OpenQuestionUiModel(
            elementId = correction.id,
            userName = user.name.orEmpty(),
            userImage = userImageFactory.getPortrait(user.id),
            title = correction.questionTitle,
            resultIcon = icon,
            resultIconColor = color
        )
    }

    private fun toUiModel(
        assessment: Assessment,
        users: Map<String, User>
    ): OpenQuestionUiModel {
        val user = users.getValue(assessment.authorId)
        // A not-assessed result shows no icon. Once a result is assessed, only an explicit false
        // for isSuccessful gives the cross; true or null both give the checkmark.
        val (icon, color) = when (assessment.result) {
            AssessmentResult.NotAssessed -> null to null
            is AssessmentResult.Assessed -> {
                if (assessment.isSuccessful == false) {
                    Drawables.getRes("ic_cross_red") to Colors.wrongAnswer
                } else {
                    Drawables.getRes("ic_checkmark") to Colors.correctAnswer
                }
            }
        }
        return OpenQuestionUiModel(
            elementId = assessment.id,
            userName = user.name.orEmpty(),
            userImage = userImageFactory.getPortrait(user.id),
            title = assessment.title,
            resultIcon = icon,
            resultIconColor = color
        )
    }
}
