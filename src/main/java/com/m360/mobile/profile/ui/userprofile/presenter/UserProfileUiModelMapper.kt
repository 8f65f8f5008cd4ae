/*
 * Builds and updates the user profile screen state as separate loads finish. A caller starts from
 * getLoadingUiModel, then passes the current model into updateOnUserLoaded or updateOnUserError,
 * which return copies with only their own fields changed. Header mapping differs for blocked
 * users, hiding images and personal details. Achievements are mapped on their own through
 * mapAchievements or mapAchievementsError, and getReportedMessage supplies banner text for the
 * caller to place into the model.
 */
package com.m360.mobile.profile.ui.userprofile.presenter

import com.m360.mobile.achievements.core.interactor.GetAchievementsSummaryInteractor
import com.m360.mobile.achievements.ui.summary.mapper.AchievementsSummaryUiModelMapper
import com.m360.mobile.achievements.ui.summary.model.AchievementsSummaryUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.profile.core.interactor.LoadUserProfileInteractor
import com.m360.mobile.profile.ui.UserHeaderUiModel
import com.m360.mobile.profile.ui.userprofile.model.UserProfileUiModel
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserBanner
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Strings

class UserProfileUiModelMapper(
    private val userImageFactory: UserImageFactory,
    private val achievementsUiModelMapper: AchievementsSummaryUiModelMapper,
    private val errorUiModelMapper: ErrorUiModelMapper
) {

    /**
     * Initial state has no header, achievements loading and an empty feed marked as refreshing, so
     * the screen shows progress until the load results replace these fields.
     */
    fun getLoadingUiModel(): UserProfileUiModel {
        return UserProfileUiModel(
            userHeader = null,
            achievements = AchievementsSummaryUiModel.Loading,
            feedUiModel = FeedUiModel(null, emptyList(), isRefreshing = true),
            isCreatePostBarVisible = false,
            bannerMessage = null
        )
    }

    fun updateOnUserLoaded(
        uiModel: UserProfileUiModel,
        response: LoadUserProfileInteractor.Response.Success
    ): UserProfileUiModel {
        // Only the header and the create-post bar change here; achievements, feed and banner carry
        // over. The bar shows only when isOtherUser is true and the user is not blocked.
        return uiModel.copy(
            userHeader = if (response.isBlocked) {
                mapBlockedHeader(response.user)
            } else {
                mapHeader(response.user)
            },
            isCreatePostBarVisible = response.isOtherUser && !response.isBlocked
        )
    }

    private fun mapHeader(user: User): UserHeaderUiModel {
        // Invited status wins even when a job is set. Otherwise the organisation is appended to
        // the job: job "Designer" with organisation "Studio" gives "Designer @ Studio", and a null
        // organisation leaves "Designer".
        val job = when {
            user.isInvited -> Strings.get("invited_user")
            user.job != null -> user.job + (user.organisationName?.let { " @ $it" } ?: "")
            else -> null
        }

        return UserHeaderUiModel(
            userId = user.id,
            bannerImage = userImageFactory.getBanner(user.id),
            portraitImage = userImageFactory.getPortrait(user.id),
            name = user.name.orEmpty(),
            title = job,
            twitterUrl = user.twitterLink,
            linkedInUrl = user.linkedInLink,
            biography = user.biography
        )
    }

    /**
     * Keeps only id and name. The media contents have no remote or local source, so no banner or
     * portrait image can load, and title, links and biography are cleared.
     */
    private fun mapBlockedHeader(user: User): UserHeaderUiModel {
        return UserHeaderUiModel(
            userId = user.id,
            bannerImage = UserBanner(MediaContent(entityId = user.id, remote = null, local = null)),
            portraitImage = UserPortrait(
                MediaContent(
                    entityId = user.id,
                    remote = null,
                    local = null
                )
            ),
            name = user.name.orEmpty(),
            title = null,
            twitterUrl = null,
            linkedInUrl = null,
            biography = null
        )
    }

    /**
     * Reuses the achievements error mapping and stops the feed refresh indicator; the header keeps
     * whatever it held before, which is null if the user never loaded.
     */
    fun updateOnUserError(uiModel: UserProfileUiModel, error: M360Error): UserProfileUiModel {
        return uiModel.copy(
            achievements = mapAchievementsError(error),
            feedUiModel = uiModel.feedUiModel.copy(isRefreshing = false)
        )
    }

    fun mapAchievements(response: GetAchievementsSummaryInteractor.Response.Success): AchievementsSummaryUiModel.Content {
        return achievementsUiModelMapper.map(response.achievements)
    }

    fun mapAchievementsError(error: M360Error): AchievementsSummaryUiModel.Error {
        return AchievementsSummaryUiModel.Error(errorUiModelMapper.mapError(error))
    }

    fun getReportedMessage(): String? {
        return Strings.get("user_profile_reported")
    }
}
