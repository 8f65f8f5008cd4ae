/*
 * Loads a course for an attempt context and publishes the result as a screen state flow. It also
 * publishes a separate navigation flow for redirects to a path. `start` must run first, because it
 * sets the `lateinit` attempt context that every load reads. Each successful load stores the
 * attempt id, attempt language, SCORM flag and possibly a new context, and later reloads reuse
 * them. Selecting a language updates it through its interactor, records it as the override, then
 * reloads the course.
 */
package com.m360.mobile.player.course.ui

import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.player.analytics.PlayerAnalytics
import com.m360.mobile.player.course.core.interactor.LoadCourseToPlayInteractor
import com.m360.mobile.player.course.core.interactor.UpdateLanguageInteractor
import com.m360.mobile.player.course.navigation.PlayerCourseNavigation
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.error.M360Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CoursePresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: CourseUiModelMapper,
    private val courseToPlayLoader: LoadCourseToPlayInteractor,
    private val updateLanguageInteractor: UpdateLanguageInteractor,
    private val localeRepository: LocaleRepository,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val playerAnalytics: PlayerAnalytics
) : CoroutineScope by uiScope {

    /**
     * Starts as `Loading`; each load or language change sets `Loading` again before replacing it
     * with `Content` or `Error`.
     */
    private val _uiModel = MutableStateFlow<CourseUiModel>(CourseUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * Has no replay, so a redirect emitted while nothing collects is not kept for later
     * collectors.
     */
    private val _navigation = MutableSharedFlow<PlayerCourseNavigation>()
    val navigation = KmpFlow(_navigation)

    /**
     * Set only after a language pick; compared with `attemptLanguage` to decide whether the loader
     * should override a SCORM attempt's language.
     */
    private var overriddenLanguage: String? = null
    private var attemptId: Id<IAttempt>? = null
    private var attemptLanguage: String? = null

    /**
     * Read by every load, so it must be set through `start` before any load or language selection.
     */
    private lateinit var attemptContext: AttemptContext
    private var isScorm = false

    fun start(attemptContext: AttemptContext, shouldRetry: Boolean) {
        this.attemptContext = attemptContext
        _uiModel.value = CourseUiModel.Loading
        launch { loadCourse(shouldRetry) }
    }

    private suspend fun loadCourse(shouldRetry: Boolean = false) {
        val request = LoadCourseToPlayInteractor.Request(
            attemptContext = attemptContext,
            shouldRetry = shouldRetry,
            overrideScormAttemptLanguage = overriddenLanguage != null && attemptLanguage != overriddenLanguage,
        )
        when (val response = courseToPlayLoader.load(request)) {
            is LoadCourseToPlayInteractor.Response.RedirectToPath -> redirectToPath(
                response.pathId.raw,
                response.mandatoryReplay
            )

            is LoadCourseToPlayInteractor.Response.Success -> {
                logAmplitudeEvent(response.course)
                // These fields change only on success; a redirect or failure leaves the previous
                // values for the next language update.
                attemptId = response.attempt?.id
                attemptLanguage = response.attempt?.language
                isScorm = response.course.isScorm

                // Later reloads then use the context returned with the attempt instead of the one
                // passed to `start`.
                response.attempt?.context?.let { attemptContext = it }
                _uiModel.value = mapToUiModel(response)
            }

            is LoadCourseToPlayInteractor.Response.Failure -> {
                _uiModel.value = mapToUiModel(response.error)
            }
        }
    }

    private suspend fun redirectToPath(pathId: String, isMandatoryReplay: Boolean) {
        _navigation.emit(
            PlayerCourseNavigation.RedirectToPath(pathId, isMandatoryReplay)
        )
    }

    private fun mapToUiModel(success: LoadCourseToPlayInteractor.Response.Success): CourseUiModel.Content {
        return uiModelMapper.getContentUiModel(
            course = success.course,
            courseStats = success.courseStats,
            author = success.author,
            attempt = success.attempt,
            attemptContext = success.attemptContext ?: attemptContext,
            attemptOptions = success.attemptOptions,
            isInOnlineSessionContext = success.attemptOptions?.isOfflineModeSupported == false,
            isCourseDownloadable = success.isCourseDownloadable,
            isCourseDownloaded = success.isCourseDownloaded,
            language = localeRepository.currentContentLanguage
        )
    }

    /**
     * The two resource keys are passed as fixed strings, so every load failure uses the same
     * network title and message.
     */
    private fun mapToUiModel(error: M360Error): CourseUiModel {
        val uiModel = errorUiModelMapper.mapError(
            error = error,
            errorTitleResId = "error_network_title",
            errorMessageResId = "course_network_error_message"
        )
        return CourseUiModel.Error(uiModel)
    }

    fun onLanguageSelected(language: String) {
        selectLanguage(language)
    }

    private fun selectLanguage(language: String) {
        launch {
            // Loading is shown before the update call, and the override is stored only after the
            // update returns, so the following reload builds its request with the new language and
            // without a retry.
            _uiModel.value = CourseUiModel.Loading
            val request = UpdateLanguageInteractor.Request(language, attemptId, isScorm)
            updateLanguageInteractor.execute(request)
            overriddenLanguage = language
            loadCourse()
        }
    }

    private fun logAmplitudeEvent(course: Course) {
        playerAnalytics.onPlayTraining(course.id.raw)
    }
}
