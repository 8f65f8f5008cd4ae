/*
 * Both calls return their answer directly, with no callback.
 */
package com.m360.android.forum.core.boundary

import com.m360.android.forum.core.entity.BetterGroupUpdate
import com.m360.android.forum.core.entity.Suggestion
import com.m360.android.forum.core.entity.SuggestionContext

/**
 * Mention suggestions while a post is typed, and the group its mentions are best published in.
 * Network failures are thrown as IOException.
 */
interface MentionRepository {
    fun getSuggestion(word: String, suggestionContext: SuggestionContext): List<Suggestion>

    /**
     * Takes the current best group and the ids being mentioned, and returns the group to publish
     * in along with the mentions it disables.
     */
    fun getBetterGroupDisabledMentions(
        bestGroupId: String,
        shouldUpdateBestGroup: Boolean,
        userMentionIds: List<String>,
        groupMentionIds: List<String>,
    ): BetterGroupUpdate
}
