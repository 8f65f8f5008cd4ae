/*
 * Turns create-post data into display values: it reads error strings and a mention limit from the
 * resources repository. It wraps a picked attachment into an AttachmentUiModel whose preview is
 * loaded from the local file path. It converts mention suggestions into MentionUiModels, taking
 * each image from the group factory or the user factory depending on the suggestion kind. The
 * mention limit is read lazily on the first getSuggestions call and then kept for the mapper's
 * lifetime.
 */
package com.m360.android.forum.ui.createpost.presenter

import android.widget.ImageView
import com.m360.android.core.group.ui.image.GroupImageFactory
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.design.AttachmentUiModel
import com.m360.android.design.image.getGlideRequestManager
import com.m360.android.forum.R
import com.m360.android.forum.core.entity.Suggestion
import com.m360.android.forum.ui.createpost.model.Attachment
import com.m360.android.forum.ui.createpost.model.MentionUiModel
import com.m360.mobile.util.ui.Image
import java.io.File
import javax.inject.Inject

class CreatePostUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository,
    private val userImageFactory: UserImageFactory,
    private val groupImageFactory: GroupImageFactory,
) {
    /**
     * Resolved once and cached; a value of 0 makes getSuggestions return null, and a negative
     * value makes take throw IllegalArgumentException.
     */
    private val maxSuggestions by lazy {
        resourcesRepository.getInteger(R.integer.max_number_of_mentions)
    }

    fun getDisabledMentionError(): String =
        resourcesRepository.getString(R.string.post_disabled_mention_error)

    fun getPermissionError(): String = resourcesRepository.getString(R.string.post_permission_needed)

    fun getPublishError(): String = resourcesRepository.getString(R.string.post_publish_error)

    fun getUploadError(): String = resourcesRepository.getString(R.string.attachment_upload_error)

    fun getAttachment(attachment: Attachment): AttachmentUiModel {
        return AttachmentUiModel(
            id = attachment.id,
            image = getAttachmentImage(attachment.filePath),
            fileName = File(attachment.filePath).name,
            uploadProgress = 100.takeIf { attachment.id != null }
        )
    }

    private fun getAttachmentImage(filePath: String): Image = PreviewImage(filePath)

    private class PreviewImage(val filePath: String) : Image {
        override fun showInto(imageView: ImageView, listener: Image.Listener?) {
            // If any step of the chain yields null, such as a view with no request manager,
            // nothing is loaded.
            imageView.getGlideRequestManager()?.asBitmap()?.load(filePath)?.into(imageView)
        }
    }

    fun getSuggestions(
        suggestions: List<Suggestion>,
        disabledMentionIds: List<String>,
    ): List<MentionUiModel>? {
        // Keeps the first maxSuggestions entries in input order and flags each one whose id is in
        // disabledMentionIds. With a limit of 5 and 8 suggestions, 5 models come back; with no
        // suggestions the result is null, not an empty list.
        return suggestions
            .take(maxSuggestions)
            .map { suggestion ->
                MentionUiModel(
                    id = suggestion.id,
                    name = suggestion.name,
                    isGroup = suggestion.isGroup,
                    isDisabled = suggestion.id in disabledMentionIds,
                    isSelectable = suggestion.selectable,
                    image = if (suggestion.isGroup)
                        groupImageFactory.getImage(suggestion.id)
                    else
                        userImageFactory.getPortrait(suggestion.id)
                )
            }
            .takeIf { it.isNotEmpty() }
    }
}
