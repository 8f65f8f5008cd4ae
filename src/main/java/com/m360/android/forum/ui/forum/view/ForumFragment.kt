/*
 * Hosts a forum screen that lists posts and replies and offers a bar for writing a new post or
 * reply, forwarding every user action to a ForumPresenter kept in a view model. The presenter is
 * started from the fragment arguments, either on a post collection or on a single replied post. It
 * pushes ForumUiModel states that setUiModel renders into the list, placeholder, create-post bar,
 * attachment view and banners. Separate presenter flows carry reply-sent events, keyboard events
 * and navigations, which become an activity result, focus changes and navigator calls.
 * Attachments, group picking, bulk-message confirmation and templates come back through
 * attachmentHandler, onActivityResult, onPopupResult and fragment results.
 */
package com.m360.android.forum.ui.forum.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.m360.android.design.AttachmentView
import com.m360.android.design.Popup
import com.m360.android.design.compose.AnimatedBanner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.ExtendedBanner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.resolveAttribute
import com.m360.android.design.list.VerticalMiddleDividerItemDecoration
import com.m360.android.forum.R
import com.m360.android.forum.databinding.ForumAttachmentDialogBinding
import com.m360.android.forum.databinding.ForumFragmentBinding
import com.m360.android.forum.ui.createpost.view.CreatePostBar
import com.m360.android.forum.ui.createpost.view.mentions.MentionsEditTextInitializer
import com.m360.android.forum.ui.createpost.view.mentions.updateMessage
import com.m360.android.forum.ui.createpost.view.suggestions.SuggestionsAdapter
import com.m360.android.forum.ui.forum.view.adapter.ForumRecyclerAdapter
import com.m360.android.forum.ui.grouppicker.model.PickableGroup
import com.m360.android.forum.ui.grouppicker.view.GroupPickerActivity
import com.m360.android.forum.ui.templates.AutomatedTranslationSettingDialogFragment
import com.m360.android.forum.ui.templates.TemplatesDialogFragment
import com.m360.android.util.ActivityForResultStarter
import com.m360.android.util.di.ActivityForResultContext
import com.m360.android.util.extensions.hideKeyboard
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.attachments.core.entity.AttachmentFile
import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.PopupUiModel
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel
import com.m360.mobile.forum.ui.forum.model.ForumItemUiModel
import com.m360.mobile.forum.ui.forum.model.ForumUiModel
import com.m360.mobile.forum.ui.forum.model.KeyboardEvent
import com.m360.mobile.forum.ui.forum.model.ReplySentEvent
import com.m360.mobile.forum.ui.forum.presenter.ForumPresenter
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.navigation.GroupNavigation
import com.m360.mobile.navigation.GroupNavigator
import com.m360.mobile.navigation.MediaViewerNavigation
import com.m360.mobile.navigation.MediaViewerNavigator
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.navigation.UserNavigation
import com.m360.mobile.navigation.UserNavigator
import com.m360.mobile.player.navigation.CommonCourseElementNavigator
import com.m360.mobile.player.navigation.CourseElementNavigation
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.log.report
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Implements SuggestionsAdapter.Listener for mention suggestion taps and Popup.Listener for the
 * bulk-message confirmation. Arguments are read through argument delegates, so they must be set
 * before first access, which newInstance does.
 */
class ForumFragment : Fragment(), SuggestionsAdapter.Listener, Popup.Listener {

    /**
     * Must be non-null whenever postCollectionType is set and repliedPostId is null, because the
     * collection branch of startPresenter dereferences it with !!.
     */
    private val postCollectionId: String? by argument(KEY_POST_COLLECTION_ID)
    /**
     * Also drives isReplyEnabled in setContent: replies are turned off only for the Responses
     * type, and null (single-post mode) leaves them on.
     */
    private val postCollectionType: PostCollectionType? by argument(KEY_POST_COLLECTION_TYPE)
    private val courseId: String? by argument(KEY_COURSE_ID)
    /**
     * The templates button opens a picker only when this is set; showTemplatesPicker does nothing
     * on null.
     */
    private val templatesQuestionId: String? by argument(KEY_TEMPLATES_QUESTION_ID)
    private val pathSessionId: String? by argument(KEY_PATH_SESSION_ID)

