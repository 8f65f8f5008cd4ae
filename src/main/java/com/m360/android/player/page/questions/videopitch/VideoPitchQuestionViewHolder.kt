/*
 * Shows a video pitch question inside a recycled list item, drawing everything with Compose on one
 * ComposeView. bind gets a presenter through presenterViewModel, starts it, and collects its UI
 * models and navigation events; each UI model replaces the view's whole Compose content. Taps on
 * the camera or attach buttons first notify the presenter, then launch the Compose attachment
 * picker. Picker results come back through attachmentHandler: a picked file goes to the presenter,
 * while denials and oversize files set attachmentPickerEvent, a Compose state that swaps the
 * screen for an error banner until it is dismissed.
 */
package com.m360.android.player.page.questions.videopitch

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import com.m360.android.attachments.NoOpAttachmentPicker
import com.m360.android.design.AttachmentView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.page.questions.PageQuestionViewHolder
import com.m360.android.util.presenterViewModel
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
import com.m360.mobile.player.page.questions.videopitch.VideoPitchQuestionPresenter
import com.m360.mobile.player.page.questions.videopitch.VideoPitchQuestionUiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import androidx.activity.compose.LocalActivity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.m360.android.attachments.composeAttachmentPicker
import com.m360.android.design.ComposeAttachmentView
import com.m360.android.player.page.components.AttachmentsErrors
import com.m360.android.player.page.components.SubmitButton

class VideoPitchQuestionViewHolder(
    private val composeView: ComposeView,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val presentationType: Course.PresentationType,
    private val isOffline: Boolean
) : PageQuestionViewHolder(composeView), KoinComponent, AttachmentView.Listener {

    /**
     * Both stay null until bind runs, so the safe calls below silently drop clicks and navigation
     * that happen before binding.
     */
    private var navigator: CourseElementNavigator? = null
    private var presenter: VideoPitchQuestionPresenter? = null

    /**
     * Maps each picker outcome to exactly one handler. Only Picked reaches the presenter; the
     * other two cases change local Compose state only.
     */
    private val attachmentHandler = { result: AttachmentPicker.Result ->
        when (result) {
            is AttachmentPicker.Result.Denied -> onPermissionDenied(result.permanently)
            is AttachmentPicker.Result.Picked -> onAttachmentPicked(result.attachmentFile)
            is AttachmentPicker.Result.FileTooBig -> showFileTooBigBanner(result.message)
        }
    }

    /**
     * Backed by mutableStateOf, so Compose reads of this in ContentView recompose when it changes.
     * Null means no banner; setting it back to null from the banner's click restores the buttons.
     */
    private var attachmentPickerEvent by mutableStateOf<AttachmentPickerEvent?>(null)

    init {
        // Ties disposal to the view tree's lifecycle owner instead of to window detach, so a
        // holder scrolled off and reattached keeps its composition until the lifecycle is
        // destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    override fun bind(
        courseId: Id<ICourse>,
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        navigator: CourseElementNavigator?
    ) {
        // Replaced on every bind, so a rebound holder navigates with the latest navigator.
        this.navigator = navigator
        // The four lambdas passed here are, in order, the presenter factory, the start call with
        // the bound ids and presentation type, the UI model collection and the navigation
        // collection. The store owner and the element's raw id are passed alongside them.
        presenter = presenterViewModel(
            viewModelStoreOwner,
            courseElementId.raw,
            { scope ->
                get<VideoPitchQuestionPresenter> {
                    // The presenter gets a picker that does nothing. Real picking is done by
                    // composeAttachmentPicker in Content, whose results return through
                    // attachmentHandler.
                    parametersOf(scope, isOffline, NoOpAttachmentPicker(), courseId.raw)
                }
            },
            { start(courseId, courseElementId, courseElementType, courseElementMode, presentationType) },
            { uiModel.collect(::setUiModel) },
            { navigation.collect(::navigate) }
        ).value.presenter
    }

    private fun setUiModel(uiModel: VideoPitchQuestionUiModel) {
        // Calling setContent again discards the previous tree. State held only by remember inside
        // it does not survive a new UI model, but attachmentPickerEvent does, because it lives on
        // the holder.
        composeView.setContent {
            M360Theme(true) {
                when (uiModel) {
                    is VideoPitchQuestionUiModel.Content -> ContentView(uiModel)
                    is VideoPitchQuestionUiModel.Error -> ErrorView(uiModel)
                    VideoPitchQuestionUiModel.Loading -> LoadView()
                    VideoPitchQuestionUiModel.Unavailable -> UnavailableView()
                }
            }
        }
    }

    @Composable
    private fun LoadView() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            LoadingView()
        }
    }

    @Composable
    private fun ErrorView(e: VideoPitchQuestionUiModel.Error) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp),
            contentAlignment = Alignment.Center
        ) {
            // The retry button calls action only when it is non-null, so an error without an
            // action renders a retry that does nothing.
            with(e.placeholderContent) {
                PlaceholderView(
                    title = title,
                    description = errorDescription,
                    icon = icon,
                    retryAction = actionText,
                    onRetry = { action?.invoke() }
                )
            }
        }
    }

    @Composable
    private fun UnavailableView() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Shown when the presenter reports the question as Unavailable, in the theme's error
            // colour with no retry.
            Text(
                stringResource(R.string.open_ended_question_not_in_path),
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp
                ),
                color = M360Theme.colors.error
            )
        }
    }

    @Composable
    private fun ContentView(content: VideoPitchQuestionUiModel.Content) {
        // Passes this holder as the attachment row's listener, so remove and retry taps reach
        // onRemoveClick and onRetryClick.
        Content(
            content = content,
            onSourceSelected = attachmentHandler,
            uploadingAttachmentListener = this,
            attachmentErrorEvent = attachmentPickerEvent,
            dismissAttachmentError = { attachmentPickerEvent = null },
            prepareCameraAttachment = { presenter?.onRecordVideo() },
            prepareFileAttachment = { presenter?.onAttachVideo() },
            onSendClick = { presenter?.onSendAnswer() }
        )
    }

    /**
     * Does nothing when no navigator was supplied to bind.
     */
    private fun navigate(navigation: InCourseElementNavigation) = navigator?.navigate(navigation)

    private fun onPermissionDenied(permanently: Boolean) {
        // `permanently` is passed through so the banner can tell a denial that can be asked again
        // from a permanent one.
        attachmentPickerEvent = AttachmentPickerEvent.PermissionDenied(permanently)
    }

    private fun onAttachmentPicked(attachmentFile: AttachmentFile) {
        presenter?.onAttachmentPicked(attachmentFile)
    }

    private fun showFileTooBigBanner(message: String) {
        attachmentPickerEvent = AttachmentPickerEvent.FileTooBig(message)
    }

    /**
     * The clicked model is ignored; the presenter is told to remove without saying which
     * attachment.
     */
    override fun onRemoveClick(uiModel: AttachmentUiModel) {
        presenter?.onAttachmentRemove()
    }

    /**
     * As with removal, the retry carries no reference to the clicked attachment.
     */
    override fun onRetryClick(uiModel: AttachmentUiModel) {
        presenter?.onAttachmentUploadRetry()
    }

    companion object {
        /**
         * The ComposeView is only created with the parent's context. It is not added to the
         * parent, which is left to whoever attaches item views.
         */
        fun create(
            viewModelStoreOwner: ViewModelStoreOwner,
            parent: ViewGroup,
            presentationType: Course.PresentationType,
            isOffline: Boolean
        ): VideoPitchQuestionViewHolder {
            return VideoPitchQuestionViewHolder(
                composeView = ComposeView(parent.context),
                viewModelStoreOwner = viewModelStoreOwner,
                presentationType = presentationType,
                isOffline = isOffline
            )
        }
    }
}

