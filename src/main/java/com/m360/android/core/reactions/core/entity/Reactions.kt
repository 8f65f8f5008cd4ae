/*
 * Holds the users who gave each of four reaction types, with a separate count per type that starts
 * as the list size. It answers queries per type and per user, and gives each type's share of the
 * distinct reacting users. truncated shortens the lists but keeps the counts, so isTruncated can
 * tell that users were left out. The object is written to a Parcel and read back field by field in
 * a fixed order.
 */
package com.m360.android.core.reactions.core.entity

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.round

/**
 * A count can exceed its list's size, as after truncated or when read from a Parcel.
 */
data class Reactions(
    private val likeUsers: List<ReactedUser>,
    private val likeCount: Int = likeUsers.size,
    private val learnedUsers: List<ReactedUser>,
    private val learnedCount: Int = learnedUsers.size,
    private val confusedUsers: List<ReactedUser>,
    private val confusedCount: Int = confusedUsers.size,
    private val outdatedUsers: List<ReactedUser>,
    private val outdatedCount: Int = outdatedUsers.size
) : Parcelable {

    /**
     * Computed at construction from the lists, not the counts, and recomputed on each copy, so it
     * counts distinct users in the current lists.
     */
    private val reactionsCount = getReactingUsers().size

    fun getUsers(reactionType: ReactionType): List<ReactedUser> {
        return when (reactionType) {
            ReactionType.LIKE -> likeUsers
            ReactionType.LEARNED -> learnedUsers
            ReactionType.CONFUSED -> confusedUsers
            ReactionType.OUTDATED -> outdatedUsers
        }
    }

    /**
     * Types come back in enum declaration order, and the list is empty if the user is in no list.
     */
    fun getReactionTypesOfUser(userId: String): List<ReactionType> {
        return ReactionType.values().filter { reactionType ->
            getUsers(reactionType).any { it.id == userId }
        }
    }

    /**
     * distinctBy keeps the first occurrence of an id, so a user in several lists counts once.
     */
    fun getReactingUsers(): List<ReactedUser> =
        (likeUsers + learnedUsers + confusedUsers + outdatedUsers).distinctBy { it.id }

    // Share of reacting users, as a fraction rounded to two decimals
    fun getPercentageOf(reactionType: ReactionType): Double {
        // Without this guard the division below would be 0 by 0 and yield NaN.
        if (reactionsCount == 0) {
            return 0.0
        }

        // For a count of 3 and 7 reacting users, 300 / 7 gives 42.857, which rounds to 43 and
        // returns 0.43. Shares can add up to more than 1 when a user reacts with several types.
        return round((getUsersCount(reactionType) * 100).toFloat() / reactionsCount) / 100.0
    }

    private fun getUsersCount(reactionType: ReactionType): Int {
        return when (reactionType) {
            ReactionType.LIKE -> likeCount
            ReactionType.LEARNED -> learnedCount
            ReactionType.CONFUSED -> confusedCount
            ReactionType.OUTDATED -> outdatedCount
        }
    }

    fun isEmpty(): Boolean = reactionsCount == 0

    /**
     * copy replaces only the lists, so the counts still give the totals before truncation.
     */
    fun truncated(maxUsersPerReactionType: Int, keptUserId: String): Reactions {
        return copy(
            likeUsers = likeUsers.truncatedUsers(maxUsersPerReactionType, keptUserId),
            learnedUsers = learnedUsers.truncatedUsers(maxUsersPerReactionType, keptUserId),
            confusedUsers = confusedUsers.truncatedUsers(maxUsersPerReactionType, keptUserId),
            outdatedUsers = outdatedUsers.truncatedUsers(maxUsersPerReactionType, keptUserId)
        )
    }

    /**
     * Each list is compared with its own count, so one shortened list is enough.
     */
    fun isTruncated() = likeUsers.size != likeCount
            || learnedUsers.size != learnedCount
            || confusedUsers.size != confusedCount
            || outdatedUsers.size != outdatedCount

    // Keeps the first maxUsers users; the kept user, if present but cut off, takes the first slot
    private fun List<ReactedUser>.truncatedUsers(maxUsers: Int, keptUserId: String): List<ReactedUser> {
        val keptUser = firstOrNull { it.id == keptUserId }
        // With maxUsers 2, list a, b, c and kept c, take gives a, b. Inserting c gives c, a, b,
        // and removing the last leaves c, a.
        return take(maxUsers).toMutableList().also { truncatedUsers ->
            if (keptUser != null && !truncatedUsers.contains(keptUser)) {
                truncatedUsers.add(0, keptUser)
                truncatedUsers.removeAt(truncatedUsers.lastIndex)
            }
        }
    }

    /**
     * Each type writes its list size, its users and its count, in the order like, learned,
     * confused, outdated, which createFromParcel must follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(likeUsers.size)
            likeUsers.forEach { it.writeToParcel(this, 0) }
            writeInt(likeCount)
            writeInt(learnedUsers.size)
            learnedUsers.forEach { it.writeToParcel(this, 0) }
            writeInt(learnedCount)
            writeInt(confusedUsers.size)
            confusedUsers.forEach { it.writeToParcel(this, 0) }
            writeInt(confusedCount)
            writeInt(outdatedUsers.size)
            outdatedUsers.forEach { it.writeToParcel(this, 0) }
            writeInt(outdatedCount)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Reactions> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Reactions(
                (1..readInt()).map { ReactedUser.CREATOR.createFromParcel(this) },
                readInt(),
                (1..readInt()).map { ReactedUser.CREATOR.createFromParcel(this) },
                readInt(),
                (1..readInt()).map { ReactedUser.CREATOR.createFromParcel(this) },
                readInt(),
                (1..readInt()).map { ReactedUser.CREATOR.createFromParcel(this) },
                readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Reactions>(size)
    }
}
