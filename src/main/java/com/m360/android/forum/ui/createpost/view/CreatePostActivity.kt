/*
 * Hosts the screen for writing a forum post. A presenter kept in a ViewModel is started with the
 * collection type and target id taken from the launching intent, and every view update here comes
 * from its ui model and navigation flows. Input flows the other way: message edits, mention
 * events, button taps, attachment picker results, popup answers and the group picker result are
 * each forwarded to a presenter method. Confirmation popups and the group picker are opened while
 * content is rendered, and their answers return through onPopupResult and onActivityResult. On
 * publish, the result intent carries the post id, plus the group name when the post is pinned, and
 * the screen closes after a fixed delay.
 */
package com.m360.android.forum.ui.createpost.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.m360.android.design.AttachmentView
import com.m360.android.design.Popup
import com.m360.android.util.extra
import com.m360.android.design.compose.AnimatedBanner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.ExtendedBanner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.list.VerticalMiddleDividerItemDecoration
import com.m360.android.forum.R
import com.m360.android.forum.databinding.CreatePostActivityBinding
import com.m360.android.forum.ui.createpost.view.mentions.MentionsEditTextInitializer
import com.m360.android.forum.ui.createpost.view.mentions.updateMessage
import com.m360.android.forum.ui.createpost.view.suggestions.SuggestionsAdapter
import com.m360.android.forum.ui.grouppicker.model.PickableGroup
import com.m360.android.forum.ui.grouppicker.view.GroupPickerActivity
import com.m360.android.util.ActivityForResultStarter
import com.m360.android.util.di.ActivityForResultContext
import com.m360.android.util.extensions.hideKeyboard
import com.m360.android.util.extensions.requestFocusWithKeyboard
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.attachments.core.entity.AttachmentFile
import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.PopupUiModel
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.ui.createpost.model.CreatePostNavigation
import com.m360.mobile.forum.ui.createpost.model.CreatePostParams
import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel
import com.m360.mobile.forum.ui.createpost.presenter.CreatePostPresenter
import com.m360.mobile.id.Id
import com.m360.mobile.util.ui.setImage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Acts as SuggestionsAdapter.Listener for taps on mention suggestions and as Popup.Listener for
 * answers to the confirmation popups.
 */
