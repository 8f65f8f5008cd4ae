/*
 * Turns a successful course-element response into the Content state for a screencast question. The
 * question text goes in unchanged. The description and linked media id go through
 * DescriptionAndMediaUiModelMapper. The placeholder is always the same screencast icon, title and
 * description. An attachment is built only from a user answer that has been sent and holds
 * screencast content, using its file path and media id.
 */
package com.m360.android.player.courseelements.ui.screencast.question.presenter

import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseelements.ui.screencast.question.ScreencastQuestionContract
import com.m360.android.player.courseelements.ui.videopitch.question.presenter.AttachmentUiModelMapper

import javax.inject.Inject

internal class ScreencastQuestionUiModelMapper @Inject constructor(
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
    private val attachmentUiModelMapper: AttachmentUiModelMapper,
) {

    fun map(response: GetCourseElementInteractor.Response.Success): ScreencastQuestionContract.UiModel.Content {
        // Precondition: the response must hold a Screencast question. Any other element type
        // throws ClassCastException here.
        val courseElement = response.courseElement as CourseElementEntity.Question.Screencast
        val userAnswer = response.userAnswer

        // A missing answer, an unsent answer, or content that is not Screencast all give null. For
        // example, an unsent screencast answer ends with attachment = null.
        val answer = (userAnswer
            ?.takeIf(AnswerEntity::isSent)
            ?.content as? AnswerEntity.Content.Screencast)
            ?.let { Attachment.Factory.create(it.filePath, it.mediaId) }

        return ScreencastQuestionContract.UiModel.Content(
            question = courseElement.question,
            descriptionAndMedia = descriptionAndMediaUiModelMapper.map(
                html = courseElement.description,
                linkedMediaId = courseElement.linkedMediaId,
            ),
            placeholderContent = getPlaceholderContent(),
            attachment = answer?.let {
                // canEditAnswer is passed unchanged to the attachment mapper.
                attachmentUiModelMapper.map(answer, response.canEditAnswer)
            },
        )
    }

    private fun getPlaceholderContent(): PlaceholderViewUiModel =
        PlaceholderViewUiModel(
            iconResourceId = R.drawable.bg_screencast,
            titleResourceId = R.string.this_is_a_screencast,
            descriptionResourceId = R.string.screencast_go_on_computer,
        )
}
