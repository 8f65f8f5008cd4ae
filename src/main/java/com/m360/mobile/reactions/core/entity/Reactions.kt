/*
 * Groups the users who reacted to a target by reaction type, and maps course element types to
 * reaction targets. The player types LIKE, LEARNED, OUTDATED and CONFUSED are handled apart from
 * USEFUL and IRRELEVANT when looking up users and counting them.
 */
package com.m360.mobile.reactions.core.entity

import com.m360.mobile.course.core.entity.CourseElementType

public data class Reactions(
    val likeUsers: List<User>,
    val learnedUsers: List<User>,
    val confusedUsers: List<User>,
    val outdatedUsers: List<User>,
    val irrelevantUsers: List<User>,
    val usefulUsers: List<User>,
) {
    public data class User(
        val id: String,
        val name: String?,
    )

    public enum class Type {
        LIKE,
        LEARNED,
        OUTDATED,
        CONFUSED,
        USEFUL,
        IRRELEVANT;

        public companion object {
            public fun playerReactions(): List<Type> = listOf(LIKE, LEARNED, OUTDATED, CONFUSED)
            public fun relevanceReactions(): List<Type> = listOf(USEFUL, IRRELEVANT)
        }
    }

    public enum class TargetCollection {
        SHEET,
        MEDIA,
        QUESTION,
        POLL,
        EXTERNAL_CONTENT,
        COURSE,
    }

    /**
     * Computed once at construction from the four player lists only, so isEmpty does not count
     * relevance reactions.
     */
    private val reactionsCount = getReactingUsers().size

    /**
     * Results follow enum declaration order and include relevance types; for example, if only
     * likeUsers and usefulUsers are non-empty, the result is [LIKE, USEFUL].
     */
    public fun getTypes(): List<Type> {
        return Type.values().filter { getUsers(it).isNotEmpty() }
    }

    public fun getUsers(reactionType: Type): List<User> {
        return when (reactionType) {
            Type.LIKE -> likeUsers
            Type.LEARNED -> learnedUsers
            Type.CONFUSED -> confusedUsers
            Type.OUTDATED -> outdatedUsers
            Type.USEFUL -> usefulUsers
            Type.IRRELEVANT -> irrelevantUsers
        }
    }

    public fun getReactionTypesOfUser(userId: String): List<Type> {
        val res = mutableListOf<Type>()

        // Only the four player types are checked, and the break adds each type at most once even
        // if the user appears twice in that list.
        for (reactionType in Type.playerReactions()) {
            val users = getUsers(reactionType)
            for (user in users) {
                if (user.id == userId) {
                    res.add(reactionType)
                    break
                }
            }
        }

        return res
    }

    /**
     * Merges the four player lists and keeps the first User for each id, because HashSet.add
     * returns false on a repeat; for example, like [a, b] plus learned [b, c] gives [a, b, c].
     */
    public fun getReactingUsers(): List<User> {
        val uniqueUserIds = HashSet<String>()
        val uniqueUsers = mutableListOf<User>()

        (likeUsers + learnedUsers + confusedUsers + outdatedUsers)
            .filter { uniqueUserIds.add(it.id) }
            .forEach { uniqueUsers.add(it) }

        return uniqueUsers
    }

    public fun isEmpty(): Boolean = reactionsCount == 0
}

/**
 * No element type maps to COURSE, and since the when has no else branch, any new CourseElementType
 * must be handled here.
 */
fun CourseElementType.toReactionsTargetCollection(): Reactions.TargetCollection {
    return when(this) {
        CourseElementType.SHEET -> Reactions.TargetCollection.SHEET
        CourseElementType.MEDIA -> Reactions.TargetCollection.MEDIA
        CourseElementType.QUESTION -> Reactions.TargetCollection.QUESTION
        CourseElementType.POLL -> Reactions.TargetCollection.POLL
        CourseElementType.EXTERNAL_CONTENT -> Reactions.TargetCollection.EXTERNAL_CONTENT
    }
}
