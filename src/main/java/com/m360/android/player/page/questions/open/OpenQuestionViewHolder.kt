/*
 * Shows one open-ended question page inside a ComposeView and routes its state and events. The
 * bind method fetches or creates a presenter-backed view model for the course element from the
 * supplied store. It then feeds the presenter's UI models into setUiModel and its navigation into
 * navigate. Attachment picker results and attachment clicks from the Compose content go back to
 * the presenter through the listener methods. Permission and size problems are kept as local
 * Compose state until the user dismisses them. Presenter callbacks do nothing until bind has set
 * the presenter.
 */
package com.m360.android.player.page.questions.open

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.attachments.NoOpAttachmentPicker
import com.m360.android.design.AttachmentView
import com.m360.android.design.compose.placeholder.LoadingView as PlaceholderLoadingView
import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.page.questions.PageQuestionViewHolder
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.attachments.core.entity.AttachmentFile
import com.m360.mobile.attachments.navigation.AttachmentPickerEvent
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.page.questions.open.OpenQuestionPresenter
import com.m360.mobile.player.page.questions.open.OpenQuestionUiModel
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import android.view.ViewGroup

/**
 * Holds one ComposeView for the whole life of the holder; the view model owner, presentation type
 * and offline flag stay fixed, while the course element changes with each bind.
 */
