/*
 * Shows a program's modules. start stores the program id, the target course or module position and
 * the current item, shows a loading state, then loads the detailed session in a coroutine and maps
 * it to a UI model. A successful load stores the session in a field, and the module, calendar and
 * language handlers read that field. Until a load succeeds, those handlers do nothing. Starting a
 * module asks the view to confirm a webinar or classroom redirection, and the confirmation
 * callbacks then navigate.
 */
package com.m360.android.navigation.program.modules.presenter

import com.m360.android.core.program.core.entity.DetailedModule
import com.m360.android.core.program.core.entity.DetailedSession
import com.m360.android.core.program.core.entity.ModuleStatus
import com.m360.android.core.program.core.interactor.LoadDetailedSessionInteractor
import com.m360.android.core.utils.asDateTime
import com.m360.android.navigation.program.modules.ProgramModulesContract
import com.m360.android.navigation.program.modules.model.ProgramModulesUiModel
import com.m360.mobile.classroom.navigation.ClassroomNavigation
import com.m360.mobile.classroom.navigation.ClassroomNavigator
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.player.analytics.PlayerAnalytics
import com.m360.mobile.player.course.core.interactor.UpdateLanguageInteractor
import com.m360.mobile.program.core.entity.ApiModuleType
import com.m360.mobile.program.core.entity.Geocode
import com.m360.mobile.util.Either
import com.m360.mobile.util.LocaleRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The class implements CoroutineScope by delegating to the injected uiScope, so each launch here
 * uses that scope's context and job.
 */
