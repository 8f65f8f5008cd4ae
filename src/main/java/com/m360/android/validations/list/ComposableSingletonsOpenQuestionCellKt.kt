/*
 * Holds three preview lambdas that each render OpenQuestionCell for a user "Jean Dupont". Each
 * preview builds its portrait from Id("userId") with both other media fields null. The previews
 * differ in title, in result icon and colour, and in whether subtitlePrefix is set. Each one
 * passes an empty id and a no-op onSelected, so tapping the cell does nothing.
 */
package com.m360.android.validations.list

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.theme.toCompose
import com.m360.android.validations.R
import com.m360.mobile.design.Colors
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.user.ui.image.UserPortrait

// Preview content for the open question cell.
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object `ComposableSingletons$OpenQuestionCellKt` {
    /**
     * Shows a failed result: ic_cross tinted with the error colour, which toCompose converts to a
     * Compose colour. The long title tests how the cell lays out text that may not fit on one
     * line.
     */
    internal var `lambda$1213479064`: @Composable (() -> Unit) = {
        val userId = Id("userId")
        val user = UserPortrait(mediaContent = MediaContent(id = userId, null, null))
        OpenQuestionCell(
            id = "",
            userPortrait = user,
            subtitle = "Jean Dupont",
            title = "This is my open question that is very long to test the display",
            resultIcon = R.drawable.ic_cross,
            resultIconColor = Colors.error.toCompose(),
            onSelected = {}
        )
    }
        private set

    /**
     * Uses the same user and long title as the failed preview, but passes null for both resultIcon
     * and resultIconColor. This covers the case where no result icon is given.
     */
    internal var `lambda$-2114206214`: @Composable (() -> Unit) = {
        val userId = Id("userId")
        val user = UserPortrait(mediaContent = MediaContent(id = userId, null, null))
        OpenQuestionCell(
            id = "",
            userPortrait = user,
            subtitle = "Jean Dupont",
            title = "This is my open question that is very long to test the display",
            resultIcon = null,
            resultIconColor = null,
            onSelected = {}
        )
    }
        /**
         * As with the other previews, the private setter keeps this lambda read-only outside the
         * object.
         */
        private set

    /**
     * Waiting state: the refresh icon with the waitingAnswer colour. Only this preview sets
     * subtitlePrefix, so the extra text can be checked.
     */
    internal var `lambda$-1522562010`: @Composable (() -> Unit) = {
        val userId = Id("userId")
        val user = UserPortrait(mediaContent = MediaContent(id = userId, null, null))

        OpenQuestionCell(
            id = "",
            userPortrait = user,
            subtitle = "Jean Dupont",
            title = "Video pitch question",
            resultIcon = R.drawable.ic_refresh,
            resultIconColor = Colors.waitingAnswer.toCompose(),
            subtitlePrefix = "Reviewed by:",
            onSelected = {}
        )
    }
        private set
}
