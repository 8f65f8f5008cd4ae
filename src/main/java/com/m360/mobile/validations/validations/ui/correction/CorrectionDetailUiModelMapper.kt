/*
 * Turns a successful correction lookup into the content state of the correction detail screen. It
 * copies the texts and media ids, formats the answer date and picks a portrait and a result icon.
 */
package com.m360.mobile.validations.validations.ui.correction

import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.util.ui.formatShortDate
import com.m360.mobile.validations.validations.core.interactor.GetCorrectionInteractor.Response.Success
import com.m360.mobile.validations.validations.ui.correction.CorrectionDetailContract.UiModel

class CorrectionDetailUiModelMapper(
    private val userImageFactory: UserImageFactory
) {

    fun map(success: Success): UiModel.Content {

        // A missing user name becomes an empty string. The answer date is formatted short and
        // inserted into the correction_answered_format string.
        return UiModel.Content(
            programName = success.programName,
            courseName = success.courseName,
            userName = success.user.name.orEmpty(),
            answerDate = Strings.format(
                "correction_answered_format",
                success.correction.answerDate.formatShortDate()
            ),
            userImage = userImageFactory.getPortrait(success.user.id),
            questionTitle = success.correction.questionTitle,
            questionDescription = success.questionDescription,
            answerText = success.submission.text,
            answerMediaIds = success.submission.mediaIds,
            resultIcon = when (success.correction.isSuccess) {
                // isSuccess is a nullable flag. True gives the green check and false gives the
                // cross. Null gives no icon and sets areButtonsVisible to true, so the buttons
                // show only while no result is set.
                true -> Drawables.getRes("ic_check_green")
                false -> Drawables.getRes("ic_cross")
                else -> null
            },
            areButtonsVisible = success.correction.isSuccess == null
        )
    }
}