class OpenQuestionViewHolder(
    private val composeView: ComposeView,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val presentationType: Course.PresentationType,
    private val isOffline: Boolean,
) : PageQuestionViewHolder(composeView), KoinComponent, AttachmentView.Listener {

    /**
     * Stays null until bind runs, and every call on it uses a safe call, so UI events that arrive
     * earlier are dropped.
     */
    private var presenter: OpenQuestionPresenter? = null

    /**
     * Nullable because bind may receive no navigator; navigation events are then ignored.
     */
    private var navigator: CourseElementNavigator? = null

    /**
     * Backed by Compose snapshot state, so assigning it recomposes ContentView; null means no
     * picker message is shown.
     */
    private var attachmentPickerEvent: AttachmentPickerEvent? by mutableStateOf(null)

    /**
     * Permission denial and oversized files become local UI events, while a picked file goes to
     * the presenter.
     */
    private val attachmentHandler: (AttachmentPicker.Result) -> Unit = { result: AttachmentPicker.Result ->
        when (result) {
            is AttachmentPicker.Result.Denied -> onPermissionDenied(result.permanently)
            is AttachmentPicker.Result.FileTooBig -> showFileTooBigBanner(result.message)
            is AttachmentPicker.Result.Picked -> onAttachmentPicked(result.attachmentFile)
        }

    }

    init {
        // Keeps the composition until the view tree's lifecycle is destroyed instead of disposing
        // it on each window detach.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    override fun bind(
        courseId: Id<ICourse>,
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        navigator: CourseElementNavigator?,
    ) {
        this.navigator = navigator

        // Resolves the presenter from Koin with the scope, offline flag and picker passed in this
        // order, so the Koin definition must take its parameters in the same order.
        val createPresenter = { scope: CoroutineScope ->
            get<OpenQuestionPresenter> {
                parametersOf(
                    scope,
                    isOffline,
                    NoOpAttachmentPicker(),
                )
            }
        }
        // Receives a SavedStateHandle but ignores it; it only starts the presenter with the values
        // given to this bind call.
        val startPresenter: OpenQuestionPresenter.(SavedStateHandle) -> Unit = {
            start(
                courseId,
                courseElementId,
                courseElementType,
                courseElementMode,
                presentationType,
            )
        }
        // Appended to the presenter class name to form the store key, e.g. id "abc" gives
        // "com.m360.mobile.player.page.questions.open.OpenQuestionPresenterabc", so each element
        // gets its own view model.
        val key = courseElementId.raw

        // One view model per course element; saved state is used when the owner supports it
        val viewModel = lazy(LazyThreadSafetyMode.NONE) {
            // The safe cast yields null when the owner has no saved state registry, which selects
            // the stateless factory.
            val savedStateRegistryOwner = viewModelStoreOwner as? SavedStateRegistryOwner
            val factory: ViewModelProvider.Factory = if (savedStateRegistryOwner != null) {
                PresenterViewModel.Factory(createPresenter, startPresenter, savedStateRegistryOwner)
            } else {
                PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
            }
            // For a key already present in the store, get returns the existing instance and skips
            // the factory, so rebinding the same element reuses its presenter and state.
            ViewModelProvider(viewModelStoreOwner, factory).get(
                OpenQuestionPresenter::class.java.name + key,
                PresenterViewModel::class.java,
            ) as PresenterViewModel<OpenQuestionPresenter>
        }

        // The two lambdas collect the presenter's uiModel and navigation flows into setUiModel and
        // navigate.
        viewModel.startBinding(
            this,
            { uiModel.collect(::setUiModel) },
            { navigation.collect(::navigate) },
            emptyList(),
        )

        // Defers starting the view model until this holder's lifecycle reaches the started state.
        whenStarted {
            viewModel.value.start()
        }

        // Reading value here forces the lazy view model to be created if the binding above has not
        // done so yet.
        this.presenter = viewModel.value.presenter
    }

    private fun setUiModel(uiModel: OpenQuestionUiModel) {
        // Replaces the whole composition on every emitted UI model, so the view always shows the
        // latest state.
        composeView.setContent {
            M360Theme(true) {
                when (uiModel) {
                    is OpenQuestionUiModel.Content -> ContentView(uiModel)
                    is OpenQuestionUiModel.Correction -> CorrectionView(uiModel)
                    is OpenQuestionUiModel.Error -> ErrorView(uiModel)
                    // Loading and Unavailable are matched by equality, not by type check, because
                    // they are single objects.
                    OpenQuestionUiModel.Loading -> LoadingView()
                    OpenQuestionUiModel.Unavailable -> UnavailableView()
                }
            }
        }
    }

    @Composable
    private fun UnavailableView() {
        // Shows only an error-coloured message, padded 16 dp at the sides and 24 dp at the top.
        Column {
            Text(
                text = stringResource(id = R.string.open_ended_question_not_in_path),
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                color = M360Theme.colors.error,
            )
        }
    }

    @Composable
    private fun ErrorView(error: OpenQuestionUiModel.Error) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The retry lambda is rebuilt only when the placeholder content changes; a null action
            // makes retry a no-op.
            PlaceholderView(
                title = error.placeholderContent.title,
                description = error.placeholderContent.errorDescription,
                icon = error.placeholderContent.icon,
                retryAction = error.placeholderContent.actionText,
                onRetry = remember(error.placeholderContent) {
                    { error.placeholderContent.action?.invoke() }
                },
            )
        }
    }

    @Composable
    private fun CorrectionView(uiModel: OpenQuestionUiModel.Correction) {
        CorrectionContent(uiModel)
    }

    @Composable
    private fun LoadingView() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            PlaceholderLoadingView()
        }
    }

    @Composable
    private fun ContentView(uiModel: OpenQuestionUiModel.Content) {
        // Callbacks are remembered per holder and read presenter when they are called, so they
        // keep working after presenter is set or changed by a later bind.
        Content(
            uiModel = uiModel,
            attachmentHandler = attachmentHandler,
            onAnswerTextChanged = remember(this) { { text: String -> presenter?.onAnswerTextChanged(text) } },
            attachmentListener = this,
            attachmentPickerEvent = attachmentPickerEvent,
            onAttachmentPickerEventDismiss = remember(this) { { attachmentPickerEvent = null } },
            onSendAnswer = remember(this) { { presenter?.onSendAnswer() } },
        )
    }

    private fun onPermissionDenied(permanently: Boolean) {
        // Stored as state so the content shows the denial until onAttachmentPickerEventDismiss
        // clears it.
        attachmentPickerEvent = AttachmentPickerEvent.PermissionDenied(permanently)
    }

    private fun onAttachmentPicked(attachmentFile: AttachmentFile) {
        // Hands the file to the presenter, which then owns the attachment.
        presenter?.onAttachmentPicked(attachmentFile)
    }

    private fun showFileTooBigBanner(message: String) {
        // Uses the picker's message as is; it stays visible until dismissed.
        attachmentPickerEvent = AttachmentPickerEvent.FileTooBig(message)
    }

    // ============================================================================================
    // Navigation
    // ============================================================================================

    private fun navigate(navigation: InCourseElementNavigation) = navigator?.navigate(navigation)

    // ============================================================================================
    // AttachmentView Listener
    // ============================================================================================

    override fun onRemoveClick(uiModel: AttachmentUiModel) {
        // Passes the tapped attachment's UI model so the presenter can tell which file to remove.
        presenter?.onAttachmentRemove(uiModel)
    }

    override fun onRetryClick(uiModel: AttachmentUiModel) {
        // Asks the presenter to upload the given attachment again.
        presenter?.onAttachmentUploadRetry(uiModel)
    }

    // ============================================================================================
    // Creation
    // ============================================================================================

    companion object {
        /**
         * Builds a fresh ComposeView from the parent's context without adding it to the parent.
         */
        fun create(
            viewModelStoreOwner: ViewModelStoreOwner,
            parent: ViewGroup,
            presentationType: Course.PresentationType,
            isOffline: Boolean,
        ): OpenQuestionViewHolder {
            val context = parent.context
            val composeView = ComposeView(context)

            return OpenQuestionViewHolder(
                composeView = composeView,
                viewModelStoreOwner = viewModelStoreOwner,
                presentationType = presentationType,
                isOffline = isOffline,
            )
        }
    }
}
