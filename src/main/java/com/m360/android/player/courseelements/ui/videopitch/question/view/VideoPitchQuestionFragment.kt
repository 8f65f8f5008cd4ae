/*
 * Runs a video pitch question screen: a fragment that builds its presenter through Koin, forwards
 * taps and activity results to it, and renders what the presenter emits. The presenter gets an
 * attachment picker, which in turn gets an activity-for-result starter bound to this fragment. The
 * presenter's ui model stream drives a view flipper among loading, content, unavailable and error
 * pages. Its navigation stream goes to the course element navigator, and its attachment events
 * become local error displays: a popup, a Compose banner, or the error placeholder with the record
 * buttons hidden.
 */
package com.m360.android.player.courseelements.ui.videopitch.question.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.m360.android.design.AttachmentView
import com.m360.android.design.NoMultiClickButton
import com.m360.android.design.Popup
import com.m360.android.design.R
import com.m360.android.design.compose.AnimatedBanner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.ExtendedBanner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.flipView
import com.m360.android.player.R as PlayerR
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.FragmentVideoPitchQuestionBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.util.ActivityForResultStarter
import com.m360.android.util.di.ActivityForResultContext
import com.m360.android.util.navigator.SettingsNavigator
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.attachments.navigation.AttachmentPickerEvent
import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.PopupUiModel
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.videopitch.question.Old_VideoPitchQuestionUiModel
import com.m360.mobile.player.courseelements.ui.videopitch.question.presenter.Old_VideoPitchQuestionPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Acts as the attachment view's listener (set in initViews), so its remove and retry clicks reach
 * the presenter.
 */
