/*
 * The three states a screencast question screen can show: loading, the question content with an
 * optional answer attachment, and an error whose placeholder holds the close and retry actions.
 */
package com.m360.mobile.player.courseelements.ui.screencast.question

import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia

sealed class Old_ScreencastQuestionUiModel {

    object Loading : Old_ScreencastQuestionUiModel()

    /**
     * placeholderContent is set even on success; the mapper fills it with a fixed placeholder that
     * does not depend on the response.
     */
    data class Content(
        val question: String,
        val questionDescriptionAndMedia: QuestionDescriptionAndMedia,
        val linkedMediaId: Id<IMedia>?,
        val placeholderContent: ErrorUiModel,
        val attachment: AttachmentUiModel?
    ) : Old_ScreencastQuestionUiModel()

    data class Error(
        val placeholderContent: ErrorUiModel
    ) : Old_ScreencastQuestionUiModel()
}
