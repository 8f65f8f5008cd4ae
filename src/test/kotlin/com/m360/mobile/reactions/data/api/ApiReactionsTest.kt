/*
 * Decodes ApiReactions JSON with kotlinx.serialization, maps it to the Reactions entity, and
 * checks how users are grouped by reaction type.
 */
package com.m360.mobile.reactions.data.api

import com.m360.mobile.reactions.core.entity.Reactions
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiReactionsTest {

    /**
     * u1 reacts twice, u2 has no name, and u3 gives only a "useful" reaction.
     */
    private val json = """
        {"like":[{"_id":"u1","name":"Ann"},{"_id":"u2"}],
         "confused":[{"_id":"u1","name":"Ann"}],
         "useful":[{"_id":"u3"}]}
    """

    @Test
    fun reactionsReadFromTheApiGroupUsersByType() {
        val reactions = Json.decodeFromString(ApiReactions.serializer(), json).toEntity()

        // u1's types come back in the order the JSON lists them: like, then confused.
        assertEquals(listOf(Reactions.Type.LIKE, Reactions.Type.CONFUSED), reactions.getReactionTypesOfUser("u1"))
        // A user reacting twice counts once; relevance reactions are not player reactions.
        assertEquals(listOf("u1", "u2"), reactions.getReactingUsers().map { it.id })
        // `getTypes` still lists USEFUL, since u3's reaction exists even though u3 does not count
        // as a reacting user.
        assertEquals(
            listOf(Reactions.Type.LIKE, Reactions.Type.CONFUSED, Reactions.Type.USEFUL),
            reactions.getTypes(),
        )
    }

    @Test
    fun onlyRelevanceReactionsLeaveThePlayerReactionsEmpty() {
        // An entity holding only an "irrelevant" reaction still counts as empty.
        val reactions = Json.decodeFromString(ApiReactions.serializer(), """{"irrelevant":[{"_id":"u9"}]}""").toEntity()
        assertTrue(reactions.isEmpty())
    }
}
