/*
 * Shows one open question and lets the learner answer it with text and with file, photo or video
 * attachments. A presenter kept in a view model is built with a coroutine scope, the offline flag
 * from the arguments and an attachment picker tied to this fragment, then started with the element
 * and course ids from the same arguments. Its ui model stream redraws the screen, its navigation
 * stream goes to the host's navigator, and its attachment events show permission or file size
 * errors. Every user action is passed back to the presenter: typing, the attach and send buttons,
 * attachment remove or retry, and activity results. Create the fragment through newInstance,
 * because the presenter reads its arguments from the bundle that newInstance fills.
 */
package com.m360.android.player.courseelements.ui.open.question.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import com.m360.android.design.attachments.AttachmentsAdapter
import com.m360.android.design.compose.AnimatedBanner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.ExtendedBanner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.animateVisibilityFromBottom
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.FragmentOpenQuestionBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.util.ActivityForResultStarter
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.android.util.di.ActivityForResultContext
import com.m360.android.util.extensions.hideKeyboard
import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.attachments.navigation.AttachmentPickerEvent
import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.open.question.Old_OpenQuestionUiModel
import com.m360.mobile.player.courseelements.ui.open.question.presenter.Old_OpenQuestionPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class OpenQuestionFragment : Fragment(), AttachmentsAdapter.Listener {

    private lateinit var binding: FragmentOpenQuestionBinding

    /**
     * Lazy, so the host activity is only cast on first navigation; a host that does not implement
     * CourseElementContract.Navigator fails with ClassCastException at that point.
     */
    private val navigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }

    private val args: CourseElementFragmentArgs by argument(ARGS)

    /**
     * Builds the presenter from the Koin scope, resolving its dependencies inside out. The
     * ActivityForResultStarter, qualified for fragment context, receives this fragment. The
     * AttachmentPicker receives that starter, the activity and the same coroutine scope as the
     * presenter.
     */
    private val createPresenter: (CoroutineScope) -> Old_OpenQuestionPresenter = { coroutineScope ->
        getKoinScope().get<Old_OpenQuestionPresenter> {
            parametersOf(
                coroutineScope,
                args.isOffline,
                getKoinScope().get<AttachmentPicker> {
                    parametersOf(
                        coroutineScope,
                        requireActivity(),
                        getKoinScope().get<ActivityForResultStarter>(named(ActivityForResultContext.FragmentContext)) {
                            parametersOf(this@OpenQuestionFragment)
                        },
                    )
                },
            )
        }
    }

    /**
     * The SavedStateHandle is ignored; start always uses the ids and mode from the fragment
     * arguments.
     */
    private val startPresenter:
        (Old_OpenQuestionPresenter, SavedStateHandle) -> Unit =
            { presenter, _ ->
                presenter.start(
                    args.elementId,
                    args.elementType,
                    args.courseId,
                    args.mode,
                )
            }

    /**
     * The collector lambdas are called on the presenter, which is why uiModel, navigation and
     * attachmentEvents appear unqualified. The ui model goes to setUiModel, navigation to the
     * navigator and attachment events to handleAttachmentEvent.
     */
    private val presenter by presenterInViewModel(
        createPresenter,
        startPresenter,
        { uiModel.collect(::setUiModel) },
        null,
        listOf(
            { navigation.collect(navigator::navigate) },
            {
                attachmentEvents.collect(::handleAttachmentEvent)
            },
        ),
    )

    /**
     * The adapter is built with this fragment as its listener, so remove and retry taps on an
     * attachment reach onRemoveClick and onRetryClick.
     */
    private val attachmentsAdapter = AttachmentsAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is lateinit, so any render that runs before this line throws
        // UninitializedPropertyAccessException.
        binding = FragmentOpenQuestionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        binding.addFile.setOnClickListener { presenter.onAttachFile() }
        binding.addPicture.setOnClickListener { presenter.onTakePhoto() }
        binding.addVideo.setOnClickListener { presenter.onRecordVideo() }
        binding.sendButton.setOnClickListener { presenter.onSendAnswer() }
        binding.messageView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) = Unit

            override fun afterTextChanged(editable: Editable?) {
                // Sends the whole current text after every edit, not just the changed range.
                presenter.onAnswerTextChanged(editable.toString())
            }
        })
        binding.messageView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // To scroll to bottom when keyboard pops up
                binding.contentView.smoothScrollTo(
                    0,
                    binding.messageView.bottom,
                )
            } else {
                // context is null once the fragment is detached, and then the keyboard is left as
                // it is.
                context?.hideKeyboard(view.windowToken)
            }
        }
        binding.attachments.adapter = attachmentsAdapter
        // With no item animator, each new attachment list from the ui model is applied without
        // change animations.
        binding.attachments.itemAnimator = null
    }

    /**
     * The when covers all four ui model states. Each show method sets the loader, error
     * placeholder and unavailable text itself, so switching state leaves none of them visible from
     * the previous state.
     */
    private fun setUiModel(uiModel: Old_OpenQuestionUiModel) =
        when (uiModel) {
            is Old_OpenQuestionUiModel.Content -> showContent(uiModel)
            is Old_OpenQuestionUiModel.Unavailable -> showUnavailable(uiModel)
            is Old_OpenQuestionUiModel.Error -> showError(uiModel)
            Old_OpenQuestionUiModel.Loading -> showLoading()
        }

    private fun showContent(uiModel: Old_OpenQuestionUiModel.Content) {
        binding.contentView.isVisible = true
        binding.questionUnavailableText.isVisible = false
        binding.loader.loader.isVisible = false
        binding.errorPlaceholder.isVisible = false
        showQuestion(
            binding = binding,
            question = uiModel.question,
            questionDescriptionAndMedia = uiModel.questionDescriptionAndMedia,
        )
        showAnswerText(binding, uiModel)
        showAnswerAttachments(binding, uiModel)
        setAnswerEditEnabled(binding, uiModel.canEditAnswer)
        // The send button slides in or out depending on whether sending is allowed in this state.
        binding.sendButton.animateVisibilityFromBottom(uiModel.isSendAnswerEnabled)
        // The divider only separates two input areas, so it is shown only when both are on; for
        // example, text on and upload off gives GONE.
        binding.divider.visibility =
            if (uiModel.isTextInputEnabled && uiModel.isFileUploadEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun showQuestion(
        binding: FragmentOpenQuestionBinding,
        question: String,
        questionDescriptionAndMedia: QuestionDescriptionAndMedia,
    ) {
        binding.questionView.text = question
        // Replaces the Compose content on each render, with the description always expanded.
        binding.richTextView.setContent {
            M360Theme {
                RichTextCollapsible(
                    richText = questionDescriptionAndMedia.description,
                    mediaId = questionDescriptionAndMedia.linkedMediaId,
                    expanded = true,
                )
            }
        }
    }

    private fun showAnswerText(
        binding: FragmentOpenQuestionBinding,
        uiModel: Old_OpenQuestionUiModel.Content,
    ) {
        binding.textInputGroup.visibility = if (uiModel.isTextInputEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (uiModel.isTextInputEnabled) {
            // A null answerText leaves the field untouched. Equal text is skipped because setText
            // fires afterTextChanged, which would send the same text back to the presenter and
            // reset the cursor while the user types.
            uiModel.answerText?.let {
                if (it == binding.messageView.editableText?.toString()) return@let
                binding.messageView.setText(it)
                // Puts the cursor at the end of the new text; for "abc" the selection is 3.
                binding.messageView.setSelection(it.length)
            }
            uiModel.authorImage?.let {
                it.showInto(binding.userImage)
            }
        }
    }

    private fun showAnswerAttachments(
        binding: FragmentOpenQuestionBinding,
        uiModel: Old_OpenQuestionUiModel.Content,
    ) {
        binding.attachmentGroup.visibility = if (uiModel.isFileUploadEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (uiModel.isFileUploadEnabled) {
            // The adapter is only refreshed while upload is enabled; otherwise its previous list
            // stays, hidden inside the gone group.
            attachmentsAdapter.attachments = uiModel.answerAttachments
        }
    }

    private fun setAnswerEditEnabled(
        binding: FragmentOpenQuestionBinding,
        enable: Boolean,
    ) {
        // Locks the text field and the three attach buttons. The send button is not changed here;
        // its visibility is set separately.
        binding.messageView.isEnabled = enable
        listOf(
            binding.addPicture,
            binding.addVideo,
            binding.addFile,
        ).forEach { it.isClickable = enable }
    }

    /**
     * Keeps the question visible and turns the send button into a next action. The text and
     * attachment groups are not changed here, so they keep whatever the last Content render gave
     * them.
     */
    private fun showUnavailable(uiModel: Old_OpenQuestionUiModel.Unavailable) {
        binding.contentView.isVisible = true
        binding.sendButton.text = getString(R.string.action_next)
        binding.sendButton.isVisible = true
        binding.questionUnavailableText.isVisible = true
        binding.loader.loader.isVisible = false
        binding.errorPlaceholder.isVisible = false
        showQuestion(
            binding = binding,
            question = uiModel.question,
            questionDescriptionAndMedia = uiModel.questionDescriptionAndMedia,
        )
    }

    /**
     * Hides everything except the placeholder, which is filled from the error model.
     */
    private fun showError(uiModel: Old_OpenQuestionUiModel.Error) {
        binding.contentView.isVisible = false
        binding.sendButton.isVisible = false
        binding.questionUnavailableText.isVisible = false
        binding.loader.loader.isVisible = false
        binding.errorPlaceholder.isVisible = true
        binding.errorPlaceholder.bind(uiModel.placeholderContent)
    }

    /**
     * Only the loader remains visible while content is loading.
     */
    private fun showLoading() {
        binding.contentView.isVisible = false
        binding.sendButton.isVisible = false
        binding.questionUnavailableText.isVisible = false
        binding.loader.loader.isVisible = true
        binding.errorPlaceholder.isVisible = false
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes the request and result codes and the returned data URI as a string to the
        // presenter; the URI string is null when no intent came back.
        presenter.onAttachmentPickResult(requestCode, resultCode, data?.dataString)
    }

    // PERMISSIONS

    private fun showPermissionDenied(isPermissionPermanentlyDenied: Boolean) {
        // The placeholder is shown on top of the current content, which is not hidden here.
        binding.errorPlaceholder.isVisible = true
        if (isPermissionPermanentlyDenied) {
            showPermissionPermanentlyDeniedError()
        } else {
            showPermissionDeniedError()
        }
    }

    private fun showFileTooBigError(message: String) {
        // Each call creates a new visibility state and replaces the banner content, so the latest
        // message always appears. onClose flips the state to false, which recomposes the banner
        // and animates it away.
        val isVisible = mutableStateOf(true)
        binding.banner.setContent {
            M360Theme {
                AnimatedBanner(visible = isVisible.value) {
                    ExtendedBanner(
                        message = message,
                        onClose = { isVisible.value = false },
                        style = BannerStyle.error(),
                    )
                }
            }
        }
    }

    private fun showPermissionPermanentlyDeniedError() {
        // A permanent denial can only be undone in system settings, so the action hides the
        // placeholder and opens the app's settings page.
        binding.errorPlaceholder.bind(
            ErrorUiModel(
                icon = R.drawable.ic_placeholder_permission_error,
                title = getString(R.string.attachment_permission_error_title),
                errorDescription = getString(R.string.attachment_permission_error_description),
                actionText = getString(R.string.action_settings),
                action = {
                    binding.errorPlaceholder.isVisible = false
                    routeToSettings()
                },
            ),
        )
    }

    private fun showPermissionDeniedError() {
        // The retry action only hides the placeholder; the permission is asked again only when the
        // user taps an attach button again.
        binding.errorPlaceholder.bind(
            ErrorUiModel(
                icon = R.drawable.ic_placeholder_permission_error,
                title = getString(R.string.attachment_permission_error_title),
                errorDescription = "",
                actionText = getString(R.string.retry),
                action = {
                    binding.errorPlaceholder.isVisible = false
                },
            ),
        )
    }

    private fun routeToSettings() {
        val packageName = requireContext().packageName
        val uri = Uri.fromParts("package", packageName, null)
        // The package URI has the form package:<this app's package> and opens the details screen
        // for this app; FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun handleAttachmentEvent(navigation: AttachmentPickerEvent) {
        // Only these two picker events are handled: permission denial, which uses the
        // permanentlyDenied flag, and a file that is too big, which shows its message.
        when (navigation) {
            is AttachmentPickerEvent.PermissionDenied -> {
                showPermissionDenied(navigation.permanentlyDenied)
            }
            is AttachmentPickerEvent.FileTooBig -> {
                showFileTooBigError(navigation.message)
            }
        }
    }

    // AttachmentsAdapter.Listener

    override fun onRemoveClick(uiModel: AttachmentUiModel) {
        // An attachment shown in the list must have an id; a null id throws NullPointerException
        // here and in onRetryClick.
        presenter.onAttachmentRemove(uiModel.id!!)
    }

    override fun onRetryClick(uiModel: AttachmentUiModel) {
        presenter.onAttachmentUploadRetry(uiModel.id!!)
    }

    companion object {
        private const val ARGS = "args"

        /**
         * Puts args in the bundle under ARGS, the same key the argument delegate reads when the
         * presenter is first created.
         */
        fun newInstance(args: CourseElementFragmentArgs) =
            OpenQuestionFragment().apply {
                arguments =
                    bundleOf(
                        ARGS to args,
                    )
            }
    }
}
