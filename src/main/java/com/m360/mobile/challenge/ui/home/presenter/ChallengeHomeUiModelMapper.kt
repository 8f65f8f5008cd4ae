/*
 * Turns a loaded ChallengeHome into the home screen's UI model. map builds up to four sections in
 * a fixed order, each from its sample challenges and its full id list. Sections without samples
 * are dropped, and map returns Empty when none remain or Content otherwise. Each section shows at
 * most CHALLENGE_COUNT_BY_SECTION cards. It also gets a discover-more block built from challenger
 * portraits when its full id list is longer than that cap.
 */
package com.m360.mobile.challenge.ui.home.presenter

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.ChallengeHome
import com.m360.mobile.challenge.core.model.FatChallenge
import com.m360.mobile.challenge.ui.home.model.ChallengeHomeUiModel
import com.m360.mobile.challenge.ui.home.model.ChallengeHomeUiModel.Content
import com.m360.mobile.challenge.ui.presenter.ChallengeUiModelMapper
import com.m360.mobile.design.DiscoverMoreUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Strings

class ChallengeHomeUiModelMapper(
    private val challengeUiModelMapper: ChallengeUiModelMapper,
    private val userImageFactory: UserImageFactory
) {

    fun map(
        home: ChallengeHome,
        userId: Id<IUser>,
        canCreateChallenge: Boolean
    ): ChallengeHomeUiModel = createSections(
        home = home,
        userId = userId
    ).ifEmpty {
        // Non-local return from map: ifEmpty is inline, so this Empty model becomes the result and
        // the let below is skipped.
        return ChallengeHomeUiModel.Empty(isCreateChallengeButtonVisible = canCreateChallenge)
    }.let { sections ->
        Content(
            sections = sections,
            isCreateChallengeButtonVisible = canCreateChallenge,
            isRefreshing = false
        )
    }

    /**
     * The order here is the display order: ending this week, ongoing (fed by the pending lists),
     * finished, then created; listOfNotNull drops the null sections.
     */
    private fun createSections(
        home: ChallengeHome,
        userId: Id<IUser>
    ) = listOfNotNull(
        createSection(
            sectionId = Content.Section.Id.EndingThisWeek,
            someChallenges = home.someEndingThisWeekChallenges,
            challengeIds = home.endingThisWeekChallengeIds,
            userId = userId
        ),
        createSection(
            sectionId = Content.Section.Id.Ongoing,
            someChallenges = home.somePendingChallenges,
            challengeIds = home.pendingChallengeIds,
            userId = userId
        ),
        createSection(
            sectionId = Content.Section.Id.Finished,
            someChallenges = home.someFinishedChallenges,
            challengeIds = home.finishedChallengeIds,
            userId = userId
        ),
        createSection(
            sectionId = Content.Section.Id.Created,
            someChallenges = home.someCreatedChallenges,
            challengeIds = home.createdChallengeIds,
            userId = userId
        )
    )

    private fun createSection(
        sectionId: Content.Section.Id,
        someChallenges: List<FatChallenge>,
        challengeIds: List<Id<Challenge>>,
        userId: Id<IUser>
    ) = if (someChallenges.isEmpty()) {
        // A section is hidden when it has no sample challenges, even if its id list is not empty.
        null
    } else {
        // allChallengeIds keeps the full id list, which the presenter sends with the see-more
        // navigation.
        Content.Section(
            id = sectionId,
            title = getSectionTitle(sectionId = sectionId),
            allChallengeIds = challengeIds,
            challenges = someChallenges
                .take(CHALLENGE_COUNT_BY_SECTION)
                .map { challengeUiModelMapper.map(challenge = it, userId = userId) },
            discoverMore = if (challengeIds.size > CHALLENGE_COUNT_BY_SECTION) {
                // Triggered by the full id count, not the sample count: with 6 ids and 4 samples,
                // 4 cards plus this block are shown; with exactly 4 ids there is no block.
                createDiscoverMore(someChallenges)
            } else {
                null
            }
        )
    }

    /**
     * The when is exhaustive over the section ids, so adding a new id breaks compilation until it
     * gets a title key.
     */
    private fun getSectionTitle(sectionId: Content.Section.Id) = when (sectionId) {
        Content.Section.Id.EndingThisWeek -> Strings["challengeHome_section_endingThisWeek"]
        Content.Section.Id.Ongoing -> Strings["challengeHome_section_ongoing"]
        Content.Section.Id.Finished -> Strings["challengeHome_section_finished"]
        Content.Section.Id.Created -> Strings["challengeHome_section_created"]
    }

    /**
     * Portraits are read from the last sample challenge backwards. For example, samples A [a1,a2],
     * B [b1] and C [c1,c2,c3] reverse to c1,c2,c3,b1,a1,a2, and the first four, c1,c2,c3,b1, are
     * kept; fewer challengers give fewer images.
     */
    private fun createDiscoverMore(someChallenges: List<FatChallenge>) = DiscoverMoreUiModel(
        userImages = someChallenges
            .reversed()
            .flatMap { it.challenge.challengerIds }
            .take(4)
            .map(userImageFactory::getPortrait),
        title = Strings["challengeHome_discoverMore_title"],
        description = Strings["challengeHome_discoverMore_description"]
    )

    companion object {
        // Caps the cards per section and sets the threshold for the discover-more block; the
        // presenter requests the same count through its own private constant.
        const val CHALLENGE_COUNT_BY_SECTION = 4
    }
}