class CreatePostActivity :
    AppCompatActivity(),
    SuggestionsAdapter.Listener,
    Popup.Listener {

    companion object {
        /**
         * Milliseconds the published overlay stays on screen before finish is called. The value
         * 2_000 means two seconds.
         */
        const val FINISHED_DELAY = 2_000L

        private const val EXTRA_COLLECTION_TYPE = "collectionType"
        private const val EXTRA_TARGET_ID = "targetId"
        private const val EXTRA_POST_ID = "postId"
        private const val EXTRA_GROUP_NAME = "groupName"
        /**
         * These codes must stay distinct from each other. GROUP is passed to
         * startActivityForResult, while UNPIN and BULK_MESSAGE tag popups so that onPopupResult
         * can tell the two answers apart.
         */
        private const val REQUEST_CODE_GROUP = 9876
        private const val REQUEST_CODE_UNPIN = 9877
        private const val REQUEST_CODE_BULK_MESSAGE = 9878

        /**
         * The main feed uses the Groups collection with a null target id.
         */
        fun createIntentForMainFeed(context: Context): Intent = createIntent(context, PostCollectionType.Groups, null)
        fun createIntentForUser(context: Context, userId: String): Intent =
            createIntent(context, PostCollectionType.Users, userId)

        fun createIntentForGroup(context: Context, groupId: String): Intent =
            createIntent(context, PostCollectionType.Groups, groupId)

        fun createIntentForProgram(context: Context, programId: String): Intent =
            createIntent(context, PostCollectionType.ProgramSessions, programId)

        /**
         * Both extras are read back by the collectionType and targetId delegates. A null targetId
         * is stored as null.
         */
        private fun createIntent(context: Context, collectionType: PostCollectionType, targetId: String?): Intent = Intent(
            context,
            CreatePostActivity::class.java
        )
            .putExtra(EXTRA_COLLECTION_TYPE, collectionType)
            .putExtra(EXTRA_TARGET_ID, targetId)

        internal fun createResultIntent(postId: Id<Post>): Intent = Intent()
            .putExtra(EXTRA_POST_ID, postId.raw)

        /**
         * Adds the group name on top of the post id. getPinnedResult returns null for intents
         * built by createResultIntent.
         */
        internal fun createPinnedResultIntent(postId: Id<Post>, groupName: String?): Intent = Intent()
            .putExtra(EXTRA_POST_ID, postId.raw)
            .putExtra(EXTRA_GROUP_NAME, groupName)

        /**
         * Throws if the intent has no post id. Both result builders always set one.
         */
        fun getResultPostId(data: Intent): String = data.getStringExtra(EXTRA_POST_ID)!!
        fun getPinnedResult(data: Intent): String? = data.getStringExtra(EXTRA_GROUP_NAME)
    }

    private lateinit var binding: CreatePostActivityBinding

    private val collectionType by extra<PostCollectionType>(EXTRA_COLLECTION_TYPE)
    private val targetId by extra<String?>(EXTRA_TARGET_ID)

    /**
     * The presenter lives in a ViewModel, so start runs with fixed params.
     */
    internal val presenter: CreatePostPresenter by presenterInViewModel(
        { scope -> getKoinScope().get<CreatePostPresenter> { parametersOf(scope) } },
        {
            // The four lambdas do the following, in order: build the presenter from the Koin scope
            // with the ViewModel's scope, start it once with params from the extras, render each
            // ui model, and route each navigation event. collectLatest cancels an unfinished
            // handler when a newer value arrives.
            start(
                CreatePostParams(
                    collectionType = collectionType,
                    targetId = targetId,
                ),
            )
        },
        { uiModel.collectLatest { setUiModel(it) } },
        bindNavigation = { navigation.collectLatest { navigate(it) } },
    )

    /**
     * Resolved lazily on first use, so the picker and its result starter are created only when a
     * capture button or the file dialog needs them. It receives the lifecycle scope, this activity
     * and an activity-bound ActivityForResultStarter.
     */
    private val attachmentPicker: AttachmentPicker by inject {
        parametersOf(
            lifecycleScope,
            this,
            getKoinScope().get<ActivityForResultStarter>(qualifier = named(ActivityForResultContext.ActivityContext)) {
                parametersOf(this)
            },
        )
    }

    /**
     * One handler is shared by the photo, video, gallery and file actions. A picked file goes to
     * the presenter, an oversized file shows a dismissible banner, and a denial is reported to the
     * presenter.
     */
    private val attachmentHandler = { result: AttachmentPicker.Result ->
        when (result) {
            is AttachmentPicker.Result.Picked -> onAttachmentPicked(result.attachmentFile)
            is AttachmentPicker.Result.FileTooBig -> showFileTooBigBanner(result.message)
            is AttachmentPicker.Result.Denied -> onPermissionDenied()
        }
    }

    private val suggestionsAdapter = SuggestionsAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreatePostActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        initViews()
    }

    private fun initViews() {
        binding.apply {
            backButton.setOnClickListener {
                finish()
            }

            initContentView()

            groupView.setOnClickListener {
                presenter.onChangeGroup()
            }
            addPictureButton.setOnClickListener {
                attachmentPicker.takePhoto(handler = attachmentHandler)
            }
            addVideoButton.setOnClickListener {
                attachmentPicker.recordVideo(handler = attachmentHandler)
            }
            addFileButton.setOnClickListener {
                showFileAttachmentDialog()
            }
            // Remove and retry on the attachment card call the same presenter methods as the close
            // and retry actions of the failed upload banner.
            attachmentView.listener = object : AttachmentView.Listener {
                    override fun onRemoveClick(uiModel: AttachmentUiModel) {
                        presenter.onRemoveAttachment()
                    }

                    override fun onRetryClick(uiModel: AttachmentUiModel) {
                        presenter.onRetryAttachmentUpload()
                    }
                }
            mentionSuggestionsView.adapter = suggestionsAdapter
            mentionSuggestionsView.addItemDecoration(VerticalMiddleDividerItemDecoration(this@CreatePostActivity))
            // Fires only when the checked state actually changes. This includes the programmatic
            // uncheck in setContent.
            pinCheckBox.setOnCheckedChangeListener { _, isChecked ->
                presenter.onPinChoice(isChecked)
            }
            errorPlaceholderView.setOnActionButtonClickListener {
                presenter.refresh()
            }
            publishButton.setOnClickListener {
                presenter.onPublishPost()
            }

            val binding = this
            // Whenever the scroll view's top or bottom edge moves, for example when its height
            // changes, it scrolls so that the message field's top is at the top of the visible
            // area.
            scrollView.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
                if (bottom != oldBottom || top != oldTop) {
                    binding.scrollView.scrollTo(0, binding.messageView.top)
                }
            }
        }
    }

    private fun initContentView() {
        // Mention detection lives in the initializer. Its three callbacks are relayed unchanged to
        // the presenter.
        MentionsEditTextInitializer().init(
            editText = binding.messageView,
            listener = object : MentionsEditTextInitializer.Listener {
                override fun onMentionSuggestionHidden() {
                    presenter.onMentionSuggestionHidden()
                }

                override fun onPossibleMentionStarted(word: String, cursorPosition: Int) {
                    presenter.onPossibleMentionStarted(word, cursorPosition)
                }

                override fun onTextChanged(text: String, selectionStart: Int, selectionEnd: Int, addedText: String) {
                    presenter.onTextUpdate(text, selectionStart, selectionEnd, addedText)
                }
            },
        )
    }

    private fun showFailedUploadBanner(uploadError: String?) {
        // Replaces the compose content on every call. A null error does not remove the view; it
        // makes the banner animate out.
        binding.composeViewForBanner.setContent {
            M360Theme {
                animatedBanner(
                    uploadError = uploadError,
                    onClose = remember { { presenter.onRemoveAttachment() } },
                    onRetry = remember { { presenter.onRetryAttachmentUpload() } },
                )
            }
        }
    }

    /**
     * Close removes the failed attachment and the action retries the upload. Visibility follows
     * whether an error message is present.
     */
    @Composable
    fun animatedBanner(uploadError: String?, onClose: () -> Unit, onRetry: () -> Unit) = AnimatedBanner(
        visible = uploadError != null,
        banner = {
            ExtendedBanner(
                message = uploadError,
                action = getString(R.string.retry),
                onClose = onClose,
                onAction = onRetry,
                style = BannerStyle.error(),
            )
        },
    )

    override fun onSuggestionSelected(suggestion: CreatePostUiModel.MentionSuggestion) {
        presenter.onMentionSuggestionSelected(suggestion)
    }

    /**
     * After each call, exactly one of the loading, error and content layouts is visible.
     */
    internal fun setUiModel(uiModel: CreatePostUiModel) {
        when (uiModel) {
            is CreatePostUiModel.Content -> setContent(uiModel)
            is CreatePostUiModel.Error -> showError()
            is CreatePostUiModel.Loading -> showLoading()
        }
    }

    private fun showLoading() = binding.apply {
        loadingView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        contentLayout.visibility = View.GONE
    }

    private fun setContent(uiModel: CreatePostUiModel.Content) = binding.apply {
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE

        userImageView.setImage(uiModel.userImage)
        groupView.text = uiModel.groupName
        // A null list hides the suggestions. An empty list keeps the view visible with no rows.
        mentionSuggestionsView.visibility = when (uiModel.mentionSuggestions) {
            null -> View.GONE
            else -> View.VISIBLE
        }
        suggestionsAdapter.suggestions = uiModel.mentionSuggestions ?: listOf()
        // An attachment with an upload error is hidden here. The failed upload banner set at the
        // end of this method is shown in its place.
        attachmentView.visibility = when {
            uiModel.attachment == null -> View.GONE

            uiModel.attachment?.uploadError != null -> View.GONE

            else -> View.VISIBLE
        }
        uiModel.attachment?.also {
            binding.attachmentView.setUiModel(it)
        }
        // The inline error view is visible only while the model's error text is non-null.
        binding.errorView.visibility = when (uiModel.error) {
            null -> View.GONE
            else -> View.VISIBLE
        }
        binding.errorView.text = uiModel.error
        binding.messageView.updateMessage(uiModel.message)
        // Runs on every content update, so the message field regains focus and the keyboard after
        // each render.
        binding.messageView.requestFocusWithKeyboard()
        binding.publishButton.isEnabled = uiModel.isPublishEnabled
        binding.publishButton.setText(
            when {
                uiModel.isPublishing -> R.string.publishing
                else -> R.string.publish
            },
        )

        // Both helpers act whenever the model carries a prompt. A prompt that is still present in
        // a later model opens its picker or popup again.
        askForGroupIfNecessary(uiModel.groupSelectionPrompt)
        askConfirmationIfNeeded(uiModel)

        pinView.visibility = when {
            uiModel.isPinnable -> View.VISIBLE
            else -> View.GONE
        }
        // If the box was checked, unchecking it here also reports false to the presenter through
        // the checkbox listener.
        if (uiModel.isPinnable.not()) {
            pinCheckBox.isChecked = false
        }

        // Example: an attachment with a non-null uploadError hides the card and shows this banner
        // with a retry action. Once uploadError becomes null, the banner animates away.
        showFailedUploadBanner(uiModel.attachment?.uploadError)
    }

    private fun showError() = binding.apply {
        loadingView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
    }

    private fun showFileAttachmentDialog() {
        BottomSheetDialog(this).apply {
            setContentView(R.layout.view_create_post_attachment_dialog)
            findViewById<View>(R.id.content)?.apply {
                // Pads the sheet by the system bar insets on the left, right and bottom, keeping
                // the top at 0, so the options clear the navigation bar. The insets are returned
                // as received.
                setOnApplyWindowInsetsListener { view, insets ->
                    val padding = insets.getInsets(WindowInsets.Type.systemBars())
                    view.setPadding(padding.left, 0, padding.right, padding.bottom)
                    insets
                }
                // Forces an insets pass so the listener runs even if insets were dispatched before
                // it was set.
                requestApplyInsets()
            }
            findViewById<View>(R.id.gallery)?.setOnClickListener {
                attachmentPicker.pickGallery(handler = attachmentHandler)
                // The sheet is dismissed right after the picker is launched. The result still
                // arrives through attachmentHandler.
                dismiss()
            }
            findViewById<View>(R.id.file)?.setOnClickListener {
                attachmentPicker.pickFile(handler = attachmentHandler)
                dismiss()
            }
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            show()
        }
    }

    private fun askForGroupIfNecessary(groupSelectionPrompt: CreatePostUiModel.GroupSelectionPrompt?) {
        if (groupSelectionPrompt == null) {
            return
        }
        // Converts each group to the picker's model, unwrapping its Id to the raw string.
        val pickableGroups = groupSelectionPrompt.groups.map {
            PickableGroup(
                id = it.id.raw,
                name = it.name,
            )
        }
        val intent = GroupPickerActivity.createIntent(
            context = this,
            groups = pickableGroups,
            selectedGroupId = groupSelectionPrompt.selectedGroupId,
        )
        startActivityForResult(intent, REQUEST_CODE_GROUP)
        // The prompt's preselected id is reported at once. A pick made in the picker arrives later
        // through onActivityResult and is reported again.
        presenter.onGroupChanged(groupSelectionPrompt.selectedGroupId)
    }

    private fun onAttachmentPicked(attachmentFile: AttachmentFile) {
        presenter.onAttachmentPicked(attachmentFile.filePath, attachmentFile.fileName)
    }

    private fun showFileTooBigBanner(message: String) {
        // The state is local to each call. Closing hides only this banner, and a later call builds
        // a new one that replaces the compose content.
        val isVisible = mutableStateOf(true)
        // If the oversized-file result arrives while the activity is not resumed, the banner is
        // set only after it resumes.
        lifecycleScope.launchWhenResumed {
            binding.composeViewForBanner.setContent {
                M360Theme {
                    AnimatedBanner(
                        visible = isVisible.value,
                        banner = {
                            ExtendedBanner(
                                message = message,
                                onClose = remember(isVisible) {
                                    {
                                        isVisible.value = false
                                    }
                                },
                                style = BannerStyle.error(),
                            )
                        },
                    )
                }
            }
        }
    }

    private fun onPermissionDenied() {
        presenter.onAttachmentPermissionDenied()
    }

    /**
     * The bulk-message prompt takes priority. When both prompts are present, only it is shown in
     * this render, and the pin prompt can appear in a later one.
     */
    private fun askConfirmationIfNeeded(uiModel: CreatePostUiModel.Content) {
        val bulkMessagePrompt = uiModel.bulkMessagePrompt
        if (bulkMessagePrompt != null) {
            askBulkMessageConfirmation(bulkMessagePrompt)
            return
        }
        val replacementPrompt = uiModel.pinReplacementPrompt
        if (replacementPrompt != null) {
            askPinReplacementConfirmation(replacementPrompt)
        }
    }

    private fun askBulkMessageConfirmation(bulkMessagePrompt: CreatePostUiModel.BulkMessagePrompt) {
        // The description formats mentionCount into the string. The action names are passed as
        // resource name strings, not as resource ids.
        val popup = PopupUiModel(
            iconResourceId = R.drawable.ic_popup_info,
            title = getString(R.string.bulk_notify_alert_title),
            description = getString(R.string.bulk_notify_alert_message, bulkMessagePrompt.mentionCount),
            positiveActionNameResourceId = "bulk_notify_alert_confirm",
            negativeActionNameResourceId = "cancel",
            cancelable = true,
            requestCode = REQUEST_CODE_BULK_MESSAGE,
        )
        Popup.show(this, popup)
    }

    private fun askPinReplacementConfirmation(pinReplacementPrompt: CreatePostUiModel.PinReplacementPrompt) {
        val popup = PopupUiModel(
            iconResourceId = R.drawable.ic_pin,
            title = getString(
                R.string.post_replace_existing_pinned_post,
                pinReplacementPrompt.groupName,
            ),
            description = getString(R.string.post_replace_pinned_already_exists),
            positiveActionNameResourceId = "post_replace_confirm",
            negativeActionNameResourceId = "cancel",
            cancelable = true,
            requestCode = REQUEST_CODE_UNPIN,
        )
        Popup.show(this, popup)
    }

    /**
     * A result code of 1 confirms and any other value cancels. Request codes other than these two
     * are ignored.
     */
    override fun onPopupResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            REQUEST_CODE_UNPIN -> {
                when (resultCode) {
                    1 -> presenter.onPinReplacementConfirmed()
                    else -> presenter.onPinReplacementCancelled()
                }
            }

            REQUEST_CODE_BULK_MESSAGE -> {
                when (resultCode) {
                    1 -> presenter.onBulkMessageConfirmed()
                    else -> presenter.onBulkMessageCancelled()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result, including the group picker's, is offered to the attachment picker
        // in a coroutine before the request code is checked.
        lifecycleScope.launch {
            attachmentPicker.onResult(requestCode, resultCode, data?.dataString)
        }
        when (requestCode) {
            REQUEST_CODE_GROUP -> {
                // A cancelled pick or missing data leaves the current group unchanged.
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                if (data == null) {
                    return
                }
                val groupId = GroupPickerActivity.getSelectedGroupId(data)
                presenter.onGroupChanged(groupId)
            }
        }
    }

    /**
     * The returned Job is the coroutine that sets the result and finishes the activity.
     */
    internal fun navigate(navigation: CreatePostNavigation): Job = when (navigation) {
        is CreatePostNavigation.PostPublished -> setPostPublished(navigation)
        is CreatePostNavigation.ReplyPublished -> throw UnsupportedOperationException()
    }

    private fun setPostPublished(navigation: CreatePostNavigation.PostPublished): Job {
        // Hides the keyboard and fades the published overlay in from fully transparent before the
        // wait starts.
        hideKeyboard(currentFocus?.windowToken)
        binding.publishedView.apply {
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .start()
        }
        // The result is set before the 2,000 ms wait, so it is already in place when finish runs.
        // The job lives in lifecycleScope, so if the activity is destroyed during the wait, the
        // job is cancelled and finish is not called.
        return lifecycleScope.launch {
            val intent = when {
                // Pinned posts also carry the group name, which can be read back with
                // getPinnedResult.
                navigation.isPinned -> createPinnedResultIntent(navigation.postId, navigation.groupName)
                else -> createResultIntent(navigation.postId)
            }
            setResult(Activity.RESULT_OK, intent)
            delay(FINISHED_DELAY)
            finish()
        }
    }
}