internal class VideoPitchQuestionFragment : Fragment(),
    AttachmentView.Listener {

    private lateinit var binding: FragmentVideoPitchQuestionBinding
    /**
     * Lazy because requireActivity only works once the fragment is attached; the cast throws if
     * the host activity does not implement CourseElementContract.Navigator.
     */
    private val navigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }
    private val settingsNavigator: SettingsNavigator by inject { parametersOf(requireActivity()) }

    /**
     * The presenter receives the scope, the offline flag, the raw course id and an attachment
     * picker. The picker receives the same scope, the activity and a FragmentContext starter given
     * this fragment. Results of activities started from the fragment arrive in onActivityResult
     * below, which passes them back to the presenter.
     */
    private val presenter by presenterInViewModel(
        createPresenter = { scope ->
            getKoinScope().get<Old_VideoPitchQuestionPresenter> {
                parametersOf(
                    scope,
                    args.isOffline,
                    args.courseId.raw,
                    getKoinScope().get<AttachmentPicker> {
                        parametersOf(
                            scope,
                            requireActivity(),
                            getKoinScope().get<ActivityForResultStarter>(named(ActivityForResultContext.FragmentContext)) {
                                parametersOf(this)
                            }
                        )
                    }
                )
            }
        },
        startPresenter = {
            start(args.elementId, args.elementType, args.courseId, args.mode)
        },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigations = listOf(
            { navigation.collect(navigator::navigate) },
            { attachmentEvents.collect(::handleAttachmentNavigation) },
        )
    )

    /**
     * NONE mode assumes args is only read from the main thread, as all callers here are.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        val arguments = arguments
        // Fails fast with an IllegalStateException when the fragment was not built through
        // newInstance.
        check(arguments != null && arguments.containsKey(ARGS)) { "Extra $ARGS is required" }
        arguments.getParcelable<CourseElementFragmentArgs>(ARGS)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding is lateinit, so any binding access before this line throws.
        binding = FragmentVideoPitchQuestionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click listeners are wired before the presenter is started.
        initViews()
        startPresenter()
    }

    private fun startPresenter() {
        presenter.start(args.elementId, args.elementType, args.courseId, args.mode)
    }

    private fun initViews() {
        binding.videoCameraImageButton.setOnClickListener { presenter.onRecordVideo() }
        binding.paperClipImageButton.setOnClickListener { presenter.onAttachVideo() }
        binding.attachmentView.listener = this
        binding.sendButton.setOnClickListener {
            presenter.onSendAnswer()
        }
    }

    /**
     * Each branch fills its page as a side effect and yields the view to flip to; Loading only
     * flips to the loader and fills nothing.
     */
    private fun setUiModel(uiModel: Old_VideoPitchQuestionUiModel) {
        binding.viewFlipper.flipView(
            when (uiModel) {
                Old_VideoPitchQuestionUiModel.Loading -> binding.loader.loader
                is Old_VideoPitchQuestionUiModel.Content -> {
                    setContent(uiModel)
                    binding.questionContent
                }
                is Old_VideoPitchQuestionUiModel.Unavailable -> {
                    setUnavailable(uiModel)
                    binding.questionUnavailable
                }
                is Old_VideoPitchQuestionUiModel.Error -> {
                    setError(uiModel)
                    binding.errorPlaceholder
                }
            }
        )
    }

    /**
     * Sets question text, rich description, send visibility, record button look, record error and
     * attachment from one Content model.
     */
    private fun setContent(uiModel: Old_VideoPitchQuestionUiModel.Content) {
        with(binding) {
            questionView.text = uiModel.question
            richTextView.setContent {
                M360Theme {
                    RichTextCollapsible(
                        richText = uiModel.questionDescriptionAndMedia.description,
                        mediaId = uiModel.questionDescriptionAndMedia.linkedMediaId
                    )
                }
            }
            sendButton.isVisible = uiModel.isSendAnswerAvailable
            // Availability only changes alpha, so the buttons stay clickable; whether they are
            // enabled comes from canEditAnswer. For example, isRecordButtonsAvailable false with
            // canEditAnswer true gives buttons at 0.2 alpha that still respond.
            listOf(paperClipImageButton, videoCameraImageButton).forEach {
                it.alpha = if (uiModel.isRecordButtonsAvailable) 1f else DISABLED_BUTTONS_ALPHA
            }
            // A null recordError hides the error view and also clears its text.
            attachmentErrorView.isVisible = uiModel.recordError != null
            attachmentErrorView.text = uiModel.recordError

            setAttachmentUiModel(uiModel.attachmentUiModel)
            setAnswerEditEnabled(uiModel.canEditAnswer)
        }
    }

    /**
     * Returns the send button from apply; setUiModel ignores the result.
     */
    private fun setUnavailable(uiModel: Old_VideoPitchQuestionUiModel.Unavailable): NoMultiClickButton =
        with(binding) {
            questionViewUnavailable.text = uiModel.question
            richTextViewUnavailable.setContent {
                M360Theme {
                    RichTextCollapsible(
                        richText = uiModel.questionDescriptionAndMedia.description,
                        mediaId = uiModel.questionDescriptionAndMedia.linkedMediaId
                    )
                }
            }
            // The send button keeps its click handler, so tapping "next" here still calls
            // presenter.onSendAnswer.
            sendButton.apply {
                text = getString(PlayerR.string.action_next)
                isVisible = true
            }
        }

    private fun setAttachmentUiModel(uiModel: AttachmentUiModel?) {
        // A null model only hides the view; the last model set stays inside it.
        uiModel?.also { binding.attachmentView.setUiModel(uiModel) }
        binding.attachmentView.isVisible = uiModel != null
    }

    /**
     * Declared on the binding so setContent can call it inside with(binding); enabled state covers
     * both record buttons and the attachment view.
     */
    private fun FragmentVideoPitchQuestionBinding.setAnswerEditEnabled(enable: Boolean) {
        listOf(paperClipImageButton, videoCameraImageButton, attachmentView).forEach {
            it.isEnabled = enable
        }
    }

    private fun setError(uiModel: Old_VideoPitchQuestionUiModel.Error) {
        binding.errorPlaceholder.bind(uiModel.placeholderContent)
        // The error page has no send action, so the button is hidden.
        binding.sendButton.isGone = true
    }

    // region Errors

    fun showAttachmentError() {
        val errorMessage = getString(PlayerR.string.video_pitch_attachment_error_message)
        popAttachmentError(errorMessage)
    }

    fun showVideoTooShortError() {
        val errorMessage =
            getString(PlayerR.string.video_pitch_attachment_error_message_video_too_short)
        popAttachmentError(errorMessage)
    }

    fun showVideoTooLongError() {
        val errorMessage =
            getString(PlayerR.string.video_pitch_attachment_error_message_video_too_long)
        popAttachmentError(errorMessage)
    }

    /**
     * A new state object is made on each call, so each file-too-big event replaces the banner
     * content with a freshly visible banner. Closing flips that state to false, which
     * AnimatedBanner reads to hide it.
     */
    fun showFileTooBigError(message: String) {
        val isVisible = mutableStateOf(true)
        isVisible.value = true
        binding.banner.setContent {
            M360Theme {
                AnimatedBanner(isVisible.value) {
                    ExtendedBanner(
                        message = message,
                        onClose = { isVisible.value = false },
                        style = BannerStyle.error(),
                    )
                }
            }
        }
    }

    /**
     * All three video errors share one title and icon; only the description differs.
     */
    private fun popAttachmentError(description: String) {
        Popup.safeShow(
            this, PopupUiModel(
                iconResourceId = R.drawable.ic_popup_error,
                title = getString(PlayerR.string.video_pitch_attachment_error_title),
                description = description,
            )
        )
    }

    private fun handleAttachmentNavigation(navigation: AttachmentPickerEvent) {
        // Only these two event kinds are handled: a permission denial and a file-too-big message.
        when (navigation) {
            is AttachmentPickerEvent.PermissionDenied -> showPermissionDenied(navigation.permanentlyDenied)
            is AttachmentPickerEvent.FileTooBig -> showFileTooBigError(navigation.message)
        }
    }

    /**
     * Reuses the error placeholder, but shows it by setting visibility directly instead of
     * flipping the view flipper, and hides both record buttons. With permanentlyDenied true the
     * action opens settings; otherwise the "retry" action only restores the buttons.
     */
    fun showPermissionDenied(shouldShowSettingsButton: Boolean) {
        val errorUiModel = ErrorUiModel(
            icon = PlayerR.drawable.ic_video_pitch_permission_error,
            title = getString(PlayerR.string.video_pitch_permission_error_title),
            errorDescription = getString(PlayerR.string.video_pitch_permission_error_description),
            actionText = if (shouldShowSettingsButton) {
                getString(PlayerR.string.action_settings)
            } else {
                getString(PlayerR.string.retry)
            },
            action = getPermissionErrorAction(shouldShowSettingsButton)
        )

        binding.errorPlaceholder.bind(errorUiModel)
        binding.errorPlaceholder.visibility = View.VISIBLE
        binding.videoCameraImageButton.visibility = View.GONE
        binding.paperClipImageButton.visibility = View.GONE
    }

    /**
     * The action is picked once, when the placeholder is bound, and matches the label chosen
     * above.
     */
    private fun getPermissionErrorAction(shouldShowSettingsButton: Boolean): () -> Unit =
        if (shouldShowSettingsButton) {
            { showSettings() }
        } else {
            { hidePermissionDenied() }
        }

    /**
     * Undoes showPermissionDenied's visibility changes; it does not itself ask for the permission
     * again.
     */
    private fun hidePermissionDenied() {
        binding.errorPlaceholder.visibility = View.GONE
        binding.videoCameraImageButton.visibility = View.VISIBLE
        binding.paperClipImageButton.visibility = View.VISIBLE
    }

    private fun showSettings() {
        settingsNavigator.navigateToSettings()
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result intent is reduced to its data string, which is null when no intent came back.
        presenter.onAttachmentPickResult(requestCode, resultCode, data?.dataString)
    }

    // endregion

    // region AttachmentView.Listener

    override fun onRemoveClick(uiModel: AttachmentUiModel) {
        // The passed model is ignored; the presenter tracks which attachment is current.
        presenter.onAttachmentRemoved()
    }

    override fun onRetryClick(uiModel: AttachmentUiModel) {
        // As with removal, the retry goes to the presenter without the clicked model.
        presenter.onAttachmentRetry()
    }

    // endregion

    companion object {
        /**
         * Bundle key shared by newInstance, which writes it, and args, which requires it.
         */
        private const val ARGS: String = "args"

        /**
         * Alpha applied to both record buttons when recording is unavailable.
         */
        private const val DISABLED_BUTTONS_ALPHA: Float = 0.2f
        /**
         * The only place here that puts the arguments under ARGS, so args can find them.
         */
        fun newInstance(args: CourseElementFragmentArgs): VideoPitchQuestionFragment {
            return VideoPitchQuestionFragment().apply {
                arguments = bundleOf(
                    ARGS to args
                )
            }
        }
    }
}
