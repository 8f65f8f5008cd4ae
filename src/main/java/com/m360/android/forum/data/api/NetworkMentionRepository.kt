/*
 * Each method runs its ForumApi call synchronously with execute(), so it blocks the calling
 * thread. It then unwraps the body through requireSuccessAndBody before mapping it to domain
 * types.
 */
package com.m360.android.forum.data.api

import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.forum.core.boundary.MentionRepository
import com.m360.android.forum.core.entity.BetterGroupUpdate
import com.m360.android.forum.core.entity.Suggestion
import com.m360.android.forum.core.entity.SuggestionContext
import com.m360.android.forum.data.api.mapper.ApiToModelSuggestionMapper
import javax.inject.Inject

/**
 * The older forum's mentions through ForumApi: the suggestions for a typed word in a post's
 * context, and the better group for publishing with the mentions it disables. A failed call
 * throws (an IOException for the network and status errors).
 */
class NetworkMentionRepository @Inject constructor(
    private val backend: ForumApi,
) : MentionRepository {

    /**
     * The context's collection is sent as its apiString, and a missing course id as an empty
     * string. One ApiToModelSuggestionMapper is built per call and maps every returned suggestion
     * in order.
     */
    override fun getSuggestion(word: String, suggestionContext: SuggestionContext): List<Suggestion> =
        backend.getSuggestions(
            string = word,
            targetId = suggestionContext.targetId,
            targetCollection = suggestionContext.targetCollection.apiString,
            course = suggestionContext.courseId.orEmpty(),
            programSession = suggestionContext.programSessionId,
        ).execute().requireSuccessAndBody().map(ApiToModelSuggestionMapper()::map)

    /**
     * Group and user mentions are merged, and only the disabled ones are kept, as a set of ids. If
     * groups g1 (disabled) and g2 and user u1 (disabled) come back, disabledMentions is {g1, u1}.
     * An id that is disabled in both lists appears once.
     */
    override fun getBetterGroupDisabledMentions(
        bestGroupId: String,
        shouldUpdateBestGroup: Boolean,
        userMentionIds: List<String>,
        groupMentionIds: List<String>,
    ): BetterGroupUpdate =
        backend.getBetterGroup(bestGroupId, shouldUpdateBestGroup, userMentionIds, groupMentionIds)
            .execute()
            .requireSuccessAndBody()
            .let { response ->
                BetterGroupUpdate(
                    betterGroupId = response.betterGroupId,
                    disabledMentions = (response.availableGroupMentions + response.availableUserMentions)
                        .filter { it.disabled }
                        .map { it.id }
                        .toSet(),
                )
            }
}
