/*
 * Holds display state for one challenge card: course, challengers and their portraits, plus a
 * status that is either ongoing or finished, each with its own text and color.
 */
package com.m360.mobile.design

import com.m360.mobile.util.ui.Image

data class ChallengeUiModel(
    val challengeId: String,
    val courseImage: Image,
    val courseName: String,
    val challengersImage: Image,
    val challengersName: String,
    val challengersPortraits: List<Image>,
    val challengersCount: String?,
    val status: Status,
) {
    /**
     * Sealed, so a when over Status covers exactly Ongoing and Finished.
     */
    sealed class Status {
        data class Ongoing(
            val remainingTime: String,
            val remainingTimeColor: M360Color,
            val progress: Int?,
        ) : Status()

        data class Finished(
            val rank: Int?,
            val challengersCount: Int,
            val finishedText: String,
            val finishedColor: M360Color,
        ) : Status()
    }
}
