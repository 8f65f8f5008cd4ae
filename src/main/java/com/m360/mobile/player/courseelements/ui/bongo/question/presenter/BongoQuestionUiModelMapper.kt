/*
 * Turns a successful element response into Bongo question content. It casts the element to
 * BongoQuestion, maps the element's description and linked media, and adds a fixed placeholder
 * built from the drawable and string resources.
 */
package com.m360.mobile.player.courseelements.ui.bongo.question.presenter

import com.m360.mobile.player.courseelements.ui.bongo.question.BongoQuestion
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.ui.bongo.question.BongoQuestionUiModel
import com.m360.mobile.player.courseelements.ui.description.DescriptionAndMediaUiModelMapper
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

class BongoQuestionUiModelMapper(
    private val descriptionAndMediaMapper: DescriptionAndMediaUiModelMapper
) {
    fun map(response: GetCourseElementInteractor.Response.Success): BongoQuestionUiModel.Content {
        // The cast is unchecked, so a response whose element is not a BongoQuestion throws
        // ClassCastException here.
        val question = response.courseElement as BongoQuestion

        val descriptionAndMedia = descriptionAndMediaMapper.map(
            html = question.description,
            linkedMediaId = question.linkedMediaId
        )

        return BongoQuestionUiModel.Content(
            question = question.question,
            descriptionAndMedia = descriptionAndMedia,
            placeholderContent = getPlaceholderContent()
        )
    }

    /**
     * Every question gets the same icon, title and description, because nothing from the response
     * is read here.
     */
    private fun getPlaceholderContent(): ErrorUiModel {
        return ErrorUiModel(
            icon = Drawables.getRes("bg_non_mobile"),
            title = Strings.get("this_is_a_bongo"),
            errorDescription = Strings.get("non_mobile_question_go_on_computer"),
        )
    }
}
