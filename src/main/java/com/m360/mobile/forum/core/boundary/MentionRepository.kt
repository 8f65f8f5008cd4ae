/*
 * Contract for mention support, with two calls. One fetches suggestions for a typed word within a
 * SuggestionContext. The other checks selected mentions against the current best group.
 */
package com.m360.mobile.forum.core.boundary

import com.m360.mobile.forum.core.entity.BetterGroupUpdate
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.entity.Suggestion
import com.m360.mobile.forum.core.entity.SuggestionContext
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either

interface MentionRepository {
    suspend fun getSuggestion(word: String, suggestionContext: SuggestionContext): Either<List<Suggestion>, Throwable>
    /**
     * User and group mention ids arrive as separate plain-string lists. The result pairs an
     * optional group id with the set of disabled mention strings.
     */
    suspend fun getBetterGroupDisabledMentions(
        currentBestGroup: Id<IGroup>,
        updateBestGroup: Boolean,
        userMentionIds: List<String>,
        groupMentionIds: List<String>,
        pathSessionId: String?,
        targetId: String,
        targetCollection: PostCollectionType,
    ): Either<BetterGroupUpdate, Throwable>
}
