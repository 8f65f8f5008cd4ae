/*
 * Loads one path's details into a View, and turns the View's clicks into enrolment calls or
 * navigation. start records the path id and calls load, which shows Loading, runs the load
 * interactor in a coroutine and, on success, keeps the response and pushes a mapped UiModel. Each
 * handler reads state that an earlier successful load left behind: onTrainingClick uses the mapped
 * content, and onRegister, onNext and navigateToCourse use the raw response. A successful
 * enrolment calls load again, so the View goes back to Loading and then shows fresh data.
 */
package com.m360.mobile.path.ui.description.di

import com.m360.mobile.course.navigation.CourseNavigation
import com.m360.mobile.course.navigation.CourseNavigator
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.id.toId
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.interactor.LoadDetailedPathInteractor
import com.m360.mobile.path.core.interactor.SelfEnrollToPathInteractor
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.path.ui.description.PathDescriptionContract
import com.m360.mobile.path.ui.description.PathDescriptionContract.UiModel
import com.m360.mobile.path.ui.description.PathDescriptionUiModel
import com.m360.mobile.path.ui.description.presenter.PathDescriptionUiModelMapper
import com.m360.mobile.program.navigation.ProgramNavigator
import com.m360.mobile.design.TrainingType
import com.m360.mobile.program.navigation.ProgramNavigation
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The earlier path description presenter that [pathScreenModule] builds for a
 * [PathDescriptionContract.View] (the current `presenter/PathDescriptionPresenter` serves the
 * Compose screen): it loads the path, shows its header and its training steps, registers the
 * learner to the path's session and opens a step's training.
 */
internal class PathDescriptionPresenter(
    coroutineScope: CoroutineScope,
    private val view: PathDescriptionContract.View,
    private val mapper: PathDescriptionUiModelMapper,
    private val loadPathInteractor: LoadDetailedPathInteractor,
    private val selfEnrollToPathInteractor: SelfEnrollToPathInteractor,
    private val courseNavigator: CourseNavigator,
    private val programNavigator: ProgramNavigator,
    private val pathNavigator: PathNavigator,
) : PathDescriptionContract.PathDescriptionContractPresenter, CoroutineScope by coroutineScope {

    /**
     * Set only by start. load and onRegister read it, so calling either before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pathId: String
    /**
     * Last successful response. Nothing clears it, so a later failed reload leaves the previous
     * value in place. It stays null until the first load succeeds.
     */
    private var data: LoadDetailedPathInteractor.Response.Success? = null
    /**
     * Mapper output saved by map through also. onTrainingClick reads it to find a step's locked
     * text.
     */
    private var content: PathDescriptionUiModel.Content? = null

    override fun start(pathId: String) {
        this.pathId = pathId
        load()
    }

    private fun load() {
        // Set synchronously, so the View shows Loading before the coroutine starts.
        view.setUiModel(UiModel.Loading)
        launch {
            val request = LoadDetailedPathInteractor.Request(pathId.toId(), Duration.ZERO, newLangSelected = false)
            when (val response = loadPathInteractor.load(request)) {
                is LoadDetailedPathInteractor.Response.Success -> {
                    // Stored before the View is updated, so any handler fired by the new UI can
                    // already read it.
                    data = response
                    view.setUiModel(map(response))
                }
                is LoadDetailedPathInteractor.Response.Failure -> view.setUiModel(UiModel.Error)
            }
        }
    }

    private fun map(data: LoadDetailedPathInteractor.Response.Success): UiModel.Content {
        // This presenter keeps no download state, so it always passes DownloadState.UNKNOWN.
        val content = mapper.map(
            detailedPath = data.detailedPath,
            pathTracking = data.pathTracking,
            pathSession = data.pathSession,
            pathLang = data.pathLang,
            downloadState = DownloadState.UNKNOWN,
            sessionAvailability = data.sessionAvailability,
            hasSelfEnrolled = data.hasSelfEnrolled,
            isEnrollmentPluginEnabled = data.isEnrollmentPluginEnabled,
            requirementData = data.requirementData,
            downloadableCourseIds = data.downloadableCourseIds,
        ).also { this.content = it }
        // Register is matched by type and Next and Loading by equality. Any other header action
        // gives a null action in the View's header.
        val action = when (content.header.action) {
            is PathDescriptionUiModel.Content.Header.Action.Register -> UiModel.Content.Header.Action.Register
            PathDescriptionUiModel.Content.Header.Action.Next -> UiModel.Content.Header.Action.Next
            PathDescriptionUiModel.Content.Header.Action.Loading -> UiModel.Content.Header.Action.Loading
            else -> null
        }
        // The description comes straight from the path's translation for data.pathLang, not from
        // the mapper. Steps whose uiModel is not a TrainingUiModel are dropped, so the View can
        // get fewer steps than content holds.
        return UiModel.Content(
            header = UiModel.Content.Header(
                image = content.header.image,
                name = content.header.name,
                authorName = content.header.authorName,
                action = action,
                descriptionOrRichText = data.detailedPath.path.translations[data.pathLang].description,
            ),
            steps = content.steps.mapNotNull { step ->
                (step.uiModel as? TrainingUiModel)?.let { UiModel.Content.Step(it, step.lockedText) }
            },
        )
    }

    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        // Matches on equality of the whole uiModel. If content is null or nothing matches,
        // lockedText is null and the click goes on to navigation.
        val lockedText = content?.steps?.firstOrNull { it.uiModel == trainingUiModel }?.lockedText
        if (lockedText != null) {
            view.showInaccessibleError(lockedText)
            return
        }
        val trainingId = trainingUiModel.trainingId.id
        // Course ids go through navigateToCourse, so they pick up the path session. Paths and
        // programs navigate by id alone.
        when (trainingUiModel.trainingId.type) {
            TrainingType.COURSE -> navigateToCourse(trainingId)
            TrainingType.PATH -> pathNavigator.navigate(PathNavigation.Path(trainingId))
            TrainingType.PROGRAM -> programNavigator.navigate(ProgramNavigation.Session(trainingId))
        }
    }

    override fun onRegister() {
        // With no loaded session there is nothing to enrol in, so the error is shown without any
        // network call.
        val session = data?.pathSession ?: return view.showRegisterError()
        launch {
            val request = SelfEnrollToPathInteractor.Request(pathId.toId(), session.id)
            when (selfEnrollToPathInteractor.enroll(request)) {
                // Success reloads the whole path so the header and steps show the new enrolment.
                SelfEnrollToPathInteractor.Response.Success -> load()
                is SelfEnrollToPathInteractor.Response.Failure -> view.showRegisterError()
            }
        }
    }

    override fun onNext() {
        // Without tracking or without an available step, this returns silently.
        val step = data?.pathTracking?.getFirstAvailableStep() ?: return
        when (step.type) {
            Path.Step.Type.Course -> navigateToCourse(step.id)
            Path.Step.Type.Path -> pathNavigator.navigate(PathNavigation.Path(step.id))
            // Classroom and assessment steps have no destination here, so Next does nothing for
            // them.
            Path.Step.Type.Classroom, Path.Step.Type.Assessment -> Unit
        }
    }

    private fun navigateToCourse(courseId: String) {
        // With a session, for example id "s1", course "c1" opens as PathCourse("c1", "s1"). With
        // no session it opens as FreeCourse("c1").
        val sessionId = data?.pathSession?.id?.raw
        courseNavigator.navigate(
            if (sessionId != null) CourseNavigation.PathCourse(courseId, sessionId) else CourseNavigation.FreeCourse(courseId)
        )
    }
}
