/*
 * Turns a loaded area question and the user's saved answer into the Content UI model. It combines
 * the question text, the mapped description and linked media, and an area image wrapped around the
 * element's image. A saved answer becomes a marker point drawn in the answer colour, which the
 * presenter also uses for new taps.
 */
package com.m360.android.player.courseelements.ui.area.question.presenter

import android.graphics.PointF

import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.utils.image.MediaHandler
import com.m360.android.design.AreaImage
import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.ui.area.image.MediaHandlerAreaImage
import com.m360.android.player.courseelements.ui.area.question.AreaQuestionContract
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper

import javax.inject.Inject

internal class AreaQuestionUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository,
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
    private val mediaHandlerFactory: MediaHandler.Factory
) {
    fun map(
        courseElement: CourseElementEntity.Question.Area,
        userAnswer: AnswerEntity?,
        canEditAnswer: Boolean
    ): AreaQuestionContract.UiModel {
        // A saved answer with another content type, or one without a point, produces no marker.
        val answerContent = userAnswer?.content as? AnswerEntity.Content.Area
        val answer = answerContent
            ?.let {
                answerContent.answer?.let {
                    AreaImage.Answer(
                        point = PointF(it.x, it.y),
                        color = getAnswerColor()
                    )
                }
            }

        // Corrections are always empty here, and Send is enabled only when a saved point exists
        // and editing is allowed; for example, a restored answer with canEditAnswer false shows
        // the point but keeps Send disabled.
        return AreaQuestionContract.UiModel.Content(
            question = courseElement.question,
            descriptionAndMedia = descriptionAndMediaUiModelMapper.map(
                html = courseElement.description,
                linkedMediaId = courseElement.linkedMediaId
            ),
            areaImage = AreaImage(
                image = MediaHandlerAreaImage(
                    mediaHandlerFactory = mediaHandlerFactory,
                    image = courseElement.image
                ),
                answer = answer,
                corrections = emptyList()
            ),
            isSendAnswerEnabled = answer != null && canEditAnswer
        )
    }
    /**
     * Shared by map and the presenter so that restored and newly tapped points use the same colour
     * resource.
     */
    fun getAnswerColor() = resourcesRepository.getColor(R.color.blueSky)
}
