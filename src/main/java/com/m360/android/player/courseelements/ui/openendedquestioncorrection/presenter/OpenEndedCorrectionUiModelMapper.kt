/*
 * Builds the correction UiModel for video pitch, screencast and open questions from the question
 * entity and the user's answer content. Each overload picks an icon and status texts from
 * isCorrect, or the poll triple for polls. Each one maps the description and linked media through
 * DescriptionAndMediaUiModelMapper. Answer media is wrapped in PreviewImage, which loads a
 * thumbnail URL from the injected media API URL and company id only when the view shows it.
 */
package com.m360.android.player.courseelements.ui.openendedquestioncorrection.presenter

import android.widget.ImageView
import com.m360.android.design.image.getGlideRequestManager
import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.AnswerEntity.Content
import com.m360.android.player.courseelements.core.entity.CourseElementEntity.Question
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseelements.ui.openendedquestioncorrection.OpenEndedCorrectionContract.UiModel
import com.m360.mobile.util.ui.Image
import java.io.File
import javax.inject.Inject
import javax.inject.Named

internal class OpenEndedCorrectionUiModelMapper @Inject constructor(
    private val mapper: DescriptionAndMediaUiModelMapper,
    @param:Named("companyId") private val companyId: String,
    @param:Named("media_api") private val mediaApiUrl: String
) {

    fun getCorrectionUiModel(
        question: Question.VideoPitch,
        userAnswer: Content.VideoPitch,
        isCorrect: Boolean?,
    ): UiModel {
        val (logo, status, statusSubtitle) = getQuestionResources(isCorrect)
        // Labels the attachment with the local file's name while a filePath is present, e.g.
        // "/data/x/pitch.mp4" gives "pitch.mp4"; otherwise the mediaId itself is shown.
        val mediaId =
            userAnswer.filePath?.let { path -> File(path).name } ?: userAnswer.mediaId

        // The thumbnail always uses mediaId, even when the label comes from the local file name.
        val attachmentImage = PreviewImage(userAnswer.mediaId)

        return UiModel(
            question = question.question,
            descriptionAndMedia = mapper.map(question.description, question.linkedMediaId),
            logo = logo,
            status = status,
            statusSubtitle = statusSubtitle,
            attachments = listOf(
                UiModel.Attachment(attachmentImage, mediaId)
            ),
            textAnswer = null
        )
    }

    fun getCorrectionUiModel(
        question: Question.Screencast,
        userAnswer: Content.Screencast,
        isCorrect: Boolean?,
    ): UiModel {
        val (logo, status, statusSubtitle) = getQuestionResources(isCorrect)
        // Same labeling rule as for video pitches: local file name first, mediaId as fallback.
        val mediaId =
            userAnswer.filePath?.let { path -> File(path).name } ?: userAnswer.mediaId

        val attachmentImage = PreviewImage(userAnswer.mediaId)

        return UiModel(
            question = question.question,
            descriptionAndMedia = mapper.map(question.description, question.linkedMediaId),
            logo = logo,
            status = status,
            statusSubtitle = statusSubtitle,
            attachments = listOf(
                UiModel.Attachment(attachmentImage, mediaId)
            ),
            textAnswer = null
        )
    }

    fun getCorrectionUiModel(
        question: Question.Open,
        userAnswer: Content.Open,
        isCorrect: Boolean?,
        isPoll: Boolean = false,
    ): UiModel {
        // When isPoll is true, isCorrect is ignored and the poll triple is used instead.
        val (logo, status, statusSubtitle) =
            if (isPoll) getPollResources() else getQuestionResources(isCorrect)

        // One entry per uploaded attachment, labeled by displayName when present, else by mediaId;
        // no attachments yields an empty list, not null.
        val attachments: List<UiModel.Attachment> = userAnswer.attachments.map { attachment ->
            val attachmentText = attachment.displayName ?: attachment.mediaId
            val attachmentImage = PreviewImage(attachment.mediaId)
            UiModel.Attachment(attachmentImage, attachmentText)
        }

        return UiModel(
            question = question.question,
            descriptionAndMedia = mapper.map(question.description, question.linkedMediaId),
            logo = logo,
            status = status,
            statusSubtitle = statusSubtitle,
            attachments = attachments,
            textAnswer = if (userAnswer.answer.isNullOrEmpty().not()) {
                mapper.map(userAnswer.answer!!)
            } else {
                null
            }
        )
    }

    /**
     * Declared inner so it can read mediaApiUrl and companyId from the enclosing mapper.
     */
    private inner class PreviewImage(val id: String) : Image {

        override fun showInto(imageView: ImageView, listener: Image.Listener?) {
            // Concatenates the base URL, the video path with the id, the company query parameter
            // and a thumbnail flag.
            val uri =
                mediaApiUrl + "/medias/get/videos/" + id + "?company=" + companyId + "&thumbnail=true"
            // If no Glide request manager can be obtained for the view, nothing is loaded.
            imageView.getGlideRequestManager()?.load(uri)?.into(imageView)
        }
    }

    /**
     * Three states: true gives the right-answer set, false the wrong-answer set, and null the
     * answer-sent, waiting-for-correction set.
     */
    private fun getQuestionResources(isCorrect: Boolean?): Triple<Int, Int, Int> =
        when (isCorrect) {
            true -> {
                Triple(
                    R.drawable.ic_right_answer,
                    R.string.correct_answer_no_exclamation,
                    R.string.correct_answer_subtitle
                )
            }

            false -> {
                Triple(
                    R.drawable.ic_wrong_anwer,
                    R.string.wrong_answer_no_exclamation,
                    R.string.wrong_answer_subtitle
                )
            }

            null -> {
                Triple(
                    R.drawable.ic_waiting_correction,
                    R.string.answer_has_been_sent,
                    R.string.waiting_correction_subtitle
                )
            }
        }

    /**
     * Polls reuse the right-answer icon together with the answer-sent texts.
     */
    private fun getPollResources(): Triple<Int, Int, Int> =
        Triple(
            R.drawable.ic_right_answer,
            R.string.answer_has_been_sent,
            R.string.answer_sent_subtitle
        )
}
