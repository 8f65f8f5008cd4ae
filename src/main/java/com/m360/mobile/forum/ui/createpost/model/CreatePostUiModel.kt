/*
 * Models the create-post screen's state as a sealed hierarchy: Loading, Error, or Content, which
 * holds the draft message, its mentions, an attachment, optional prompts and button flags. The
 * nested prompt classes are held in Content's nullable fields, each defaulting to null. A
 * MentionSuggestion becomes a Mention once it is given a range.
 */
package com.m360.mobile.forum.ui.createpost.model

import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.ui.Image

sealed class CreatePostUiModel {
    data object Loading : CreatePostUiModel()

    data class Error(
        val error: ErrorUiModel,
    ) : CreatePostUiModel()

    /**
     * Every field has a default, so Content() is an empty draft: publishing is disabled, while
     * group selection and the templates button are visible.
     */
    data class Content(
        val userImage: Image? = null,
        val message: Message = Message("", emptyList()),
        val groupName: String? = null,
        val attachment: AttachmentUiModel? = null,
        val mentionSuggestions: List<MentionSuggestion>? = null,
        val error: String? = null,
        val groupSelectionPrompt: GroupSelectionPrompt? = null,
        val bulkMessagePrompt: BulkMessagePrompt? = null,
        val pinReplacementPrompt: PinReplacementPrompt? = null,
        val isPublishEnabled: Boolean = false,
        val isPublishing: Boolean = false,
        val isPinnable: Boolean = false,
        val isGroupSelectionVisible: Boolean = true,
        val isTemplatesButtonVisible: Boolean = true,
        val refreshToggle: Boolean = false,
    ) : CreatePostUiModel()

    data class GroupSelectionPrompt(
        val groups: List<Group>,
        val selectedGroupId: Id<IGroup>,
    )

    data class BulkMessagePrompt(
        val mentionCount: Int,
    )

    data class PinReplacementPrompt(
        val groupName: String,
    )

    data class Message(
        val text: String,
        val mentions: List<Mention>,
        val cursorPosition: Int? = null,
    ) {
        companion object {
            /**
             * A getter rather than a stored value, so each access builds a new Message; by
             * data-class equality it equals Content's default message.
             */
            val Empty: Message get() = Message("", emptyList())
        }
    }

    data class Mention(
        val id: String,
        val name: String,
        val isGroup: Boolean,
        val isDisabled: Boolean,
        val range: IntRange,
    )

    data class MentionSuggestion(
        val id: String,
        val name: String,
        val isGroup: Boolean,
        val isDisabled: Boolean,
        val isSelectable: Boolean,
        val image: Image,
    ) {
        /**
         * Copies every field except isSelectable and image, which Mention does not hold, and adds
         * the range; for example, range 0..4 is kept as given, inclusive at both ends.
         */
        fun toMention(range: IntRange): Mention = Mention(
            id = id,
            name = name,
            isGroup = isGroup,
            isDisabled = isDisabled,
            range = range,
        )
    }
}