    /**
     * Set only by the single-post newInstanceNewsFeed. When present, startPresenter takes the
     * single-post branch even if a collection type were also given.
     */
    private val repliedPostId: String? by argument(KEY_REPLIED_POST_ID)
    /**
     * Passed to start in both modes; the player factory sets it false and both news-feed factories
     * set it true.
     */
    private val isRedirectionAllowed: Boolean by argument(KEY_IS_REDIRECTION_ALLOWED)

    /**
     * Created through Koin with the view-model scope and kept in a view model. startPresenter
     * picks one of two start overloads, bindUiModel feeds every emitted state to setUiModel, and
     * the three navigation flows feed the reply result, keyboard and navigator handlers.
     */
    val presenter: ForumPresenter by presenterInViewModel(
        createPresenter = { scope -> get<ForumPresenter> { parametersOf(scope) } },
        startPresenter = {
            when {
                // Collection mode: there is no replied post, but there is a type. Example:
                // newInstancePlayerForum("a1", type, null, null) leaves repliedPostId null and
                // sets the type, so this branch starts on collection "a1" with redirection off.
                repliedPostId == null && postCollectionType != null -> {
                    start(
                        postCollectionId = postCollectionId!!,
                        postCollectionType = postCollectionType!!,
                        isRedirectionAllowed = isRedirectionAllowed,
                        courseId = courseId,
                        pathSessionId = pathSessionId,
                        templatesQuestionId = templatesQuestionId,
                    )
                }

                else -> {
                    // Every other case lands here, so repliedPostId must be non-null. Both
                    // collection factories take non-null type parameters and therefore always
                    // reach the first branch instead.
                    start(
                        postId = repliedPostId!!.toId(),
                        isRedirectionAllowed = isRedirectionAllowed,
                    )
                }
            }
        },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigations = listOf(
            { replySentEvent.collect(::saveNewReplyCountToResult) },
            { keyboardEvent.collect(::manageKeyboard) },
            { navigation.collect(::navigate) },
        ),
    )

    /**
     * AdapterListener forwards each item click to the presenter.
     */
    private val adapter = ForumRecyclerAdapter(AdapterListener())
    /**
     * Takes this fragment as its listener, so a tapped suggestion reaches onSuggestionSelected.
     */
    private val suggestionAdapter = SuggestionsAdapter(this)

    /**
     * Assigned in onCreateView, so every binding access must come after it; reading a lateinit
     * before assignment throws.
     */
    private lateinit var binding: ForumFragmentBinding

    /**
     * The navigators are injected lazily with the host activity, so each is resolved on first use
     * in navigate, and the fragment must be attached at that point.
     */
    private val groupNavigator: GroupNavigator by inject { parametersOf(requireActivity()) }
    private val userNavigator: UserNavigator by inject { parametersOf(requireActivity()) }
    private val courseElementNavigator: CommonCourseElementNavigator by inject { parametersOf(requireActivity()) }
    private val mediaViewerNavigator: MediaViewerNavigator by inject { parametersOf(requireActivity()) }

    /**
     * Resolved lazily with the lifecycle scope, the activity and an ActivityForResultStarter
     * obtained for the fragment context with this fragment as parameter. Activity results reach
     * the picker through onActivityResult, which hands each one to attachmentPicker.onResult.
     */
    private val attachmentPicker: AttachmentPicker by inject {
        parametersOf(
            lifecycleScope,
            requireActivity(),
            get<ActivityForResultStarter>(named(ActivityForResultContext.FragmentContext)) {
                parametersOf(this@ForumFragment)
            },
        )
    }

