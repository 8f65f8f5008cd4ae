/*
 * Adapts the forum API to mention lookups: it fetches suggestions for a typed word and works out
 * which mentioned users and groups cannot be notified, along with a possibly better group. Both
 * methods convert the domain collection type with toApi before calling the API. They map only the
 * success side of the Either, so API failures pass through unchanged.
 */
package com.m360.mobile.forum.data

import com.m360.mobile.forum.core.boundary.MentionRepository
import com.m360.mobile.forum.core.entity.BetterGroupUpdate
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.entity.Suggestion
import com.m360.mobile.forum.core.entity.SuggestionContext
import com.m360.mobile.forum.data.api.ForumApi
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.map
import com.m360.mobile.util.mapFirst

class ApiMentionRepository(
    private val forumApi: ForumApi,
) : MentionRepository {
    /**
     * Each field of the suggestion context is passed straight to the API, and each returned
     * suggestion is converted with toModel, keeping the API's order.
     */
    override suspend fun getSuggestion(
        word: String,
        suggestionContext: SuggestionContext,
    ): Either<List<Suggestion>, Throwable> = forumApi
        .getSuggestions(
            string = word,
            targetId = suggestionContext.targetId,
            targetCollection = suggestionContext.targetCollection.toApi(),
            course = suggestionContext.courseId
        )
        .mapFirst { apiSuggestions -> apiSuggestions.map { it.toModel() } }

    override suspend fun getBetterGroupDisabledMentions(
        currentBestGroup: Id<IGroup>,
        updateBestGroup: Boolean,
        userMentionIds: List<String>,
        groupMentionIds: List<String>,
        pathSessionId: String?,
        targetId: String,
        targetCollection: PostCollectionType,
    ): Either<BetterGroupUpdate, Throwable> {
        // With no user and no group mentions, the API is not called at all and a default
        // BetterGroupUpdate is returned as a success.
        if (userMentionIds.isEmpty() && groupMentionIds.isEmpty()) {
            return Success(BetterGroupUpdate())
        }

        return forumApi.getBetterGroup(
            currentBestGroup = currentBestGroup.raw,
            updateBestGroup = updateBestGroup,
            users = userMentionIds,
            groups = groupMentionIds,
            pathSessionId = pathSessionId,
            targetId = targetId,
            targetCollection = targetCollection.toApi()
        ).mapFirst {
            // Ids of mentioned groups and users that cannot be notified
            val disabledMentionIds = buildList {
                // Disabled groups are added before disabled users, and only their ids are kept.
                addAll(it.groups.filter { group -> group.disabled }.map { group -> group._id })
                addAll(it.users.filter { user -> user.disabled }.map { user -> user._id })
            }
            // A null betterGroup stays null. toSet collapses an id that is listed twice, for
            // example one disabled id returned under both groups and users, into a single entry.
            BetterGroupUpdate(it.betterGroup?.toId(), disabledMentionIds.toSet())
        }
    }
}
