/*
 * Builds the correction body for a Bongo question by copying its question text and handing its
 * description and linked media to the shared description mapper.
 */
package com.m360.mobile.player.courseelements.ui.bongo.correction.presenter

import com.m360.mobile.player.courseelements.ui.bongo.question.BongoQuestion
import com.m360.mobile.player.courseelements.ui.bongo.correction.BongoCorrectionUiModel
import com.m360.mobile.player.courseelements.ui.description.DescriptionAndMediaUiModelMapper

class BongoCorrectionUiModelMapper(
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
) {

    /**
     * Keeps no state, so each call gives a fresh model, and descriptionAndMedia holds whatever the
     * injected mapper returns for the HTML description and the linked media id.
     */
    fun getCorrectionUiModel(question: BongoQuestion): BongoCorrectionUiModel {
        return BongoCorrectionUiModel(
            question = question.question,
            descriptionAndMedia = descriptionAndMediaUiModelMapper.map(
                question.description,
                question.linkedMediaId
            )
        )
    }
}
