/*
 * Drives the challenge creation wizard: callbacks from the group, course and expiry-date screens
 * store the current choices in private fields, and the validate callbacks advance the step and
 * publish a matching UI model on a state flow. Validating the expiry date launches creation in the
 * UI scope, which reports Creating, then Finished on success or the date screen with an error on
 * failure. Back navigation undoes one step at a time.
 */
package com.m360.mobile.challenge.ui.creation.main.presenter

import com.m360.mobile.challenge.core.interactor.CreateChallengeInteractor
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.ui.creation.main.model.ChallengeCreationUiModel
import com.m360.mobile.challenge.ui.presenter.ChallengeAnalytics
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

class ChallengeCreationPresenter(
    uiScope: CoroutineScope,
    private val challengeCreator: CreateChallengeInteractor,
    private val analytics: ChallengeAnalytics
) : CoroutineScope by uiScope {

    enum class Step {
        Group,
        Course,
        ExpiryDate
    }

    /**
     * Step decides which selection model refreshUiModel builds; it moves only through
     * onGroupsValidated, onCourseValidated and onBack.
     */
    private var step: Step = Step.Group
    private var selectedGroupIds: List<Id<IGroup>> = emptyList()
    private var selectedCourseId: Id<ICourse>? = null
    private var selectedExpiryDate: LocalDate? = null

    /**
     * Starts on group selection with an empty list so collectors have a value before start is
     * called.
     */
    private val _uiModel = MutableStateFlow<ChallengeCreationUiModel>(
        ChallengeCreationUiModel.GroupsSelection(selectedGroupIds)
    )
    val uiModel: KmpStateFlow<ChallengeCreationUiModel> = KmpStateFlow(_uiModel)

    fun start(groupId: Id<IGroup>?) {
        // A null group id gives an empty preselection; one id gives a single-item list.
        selectedGroupIds = listOfNotNull(groupId)
        _uiModel.value = ChallengeCreationUiModel.GroupsSelection(selectedGroupIds)
        analytics.onChallengeCreationStarted()
    }

    /**
     * Only records the choice; the UI model is not re-emitted until a validate or back call.
     */
    fun onGroupsSelected(groupIds: List<Id<IGroup>>) {
        selectedGroupIds = groupIds
    }

    fun onGroupsValidated(groupIds: List<Id<IGroup>>) {
        selectedGroupIds = groupIds
        step = Step.Course
        refreshUiModel()
        analytics.onChallengeCreationGroupValidated(groupIds)
    }

    fun onCourseSelected(courseId: Id<ICourse>?) {
        selectedCourseId = courseId
    }

    fun onCourseValidated(courseId: Id<ICourse>) {
        selectedCourseId = courseId
        step = Step.ExpiryDate
        refreshUiModel()
        analytics.onChallengeCreationCourseValidated(courseId)
    }

    fun onExpiryDateSelected(expiryDate: LocalDate) {
        selectedExpiryDate = expiryDate
    }

    fun onExpiryDateValidated(expiryDate: LocalDate) {
        selectedExpiryDate = expiryDate
        createChallenge()
    }

    private fun refreshUiModel() {
        _uiModel.value = when (step) {
            Step.Group -> ChallengeCreationUiModel.GroupsSelection(
                selectedGroupIds = selectedGroupIds
            )

            Step.Course -> ChallengeCreationUiModel.CourseSelection(
                selectedGroupIds = selectedGroupIds,
                selectedCourseId = selectedCourseId
            )

            Step.ExpiryDate -> ChallengeCreationUiModel.ExpiryDateSelection(
                selectedExpiryDate = selectedExpiryDate ?: Challenge.defaultExpiryDate(),
                error = null
            )
        }
    }

    /**
     * Runs in the UI scope passed to the constructor; Creating is published before the suspending
     * create call so the screen can show progress.
     */
    private fun createChallenge(): Job = launch {
        _uiModel.value = ChallengeCreationUiModel.Creating

        analytics.onChallengeCreated(
            selectedGroupIds,
            selectedCourseId!!,
            selectedExpiryDate!!
        )

        // Kept locally so the failure state shows the same date that was sent.
        val expiryDate = selectedExpiryDate!!
        val request = CreateChallengeInteractor.Request(
            selectedGroupIds,
            selectedCourseId!!,
            expiryDate
        )
        when (challengeCreator.create(request)) {
            is CreateChallengeInteractor.Response.Success -> {
                _uiModel.value = ChallengeCreationUiModel.Finished
            }

            is CreateChallengeInteractor.Response.Failure -> {
                // The step stays ExpiryDate, so the user retries from the date screen with the
                // error shown, and onBack goes to the course step.
                val error = Strings.get("challengeCreation_error")
                _uiModel.value = ChallengeCreationUiModel.ExpiryDateSelection(
                    selectedExpiryDate = expiryDate,
                    error = error
                )
            }
        }
    }

    // Steps back in the flow, or finishes it when already on the first step
    fun onBack() {
        when (step) {
            Step.Group -> {
                _uiModel.value = ChallengeCreationUiModel.Finished
            }

            Step.Course -> {
                step = Step.Group
                // Clearing the later choice here and the date below means re-entering that step
                // shows no earlier value: a null course, or the default expiry date.
                selectedCourseId = null
                refreshUiModel()
            }

            Step.ExpiryDate -> {
                step = Step.Course
                selectedExpiryDate = null
                refreshUiModel()
            }
        }
    }
}