    /**
     * A single callback shared by all four picker actions in showAttachmentTypePicker. It maps
     * each result either to the presenter or to the file-too-big banner.
     */
    private val attachmentHandler: (AttachmentPicker.Result) -> Unit = {
        when (it) {
            is AttachmentPicker.Result.Denied -> onPermissionDenied()
            is AttachmentPicker.Result.Picked -> onAttachmentPicked(it.attachmentFile)
            is AttachmentPicker.Result.FileTooBig -> showFileTooBigBanner(it.message)
        }
    }

    /**
     * Keeps the binding for later use. The view is not attached to container here, because the
     * fragment manager attaches it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ForumFragmentBinding.inflate(inflater, container, false)
            .also { this.binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
    }

    /**
     * Wires refresh, both lists, the attachment callbacks and the close-reply button to the
     * presenter, then sets up the create-post bar and the fragment result listeners.
     */
    private fun initViews(view: View) {
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onRefreshForum() }

        binding.recyclerView.adapter = adapter

        binding.mentionSuggestionsView.adapter = suggestionAdapter
        binding.mentionSuggestionsView.addItemDecoration(
            VerticalMiddleDividerItemDecoration(view.context),
        )

        binding.attachmentView.listener = object : AttachmentView.Listener {
                override fun onRemoveClick(uiModel: AttachmentUiModel) {
                    presenter.onRemoveAttachment()
                }

                override fun onRetryClick(uiModel: AttachmentUiModel) {
                    presenter.onRetryAttachmentUpload()
                }
            }

        // Leaving reply mode asks the presenter to return to writing a post. The button's
        // visibility comes from isCloseReplyModeVisible in setContent.
        binding.closeReplyButton.setOnClickListener { presenter.onPostRequested() }

