/*
 * Builds the display models for the post-creation screen: attachment previews, mention suggestions
 * with group or user images, localized error texts and mapped errors. It holds no mutable state
 * apart from a lazily read limit on suggestions. Images come from the injected user and group
 * image factories, and errors are passed through the shared error mapper.
 */
package com.m360.mobile.forum.ui.createpost.presenter

import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.forum.core.entity.Suggestion
import com.m360.mobile.forum.ui.createpost.PreviewImage
import com.m360.mobile.forum.ui.createpost.model.Attachment
import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel
import com.m360.mobile.group.ui.image.GroupImageFactory
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Strings

class CreatePostUiModelMapper(
    private val userImageFactory: UserImageFactory,
    private val groupImageFactory: GroupImageFactory,
    private val errorUiModelMapper: ErrorUiModelMapper,
) {
    /**
     * Read and parsed once, on first use by getSuggestions. toInt throws if the string is not
     * numeric, and a negative value makes take throw.
     */
    private val maxSuggestions: Int by lazy {
        @Suppress("MagicNumber") Strings.get("max_number_of_mentions").toInt()
    }

    /**
     * An attachment that already has an id is shown as fully uploaded (progress 100). Without an
     * id the progress is null.
     */
    fun getAttachment(attachment: Attachment): AttachmentUiModel =
        AttachmentUiModel(
            id = attachment.id?.raw,
            image = getAttachmentImage(attachment.id?.raw, attachment.filePath),
            fileName = attachment.fileName,
            uploadProgress = if (attachment.id != null) 100 else null,
        )

    val disabledMentionError: String
        get() = Strings.get("post_disabled_mention_error")

    val permissionError: String
        get() = Strings.get("post_permission_needed")

    val uploadError: String
        get() = Strings.get("attachment_upload_error")

    /**
     * A missing attachment id becomes an empty string before toId, so a preview is built even
     * before upload, always from the local file path.
     */
    private fun getAttachmentImage(attachmentId: String?, filePath: String): PreviewImage =
        PreviewImage(
            MediaContent(
                (attachmentId ?: "").toId<Any>(),
                null,
                MediaContent.Local(filePath, false),
            )
        )

    /**
     * Keeps only the first maxSuggestions entries, so with a limit of 5 and 8 suggestions, the
     * last 3 are dropped. It returns null rather than an empty list when nothing is left. A
     * suggestion is disabled when its id appears in disabledMentionIds.
     */
    fun getSuggestions(
        companyId: String,
        suggestions: List<Suggestion>,
        disabledMentionIds: List<String>,
    ): List<CreatePostUiModel.MentionSuggestion>? =
        suggestions
            .take(maxSuggestions)
            .map { suggestion ->
                CreatePostUiModel.MentionSuggestion(
                    id = suggestion.id,
                    name = suggestion.name,
                    isGroup = suggestion.isGroup,
                    isDisabled = suggestion.id in disabledMentionIds,
                    isSelectable = suggestion.selectable,
                    image =
                        if (suggestion.isGroup) {
                            // Group images need the company id as well as the group id. User
                            // portraits only need the user id.
                            groupImageFactory.getImage(
                                groupId = suggestion.id.toId(),
                                companyId = companyId.toId(),
                            )
                        } else {
                            userImageFactory.getPortrait(Id<IUser>(suggestion.id))
                        },
                )
            }
            .ifEmpty { null }

    fun getUserImage(userId: Id<IUser>): UserPortrait = userImageFactory.getPortrait(userId)

    fun mapError(error: M360Error): CreatePostUiModel.Error =
        CreatePostUiModel.Error(errorUiModelMapper.mapError(error))
}