class ProgramModulesPresenter @Inject constructor(
    private val view: ProgramModulesContract.View,
    uiScope: CoroutineScope,
    private val uiModelMapper: ProgramModulesUiModelMapper,
    private val sessionLoader: LoadDetailedSessionInteractor,
    private val navigator: ClassroomNavigator,
    private val playerAnalytics: PlayerAnalytics,
    private val updateLanguageInteractor: UpdateLanguageInteractor,
    private val localeRepository: LocaleRepository,
) : CoroutineScope by uiScope, ProgramModulesContract.Presenter {

    /**
     * Only start sets these three fields, and selectLanguage reads them again, so
     * onLanguageSelected must come after start because reading an unset lateinit property throws.
     */
    private lateinit var programId: String
    private lateinit var courseIdOrModulePosition: Either<String, Int>
    private var currentItem: Int? = null

    override fun start(programId: String, courseIdOrModulePosition: Either<String, Int>, currentItem: Int?) {
        this.programId = programId
        this.courseIdOrModulePosition = courseIdOrModulePosition
        this.currentItem = currentItem
        view.setUiModel(ProgramModulesUiModel.Loading)
        launch { load(programId, courseIdOrModulePosition, currentItem, true) }
    }

    /**
     * Null until the first successful load and replaced on each later success; a failed load keeps
     * the previous value.
     */
    private var detailedSession: DetailedSession? = null

    private suspend fun load(
        programId: String,
        courseIdOrModulePosition: Either<String, Int>,
        currentItem: Int?,
        forceRefresh: Boolean,
    ) {
        sessionLoader.load(LoadDetailedSessionInteractor.Request(programId, forceRefresh)).run {
            when (this) {
                is LoadDetailedSessionInteractor.Response.Success -> {
                    // Inside run, the unqualified detailedSession is the response's property, so
                    // the label is needed to write the presenter's field.
                    this@ProgramModulesPresenter.detailedSession = detailedSession
                    // Analytics fire on every successful load, including the reload after a
                    // language change.
                    logAmplitudeEvent(detailedSession, courseIdOrModulePosition)
                    view.setUiModel(
                        uiModelMapper.map(
                            session = detailedSession,
                            courseIdOrModulePosition = courseIdOrModulePosition,
                            currentItem = currentItem,
                            language = localeRepository.currentContentLanguage,
                        ),
                    )
                }
                is LoadDetailedSessionInteractor.Response.Failure -> {
                    // A failed forced refresh is retried once without forcing before showing the error
                    if (forceRefresh) {
                        // The retry passes false, so there is at most one retry, and a second
                        // failure reaches the Error branch.
                        load(programId, courseIdOrModulePosition, currentItem, false)
                    } else {
                        view.setUiModel(ProgramModulesUiModel.Error)
                    }
                }
            }
        }
    }

    private fun logAmplitudeEvent(
        detailedSession: DetailedSession,
        courseIdOrModulePosition: Either<String, Int>,
    ) {
        // A position (Second) indexes modules directly and must be within its range. A course id
        // (First) picks the first module with that courseId, or null if none matches.
        val module =
            when (courseIdOrModulePosition) {
                is Either.Second -> detailedSession.modules[courseIdOrModulePosition.value]
                is Either.First -> detailedSession.modules.firstOrNull { it.courseId == courseIdOrModulePosition.value }
            }
        val courseId = module?.courseId
        // When module is null, the status is null and is not in the list, so nothing is logged.
        // For example, a REPLAYABLE module with courseId "c1" calls onPlayTraining("c1").
        if (module?.status in listOf(ModuleStatus.PLAYABLE, ModuleStatus.REPLAYABLE) && courseId != null) {
            playerAnalytics.onPlayTraining(courseId)
        }
    }

    override fun onStartModule(uiModel: ClassroomUiModel) {
        // The first module whose classroomSlotId equals the UI model's classroomId wins. With no
        // loaded session or no match, the method returns silently, and module types other than
        // these two are ignored.
        val module = detailedSession?.modules?.firstOrNull { module -> module.module.classroomSlotId == uiModel.classroomId } ?: return
        when (module.module.type) {
            ApiModuleType.WEBINAR -> onStartWebinar(module)
            ApiModuleType.CLASSROOM -> onStartClassroom(module)
            else -> Unit
        }
    }

    private fun onStartWebinar(detailedModule: DetailedModule) {
        val webinarStartDate = detailedModule.module.startDate?.asDateTime()
        // The error is shown only for a known start date in the future. A null date or a past date
        // goes straight to the redirection prompt.
        if (webinarStartDate != null && webinarStartDate.isAfterNow) {
            view.showError(uiModelMapper.getModuleNotStartedError(webinarStartDate))
        } else {
            // Webinar modules that reach this point must have a url, since the non-null assertion
            // throws on null.
            view.askForRedirectionToWebinar(detailedModule.module.url!!)
        }
    }

    private fun onStartClassroom(detailedModule: DetailedModule) {
        // Geocode and address are passed through even when null; the null check happens once the
        // redirection is confirmed.
        view.askForRedirectionToClassroom(detailedModule.module.geocode, detailedModule.module.address)
    }

    override fun onRedirectionToWebinarConfirmed(url: String) {
        navigator.navigate(ClassroomNavigation.Webinar(url))
    }

    override fun onRedirectionToClassroomConfirmed(geocode: Geocode?, address: String?) {
        // Navigation needs at least one of the two; with only an address, both coordinates are
        // passed as null.
        if (geocode != null || address != null) {
            navigator.navigate(ClassroomNavigation.Classroom(geocode?.lat, geocode?.lng, address))
        }
    }

    override fun onLanguageSelected(language: String) {
        selectLanguage(language)
    }

    private fun selectLanguage(language: String) {
        launch {
            updateLanguageInteractor.execute(
                UpdateLanguageInteractor.Request(language = language, attemptId = null, isScorm = false),
            )
            // After the update, the forced reload remaps the UI model, reading
            // currentContentLanguage again.
            load(programId, courseIdOrModulePosition, currentItem, true)
        }
    }

    override fun onAddToCalendar(uiModel: ClassroomUiModel) {
        // No session, or a null result from the builder, means no navigation happens.
        detailedSession
            ?.let { buildNavigateToAddCalendarEvent(it, uiModel) }
            ?.let(navigator::navigate)
    }

    private fun buildNavigateToAddCalendarEvent(
        detailedSession: DetailedSession,
        moduleUiModel: ClassroomUiModel,
    ): ClassroomNavigation.AddCalendarEvent? {
        val module = detailedSession.modules
            .firstOrNull { module -> module.module.classroomSlotId == moduleUiModel.classroomId }
            ?.module ?: return null
        // Both dates are required, and either one missing drops the event.
        val start = module.startDate?.asDateTime() ?: return null
        val end = module.endDate?.asDateTime() ?: return null
        // The title falls back to an empty string. The description joins the non-null message and
        // url with a newline: message "Bring ID" and url "u" give "Bring ID\nu", and both null
        // give "".
        return ClassroomNavigation.AddCalendarEvent(
            title = module.name.orEmpty(),
            startDate = start.millis,
            endDate = end.millis,
            location = module.address,
            description = listOfNotNull(module.message, module.url).joinToString("\n"),
        )
    }
}
