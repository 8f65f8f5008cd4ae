/*
 * Defines the create-post screen's contracts between a view, a presenter and a flow controller for
 * attachment pickers. The presenter receives user events such as typing, mention lookups,
 * attachment picks, group changes and publish requests. It answers the view with UI models, group
 * choices and publish results. The flow controller starts pickers through its delegate and reports
 * each picked file back through that same delegate.
 */
package com.m360.android.forum.ui.createpost

import android.content.Context
import android.content.Intent
import com.m360.android.core.group.core.entity.Group
import com.m360.android.forum.core.entity.Mention
import com.m360.android.forum.ui.createpost.model.Attachment
import com.m360.android.forum.ui.createpost.model.CreatePostParams
import com.m360.android.forum.ui.createpost.model.CreatePostState
import com.m360.android.forum.ui.createpost.model.CreatePostUiModel
import com.m360.android.forum.ui.createpost.model.MentionUiModel

interface CreatePostContract {

    interface View {
        val mentions: List<Mention>

        fun setUiModel(uiModel: CreatePostUiModel)

        fun askForGroup(groups: List<Group>, selectedGroupId: String)

        /**
         * attachmentId is nullable, so a post can be published with no attachment.
         */
        fun setPostPublished(postId: String, content: String, mentions: List<Mention>, attachmentId: String?)

        fun setReplyPublished(
            repliedPostId: String,
            replyId: String,
            content: String,
            mentions: List<Mention>,
            attachmentId: String?
        )

        fun addMention(mention: MentionUiModel)

        /**
         * Toggles whether the mention with this id can be used, keyed by the same id that
         * MentionUiModel carries.
         */
        fun updateMentionEnabling(id: String, disabled: Boolean)
    }

    interface Presenter {
        /**
         * Nullable until there is something to save; its value can be handed back to start to
         * restore the screen.
         */
        val state: CreatePostState?

        var canUpdateBestGroup: Boolean

        /**
         * Passing no state starts a fresh post, and a saved CreatePostState restores the group,
         * content and attachment.
         */
        fun start(params: CreatePostParams, state: CreatePostState? = null)

        fun refresh()

        fun onPublishComment(content: String, mentions: List<Mention>)

        fun onPublishReply(repliedPostId: String, content: String, mentions: List<Mention>)

        fun onAttachmentPicked(filePath: String)

        fun onMentionSuggestionSelected(suggestion: MentionUiModel)

        fun onAttachmentPermissionDenied()

        fun onRemoveAttachment()

        /**
         * Receives the word being typed that may begin a mention, so the presenter can look up
         * suggestions.
         */
        fun onPossibleMentionStarted(word: String)

        fun onContentChanged(content: String)

        fun onMentionSuggestionHidden()

        fun onRetryAttachmentUpload()

        fun onChangeGroup()

        fun onGroupChanged(groupId: String)
    }

    /**
     * Opens the attachment pickers and hands their results back through the delegate.
     */
    interface FlowController {
        var delegate: Delegate

        fun routeToAttachmentPicker(attachmentType: Attachment.Type)

        /**
         * Matches the requestCode passed earlier to the delegate's startActivityForResult when
         * deciding which picker returned.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        /** The screen that starts the pickers and receives the picked file's local path. */
        interface Delegate {
            fun requireContext(): Context

            fun startActivityForResult(intent: Intent, requestCode: Int)

            fun onAttachmentPicked(attachmentType: Attachment.Type, filePath: String)
        }
    }
}