@Composable
private fun Content(
    content: VideoPitchQuestionUiModel.Content,
    onSourceSelected: (AttachmentPicker.Result) -> Unit,
    uploadingAttachmentListener: AttachmentView.Listener,
    attachmentErrorEvent: AttachmentPickerEvent?,
    dismissAttachmentError: () -> Unit,
    prepareCameraAttachment: () -> Unit,
    prepareFileAttachment: () -> Unit,
    onSendClick: () -> Unit,
) {
    // Without a current Activity nothing is drawn, because the picker below needs one.
    val activity = LocalActivity.current ?: return

    // Results from this picker go to onSourceSelected, which is the holder's attachmentHandler.
    val attachments = composeAttachmentPicker(activity, onSourceSelected)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When an error event is pending, the banner replaces the buttons, the attachment row and
        // the submit button entirely.
        if (attachmentErrorEvent != null) {
            AttachmentsErrors(
                event = attachmentErrorEvent,
                onClick = dismissAttachmentError
            )
        } else {
            Spacer(modifier = Modifier.height(16.dp))

            if (content.isRecordButtonsAvailable) {
                // The presenter is notified before the picker opens, so it is prepared before any
                // result can arrive. remember is keyed on all three captured values, so the lambda
                // is rebuilt if any of them changes.
                val cameraClick = remember(prepareCameraAttachment, attachments, onSourceSelected) {
                    {
                        prepareCameraAttachment()
                        attachments.recordVideo(onSourceSelected)
                    }
                }
                ActionButton(
                    onClick = cameraClick,
                    icon = R.drawable.ic_video_camera,
                    contentDescription = "Video Camera button"
                )
                Spacer(modifier = Modifier.height(32.dp))
                // Same order as the camera button: prepare first, then open the gallery.
                val attachClick = remember(prepareFileAttachment, attachments, onSourceSelected) {
                    {
                        prepareFileAttachment()
                        attachments.pickVideoFromGallery(onSourceSelected)
                    }
                }
                ActionButton(
                    onClick = attachClick,
                    icon = R.drawable.ic_paperclip,
                    contentDescription = "Attach File button",
                )
            }
            // The attachment row appears only when the UI model carries an attachment, and it is
            // independent of whether the record buttons are shown.
            content.attachmentUiModel?.let {
                ComposeAttachmentView(
                    it,
                    uploadingAttachmentListener,
                    Modifier
                        .height(66.dp)
                        .fillMaxWidth()
                        .background(Color.White)
                )
            }

            // Always composed; whether it shows is decided by isSendAnswerAvailable.
            SubmitButton(
                submitVisible = content.isSendAnswerAvailable,
                onClick = onSendClick
            )
        }
    }
}

@Composable
private fun ActionButton(
    onClick: () -> Unit,
    @DrawableRes icon: Int,
    contentDescription: String
) {
    // An 84 dp circular button with a small 16 dp icon and fixed colours from resources rather
    // than the theme.
    FloatingActionButton(
        onClick = onClick,
        modifier = Modifier.size(84.dp),
        shape = CircleShape,
        backgroundColor = colorResource(R.color.alabaster),
        contentColor = colorResource(R.color.doveGray),
        elevation = FloatingActionButtonDefaults.elevation(4.dp),
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = contentDescription,
            modifier = Modifier.size(16.dp)
        )
    }
}