        initCreatePostBar()
        setupFragmentResultListeners()
    }

    /**
     * The bar starts hidden and in full mode. setContent shows it and picks full or minified from
     * the ui model, while the loading and error states hide it again.
     */
    private fun initCreatePostBar() {
        val createPostBar = binding.createPostBar
        createPostBar.visibility = View.GONE
        createPostBar.mode = CreatePostBar.Mode.FULL

        createPostBar.setOnTargetClickListener { presenter.onChangeGroup() }
        createPostBar.setOnAddAttachmentClickListener { showAttachmentTypePicker() }
        createPostBar.setOnPublishClickListener { presenter.onPublish() }
        createPostBar.setOnReloadClickListener { presenter.refreshCreatePost() }
        createPostBar.setOnTemplatesClickListener { showTemplatesPicker() }

        // Typing, possible mention starts and hidden suggestions are all reported to the
        // presenter. The message and suggestions in the next CreatePostUiModel are written back to
        // the bar in setCreatePostBarContent.
        MentionsEditTextInitializer().init(
            editText = createPostBar.contentEditText,
            listener = object : MentionsEditTextInitializer.Listener {
                override fun onTextChanged(
                    text: String,
                    selectionStart: Int,
                    selectionEnd: Int,
                    addedText: String
                ) {
                    presenter.onTextUpdate(
                        newText = text,
                        selectionStart = selectionStart,
                        selectionEnd = selectionEnd,
                        addedText = addedText,
                    )
                }

                override fun onPossibleMentionStarted(word: String, cursorPosition: Int) =
                    presenter.onPossibleMentionStarted(word, cursorPosition)

                override fun onMentionSuggestionHidden() {
                    presenter.onMentionSuggestionHidden()
                }
            }
        )
    }

    /**
     * Both listeners are registered on the parent fragment manager, which is also where the
     * templates and translation dialogs are shown, so results set there under these keys reach
     * this fragment.
     */
    private fun setupFragmentResultListeners() {
        setFragmentResultListener("TemplatesBottomSheet") { _, bundle ->
            bundle.getString("template")?.let {
                // A chosen template replaces the draft text: the whole draft is the changed range
                // and the template the added text. Updates from typing go through the mentions
                // listener instead.
                presenter.onTextUpdate(it, 0, binding.createPostBar.contentEditText.length(), it)
            }
        }

        // Any result under this key triggers a full reload through onRefreshForum, whatever its
        // bundle holds.
        setFragmentResultListener("AutomatedTranslationSettingBottomSheet") { _, _ ->
            presenter.onRefreshForum()
        }
    }

    /**
     * The single rendering entry point, called for each state the presenter emits. Every branch
     * sets the refresh indicator, placeholder, list items and create-post bar visibility, so the
     * states can follow one another in any order.
     */
    internal fun setUiModel(uiModel: ForumUiModel) {
        when (uiModel) {
            is ForumUiModel.Content -> setContent(uiModel)
            is ForumUiModel.Error -> setError(uiModel)
            ForumUiModel.Loading -> setLoading()
        }
    }

    /**
     * Clears the list and hides the bar and placeholder while the spinner shows; the next Content
     * or Error fills them again.
     */
    private fun setLoading() {
        binding.swipeRefreshLayout.isRefreshing = true
        binding.placeholderView.visibility = View.GONE
        adapter.items = emptyList()
        binding.createPostBar.visibility = View.GONE
    }

    /**
     * The placeholder doubles as the error view: it is rebound with the error, and its action
     * button retries through onRefreshForum.
     */
    private fun setError(uiModel: ForumUiModel.Error) {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.createPostBar.visibility = View.GONE
        adapter.items = emptyList()

        binding.placeholderView.bind(uiModel.error)
        binding.placeholderView.setOnActionButtonClickListener { presenter.onRefreshForum() }
        binding.placeholderView.visibility = View.VISIBLE
    }

    /**
     * Rebinds the placeholder to the empty-forum message on every render, because an earlier Error
     * may have bound it to an error.
     */
    private fun setContent(uiModel: ForumUiModel.Content) {
        binding.placeholderView.bind(
            ErrorUiModel(
                icon = R.drawable.ic_placeholder_no_message,
                title = getString(R.string.forum_empty_title),
                errorDescription = getString(R.string.forum_empty_description)
            )
        )
        // Depends only on the presenter's items, so the context row added below does not count
        // toward emptiness.
        binding.placeholderView.isVisible = uiModel.items.isEmpty()

        // A context row, when present, always comes first. Example: a context plus three items
        // gives the adapter four items, with the context at index 0.
        adapter.items = (listOfNotNull(
                uiModel.courseElementContext?.let { ForumItemUiModel.Context(it) }
            ) + uiModel.items)
        adapter.selectedPostId = uiModel.selectedPostId
        // Reply actions depend only on the argument type, not on the ui model.
        adapter.isReplyEnabled = postCollectionType != PostCollectionType.Responses

        // A Content state can keep the spinner running too, following the model's isLoading flag.
        binding.swipeRefreshLayout.isRefreshing = uiModel.isLoading

        binding.createPostBar.isVisible = true
        binding.createPostBar.hint = uiModel.createPostHint
        binding.createPostBar.mode = when (uiModel.createPostMode) {
                ForumUiModel.CreatePostMode.Full -> CreatePostBar.Mode.FULL
                ForumUiModel.CreatePostMode.Minified -> CreatePostBar.Mode.MINIFIED
            }

        binding.closeReplyButton.isVisible = uiModel.isCloseReplyModeVisible

        // A one-shot message. After the toast, the presenter is told it was displayed, which lets
        // it clear the message before a later render could repeat the toast.
        uiModel.postReportedMessage?.let {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            presenter.onPostReportedMessageDisplayed()
        }

        setCreatePostUiModel(uiModel.createPost)
    }

    /**
     * Error and Loading change only the bar's state; the bar's other fields keep whatever the last
     * Content set.
     */
    private fun setCreatePostUiModel(uiModel: CreatePostUiModel) {
        when (uiModel) {
            is CreatePostUiModel.Content -> setCreatePostBarContent(uiModel)
            is CreatePostUiModel.Error -> binding.createPostBar.state = CreatePostBar.State.ERROR
            is CreatePostUiModel.Loading -> binding.createPostBar.state = CreatePostBar.State.LOADING
        }
    }

    /**
     * Runs on every Content render, so each field here is reset from the ui model each time.
     */
    private fun setCreatePostBarContent(uiModel: CreatePostUiModel.Content) {
        val createPostBar = binding.createPostBar
        createPostBar.state = CreatePostBar.State.CONTENT
        createPostBar.authorImage = uiModel.userImage
        createPostBar.target = uiModel.groupName

        createPostBar.isPublishEnabled = uiModel.isPublishEnabled
        createPostBar.isPublishing = uiModel.isPublishing
        createPostBar.contentError = uiModel.error
        // The presenter's message is written back into the edit text on each render.
        createPostBar.contentEditText.updateMessage(uiModel.message)

        createPostBar.isTemplatesEnabled = uiModel.isTemplatesButtonVisible

        createPostBar.isTargetVisible = uiModel.isGroupSelectionVisible
        // Both prompts act whenever they are non-null, so a prompt still present in a later
        // Content render is acted on again.
        askForGroupIfNecessary(uiModel.groupSelectionPrompt)
        askBulkMessageConfirmationIfNeeded(uiModel.bulkMessagePrompt)

        // Only an attachment without an upload error is shown here. A failed upload appears
        // instead in the banner below, which offers retry and remove.
        binding.attachmentView.isVisible =
            uiModel.attachment != null && uiModel.attachment?.uploadError == null
        uiModel.attachment?.let { binding.attachmentView.setUiModel(it) }

        // A null suggestion list hides the view, while an empty list keeps it visible with no
        // rows.
        binding.mentionSuggestionsView.isGone = uiModel.mentionSuggestions == null
        suggestionAdapter.suggestions = uiModel.mentionSuggestions ?: emptyList()

        // Called with null as well, so the banner's visibility turns off once the error is gone.
        showFailedUploadBanner(uiModel.attachment?.uploadError)
    }

    /**
     * Replaces the banner view's Compose content on every call. The file-too-big banner uses the
     * same view, so whichever was set last is the one shown.
     */
    private fun showFailedUploadBanner(uploadError: String?) {
        binding.composeViewForBanner.setContent {
            M360Theme {
                // The callbacks are remembered so that recomposition keeps the same lambda
                // instances.
                animatedBanner(
                    uploadError = uploadError,
                    onClose = remember { { presenter.onRemoveAttachment() } },
                    onRetry = remember { { presenter.onRetryAttachmentUpload() } },
                )
            }
        }
    }

    /**
     * Visible only while uploadError is non-null. Retry and close are wired to the presenter's
     * retry and remove-attachment actions.
     */
    @Composable
    fun animatedBanner(uploadError: String?, onClose: () -> Unit, onRetry: () -> Unit) {
        AnimatedBanner(
            visible = uploadError != null,
        ) {
            ExtendedBanner(
                message = uploadError,
                action = getString(R.string.retry),
                onAction = onRetry,
                onClose = onClose,
                style = BannerStyle.error(),
            )
        }
    }

    /**
     * Opens the group picker with the prompt's groups, the current selection and the theme
     * resolved from the themeId attribute. The picked id comes back in onActivityResult under
     * REQUEST_CODE_GROUP.
     */
    private fun askForGroupIfNecessary(groupSelectionPrompt: CreatePostUiModel.GroupSelectionPrompt?) {
        if (groupSelectionPrompt == null) return

        val groups = groupSelectionPrompt.groups.map { group -> PickableGroup(group.id.raw, group.name) }
        val selectedGroup = groupSelectionPrompt.selectedGroupId
        startActivityForResult(
            GroupPickerActivity.createIntent(
                requireContext(),
                groups,
                selectedGroup,
                requireContext().resolveAttribute(R.attr.themeId).resourceId,
            ),
            REQUEST_CODE_GROUP
        )
        presenter.onCreatePostGroupSelected(selectedGroup)
    }

    /**
     * Shows a non-cancelable confirmation that includes the mention count. The choice comes back
     * in onPopupResult under REQUEST_CODE_BULK_MESSAGE.
     */
    private fun askBulkMessageConfirmationIfNeeded(bulkMessagePrompt: CreatePostUiModel.BulkMessagePrompt?) {
        if (bulkMessagePrompt == null) return

        Popup.show(
            targetFragment = this,
            model = PopupUiModel(
                iconResourceId = R.drawable.ic_popup_info,
                title = getString(R.string.bulk_notify_alert_title),
                description = getString(R.string.bulk_notify_alert_message, bulkMessagePrompt.mentionCount),
                positiveActionNameResourceId = "bulk_notify_alert_confirm",
                negativeActionNameResourceId = "cancel",
                cancelable = false,
                requestCode = REQUEST_CODE_BULK_MESSAGE
            )
        )
    }

    /**
     * Shows the dialog under the same tag that setupFragmentResultListeners uses as the result
     * key.
     */
    private fun showTemplatesPicker() {
        templatesQuestionId?.let { questionId ->
            TemplatesDialogFragment.newInstance(questionId).show(parentFragmentManager, "TemplatesBottomSheet")
        }
    }

    /**
     * The local binding shadows the fragment's binding and covers only the sheet's layout. Each
     * option starts the picker with attachmentHandler and closes the sheet; dismissing the sheet
     * without choosing does nothing.
     */
    private fun showAttachmentTypePicker() {
        val dialog = BottomSheetDialog(requireContext())
        val binding = ForumAttachmentDialogBinding.inflate(LayoutInflater.from(dialog.context))
        dialog.setContentView(binding.root)

        binding.picture.setOnClickListener {
            attachmentPicker.takePhoto(attachmentHandler)
            dialog.dismiss()
        }
        binding.video.setOnClickListener {
            attachmentPicker.recordVideo(attachmentHandler)
            dialog.dismiss()
        }
        binding.gallery.setOnClickListener {
            attachmentPicker.pickGallery(attachmentHandler)
            dialog.dismiss()
        }
        binding.file.setOnClickListener {
            attachmentPicker.pickFile(attachmentHandler)
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun onAttachmentPicked(attachmentFile: AttachmentFile) {
        presenter.onAttachmentPicked(attachmentFile.filePath, attachmentFile.fileName)
    }

    private fun onPermissionDenied() {
        presenter.onAttachmentPermissionDenied()
    }

    /**
     * Creates a fresh state on each call, which the banner's callback sets to hide it. The content
     * is set only once the lifecycle is at least resumed.
     */
    private fun showFileTooBigBanner(message: String) {
        var isVisible by mutableStateOf(true)
        lifecycleScope.launchWhenResumed {
            binding.composeViewForBanner.setContent { FileTooBigBanner(isVisible, message) { isVisible = it } }
        }
    }

    /**
     * Forwards the tapped suggestion; the draft text is then taken from the message in the next
     * CreatePostUiModel.
     */
    override fun onSuggestionSelected(suggestion: CreatePostUiModel.MentionSuggestion) {
        presenter.onMentionSuggestionSelected(suggestion)
    }

    /**
     * Every result goes to attachmentPicker first, in a coroutine, whatever its request code.
     * Group picking is then handled separately and ignores cancellations and missing data.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        lifecycleScope.launch {
            attachmentPicker.onResult(
                requestCode = requestCode,
                resultCode = resultCode,
                uriString = data?.dataString,
            )
        }

        when (requestCode) {
            REQUEST_CODE_GROUP -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    presenter.onCreatePostGroupSelected(GroupPickerActivity.getSelectedGroupId(data))
                }
            }
        }
    }

    /**
     * Only the bulk-message request is handled: result 1 confirms, and any other value cancels.
     */
    override fun onPopupResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            REQUEST_CODE_BULK_MESSAGE -> {
                when (resultCode) {
                    // Positive button
                    1 -> presenter.onBulkMessageConfirmed()
                    else -> presenter.onBulkMessageCancelled()
                }
            }
        }
    }

    /**
     * Close hides the keyboard for the edit text's window. Open posts the focus request with a
     * short delay, so it runs after the pending work already queued on the UI thread.
     */
    internal fun manageKeyboard(event: KeyboardEvent) {
        val editText = binding.createPostBar.contentEditText
        when (event) {
            KeyboardEvent.Close -> editText.context.hideKeyboard(editText.windowToken)
            KeyboardEvent.Open -> editText.postDelayed({ editText.requestFocus() }, DELAY_SHOW_KEYBOARD)
        }
    }

    /**
     * Sets the host activity's result to the replied post id and the new reply count. Each event
     * overwrites the previous result, so the last one wins. Nothing happens while detached.
     */
    internal fun saveNewReplyCountToResult(replySentEvent: ReplySentEvent) {
        val intent = Intent()
        intent.putExtra(EXTRA_FEED_ITEM_ID, replySentEvent.repliedPostId.raw)
        intent.putExtra(EXTRA_NEW_POST_COUNT, replySentEvent.newReplyCount)
        activity?.setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Dispatches by navigation type. FatSetting opens the translation setting dialog, and any
     * unknown type is reported as an error rather than thrown.
     */
    internal fun navigate(navigation: Navigation) {
        when (navigation) {
            is GroupNavigation -> groupNavigator.navigate(navigation)
            is UserNavigation -> userNavigator.navigate(navigation)
            is MediaViewerNavigation -> mediaViewerNavigator.navigate(navigation)
            is CourseElementNavigation -> courseElementNavigator.navigate(navigation)
            is ForumPresenter.FatSetting -> showFatSetting()
            else -> report(Error("Navigation $navigation not handled in ForumFragment"))
        }
    }

    private fun showFatSetting() {
        AutomatedTranslationSettingDialogFragment.newInstance()
            .show(parentFragmentManager, "translation_setting")
    }

    /**
     * Forwards each adapter callback to the matching presenter method. Opening replies passes only
     * the post id, while next and previous pass the whole collapsed item.
     */
    private inner class AdapterListener : ForumRecyclerAdapter.Listener {
        override fun onUserClick(userId: String) {
            presenter.onUserSelected(userId)
        }

        override fun onReplyClick(postId: Id<Post>) {
            presenter.onReplyRequested(postId)
        }

        override fun onPostLike(postId: Id<Post>) {
            presenter.onPostLike(postId)
        }

        override fun onPostUnlike(postId: Id<Post>) {
            presenter.onPostUnlike(postId)
        }

        override fun onLikeLongClick(likingUserIds: List<Id<IUser>>) {
            presenter.onLikingUsersSelected(likingUserIds)
        }

        override fun onMediaNeededForPost(postId: Id<Post>) {
            presenter.onMediaNeededForPost(postId)
        }

        override fun onMediaClick(mediaId: Id<IMedia>) {
            presenter.onOpenMedia(mediaId)
        }

        override fun onReportPostClick(postId: Id<Post>) {
            presenter.onPostReported(postId)
        }

        override fun onReportReplyClick(replyId: Id<Reply>) {
            presenter.onReplyReported(replyId)
        }

        override fun onToggleTranslationReplyClick(replyId: Id<Reply>) {
            presenter.onToggleTranslationReply(replyId)
        }

        override fun onToggleTranslationPostClick(postId: Id<Post>) {
            presenter.onToggleTranslationPost(postId)
        }

        override fun onSettingsClick() {
            presenter.onSettingsClick()
        }

        override fun onReplyLike(replyId: Id<Reply>) {
            presenter.onReplyLike(replyId)
        }

        override fun onReplyUnlike(replyId: Id<Reply>) {
            presenter.onReplyUnlike(replyId)
        }

        override fun onMediaNeededForReply(replyId: Id<Reply>) {
            presenter.onMediaNeededForReply(replyId)
        }

        override fun onOpenRepliesClick(openReplies: ForumItemUiModel.OpenReplies) {
            presenter.onOpenRepliesOfPost(openReplies.postId)
        }

        override fun onOpenNextClick(nextReplies: ForumItemUiModel.CollapsedNextReplies) {
            presenter.onOpenNext(nextReplies)
        }

        override fun onOpenPreviousClick(previousReplies: ForumItemUiModel.CollapsedPreviousReplies) {
            presenter.onOpenPrevious(previousReplies)
        }

        override fun onCourseElementContextClick() {
            presenter.onActivityContextSelected()
        }
    }

    companion object {
        /**
         * Request codes that tell group-picker activity results apart from bulk-message popup
         * results.
         */
        private const val REQUEST_CODE_GROUP = 9876
        private const val REQUEST_CODE_BULK_MESSAGE = 9878
        /**
         * Milliseconds to wait before requesting focus for KeyboardEvent.Open.
         */
        private const val DELAY_SHOW_KEYBOARD = 10L

        /**
         * Extras of the activity result set by saveNewReplyCountToResult; they are public so
         * callers can read them.
         */
        const val EXTRA_FEED_ITEM_ID = "EXTRA_FEED_ITEM_ID"
        const val EXTRA_NEW_POST_COUNT = "EXTRA_NEW_POST_COUNT"

        /**
         * Argument keys written by newInstance and read by the delegates at the top of the class.
         */
        private const val KEY_POST_COLLECTION_ID = "postCollectionId"
        private const val KEY_POST_COLLECTION_TYPE = "postCollectionType"
        private const val KEY_COURSE_ID = "courseId"
        private const val KEY_TEMPLATES_QUESTION_ID = "templatesQuestionId"
        private const val KEY_PATH_SESSION_ID = "pathSessionId"

        private const val KEY_IS_REDIRECTION_ALLOWED = "isRedirectionAllowed"

        private const val KEY_REPLIED_POST_ID = "repliedPostId"
        private const val KEY_IS_TO_REPLY = "isToReply"

        /**
         * Player entry point: collection mode with redirection off, passing course and path
         * session ids through to start.
         */
        fun newInstancePlayerForum(
            activityId: String,
            type: PostCollectionType,
            courseId: String?,
            pathSessionId: String?,
        ): ForumFragment = newInstance(
            collectionId = activityId,
            collectionType = type,
            courseId = courseId,
            pathSessionId = pathSessionId,
            isRedirectionAllowed = false,
        )

        /**
         * Single-post entry point: it sets only repliedPostId among the ids, so startPresenter
         * takes the single-post branch.
         */
        fun newInstanceNewsFeed(
            postId: String,
            isReplyMode: Boolean,
        ): ForumFragment = newInstance(
            repliedPostId = postId,
            isToReply = isReplyMode,
            isRedirectionAllowed = true,
        )

        /**
         * News-feed collection entry point with redirection on; a templatesQuestionId enables the
         * templates picker.
         */
        fun newInstanceNewsFeed(
            collectionType: PostCollectionType,
            collectionId: String,
            templatesQuestionId: String? = null,
        ): ForumFragment = newInstance(
            isRedirectionAllowed = true,
            collectionType = collectionType,
            collectionId = collectionId,
            templatesQuestionId = templatesQuestionId,
        )

        /**
         * Writes every key, nulls included, into a new fragment's arguments.
         */
        private fun newInstance(
            collectionId: String? = null,
            collectionType: PostCollectionType? = null,
            courseId: String? = null,
            pathSessionId: String? = null,
            repliedPostId: String? = null,
            templatesQuestionId: String? = null,
            isToReply: Boolean = false,
            isRedirectionAllowed: Boolean,
        ): ForumFragment = ForumFragment().apply {
            arguments = bundleOf(
                KEY_POST_COLLECTION_ID to collectionId,
                KEY_POST_COLLECTION_TYPE to collectionType,
                KEY_COURSE_ID to courseId,
                KEY_PATH_SESSION_ID to pathSessionId,
                KEY_REPLIED_POST_ID to repliedPostId,
                KEY_TEMPLATES_QUESTION_ID to templatesQuestionId,
                KEY_IS_TO_REPLY to isToReply,
                KEY_IS_REDIRECTION_ALLOWED to isRedirectionAllowed,
            )
        }
    }
}
