/*
 * Builds the Content state by mapping each challenge in order through the per-challenge mapper
 * with the same user id. An empty list gives empty Content, not Error.
 */
package com.m360.mobile.challenge.ui.list.presenter

import com.m360.mobile.challenge.core.model.FatChallenge
import com.m360.mobile.challenge.ui.list.model.ChallengeListUiModel
import com.m360.mobile.challenge.ui.list.model.ChallengeListUiModel.Content
import com.m360.mobile.challenge.ui.presenter.ChallengeUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

internal class ChallengeListUiModelMapper(
    private val challengeUiModelMapper: ChallengeUiModelMapper
) {
    fun map(challenges: List<FatChallenge>, userId: Id<IUser>): ChallengeListUiModel {
        return Content(
            challenges = challenges.map { challengeUiModelMapper.map(it, userId) },
        )
    }
}
