package com.m360.mobile.achievements.data

import com.m360.mobile.achievements.core.boundary.AchievementsRepository
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.data.api.AchievementsApi
import com.m360.mobile.achievements.data.api.mapper.map
import com.m360.mobile.achievements.data.database.AchievementsDao
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.map
import com.m360.mobile.util.orElse
import com.m360.mobile.util.extensions.isFreshEnough
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.time.Duration

class AchievementsRepositoryImpl(
    private val api: AchievementsApi,
    private val dao: AchievementsDao,
) : AchievementsRepository {

    // Subscribers of live achievements
    private val subscribers = mutableListOf<Subscriber>()

    /**
     * Each subscriber is tied to one userId so updates for other users are filtered out.
     */
    private abstract class Subscriber(val userId: String) {
        abstract fun onUpdate(achievements: List<Achievement>)
    }

    /**
     * Returns achievements from the local storage if not outdated else from the API.
     * When data is returned from the API, the resulting [Achievement]s are stored in the local storage.
     * If the API call fails, the local achievements are returned regardless of their freshness.
     */
    override suspend fun getAchievements(
        userId: String,
        freshness: Duration,
    ): Either<List<List<Achievement>>, Throwable> =
        getAchievementsFromDao(userId = userId, freshness = freshness).orElse {
            // Successful API data is written through putAchievements, so open flows for the same
            // user also receive it.
            getAchievementsFromApi(userId).map {
                putAchievements(userId, it)
                it
            }
        }.orElse {
            // Reached only when both the fresh local read and the API call fail; an infinite
            // freshness accepts any stored rows, but an empty store still yields Failure.
            getAchievementsFromDao(userId, freshness = Duration.INFINITE)
        }.map { it.sortedByTypeAndIndex() }

    private suspend fun getAchievementsFromApi(userId: String): Either<List<Achievement>, Throwable> =
        try {
            // An empty API response is turned into a Failure, so an empty list is never stored or
            // treated as fresh data.
            Success(
                api.getAchievements(userId).map().takeUnless { it.isEmpty() }
                    ?: throw NullPointerException("Empty achievements")
            )
        } catch (t: Throwable) {
            Failure(t)
        }

    private suspend fun getAchievementsFromDao(
        userId: String,
        freshness: Duration,
    ): Either<List<Achievement>, Throwable> {
        val achievements = dao.getAchievements(userId)
        // A single stale row makes the whole cached set count as stale, forcing an API refresh for
        // every achievement of the user.
        return if (achievements.isEmpty() || achievements.any { !it.syncedAt.isFreshEnough(freshness) }) {
            Failure(NullPointerException("No Achievements found."))
        } else Success(achievements)
    }

    /**
     * Returns achievements in a flow.
     * The returned [Achievement]s are from the local storage if they exist else from the API.
     * Every time [putAchievements] is invoked, a new emission with the updated achievements is produced.
     *
     * The first emission is yielded after collection, or an empty list if no achievements could be loaded.
     * After that, new emissions are returned after every call to [putAchievements].
     */
    override fun getAchievementsFlow(
        userId: String,
    ): Flow<List<Achievement>> = callbackFlow {
        // Initial
        val initial = when (val result = getAchievements(userId, freshness = Duration.INFINITE)) {
            is Either.First -> result.value
            is Either.Second -> emptyList()
        }
        // Initial emission is the grouped result flattened back into one list, so its order
        // follows type then index, while later emissions carry whatever list putAchievements
        // received.
        trySendBlocking(initial.flatten())
        // Subscribe to new changes
        val subscriber = object : Subscriber(userId) {
            override fun onUpdate(achievements: List<Achievement>) {
                trySendBlocking(achievements)
            }
        }
        subscribers.add(subscriber)

        // Removing the subscriber on close keeps cancelled collectors from receiving later
        // updates.
        awaitClose { subscribers.remove(subscriber) }
    }

    override suspend fun putAchievements(
        userId: String,
        achievements: List<Achievement>
    ): Either<Unit, Throwable> {
        dao.insert(userId, achievements)
        // Subscribers are notified synchronously only after the insert has been issued, and only
        // those registered for this userId.
        subscribers.filter { it.userId == userId }.forEach { it.onUpdate(achievements) }
        return Success(Unit)
    }
}

/**
 * Groups the achievements by type, in the declaration order of [Achievement.Type],
 * each group being sorted by index.
 */
private fun List<Achievement>.sortedByTypeAndIndex(): List<List<Achievement>> =
    groupBy { it.type }.toList()
        .sortedBy { (type, _) -> Achievement.Type.values().indexOf(type) }
        .map { (_, achievements) -> achievements.sortedBy(Achievement::index) }
