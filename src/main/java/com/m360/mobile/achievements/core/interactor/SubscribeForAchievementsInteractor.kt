/*
 * Turns the account user's achievements flow into a stream of notable events: a milestone earned
 * or a score incremented. Each emitted list is paired with a snapshot of the cache taken before
 * it. The cache is then refreshed, and the snapshot is diffed with the new list to pick at most
 * one event. If the account user can't be loaded, an empty shared flow is returned.
 */
package com.m360.mobile.achievements.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.achievements.core.boundary.AchievementsRepository
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.util.Either
import com.m360.mobile.util.getOrDefault
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class SubscribeForAchievementsInteractor(
  private val accountRepository: AccountRepository,
  private val achievementsRepository: AchievementsRepository
) {

  sealed class Response {
    data class Increment(
      val achievement: Achievement
    ) : Response()

    data class Milestone(
      val achievement: Achievement,
      val userName: String?
    ) : Response()
  }

  /**
   * Keyed by type and target score, and shared by every flow that getEventFlow returns; entries
   * are only added or overwritten.
   */
  private var cachedAchievements: MutableMap<AchievementId, Achievement> = mutableMapOf()

  suspend fun getEventFlow(): Flow<Response> {
    val events: Either<Flow<Response>, Throwable> = when (val result = accountRepository.getAccountUser()) {
      is Either.First -> {
        val user = result.value
        val achievements = achievementsRepository.getAchievementsFlow(user.id.raw)

        Either.first(
          achievements
            .map { cachedAchievements.toMap() to it }
            .onEach { (cached, achievements) ->
              if (achievements.isSpecific() || cached.isEmpty())
                cache(achievements)
            }
            .mapNotNull { (cached, achievements) ->
              getAchievementsEvent(user, cached, achievements)
            }
        )
      }
      is Either.Second -> Either.second(result.value)
    }

    // On failure the returned flow emits nothing and never completes.
    return events.getOrDefault(MutableSharedFlow())
  }

  private data class AchievementId(
    val type: Achievement.Type,
    val targetScore: Int
  )

  private fun cache(achievements: List<Achievement>) {
    cachedAchievements.putAll(achievements.associateBy { it.id })
  }

  // True when every achievement in the list has the same type
  private fun List<Achievement>.isSpecific() = map { it.type }.distinct().size == 1

  private fun getAchievementsEvent(
    user: AccountUser,
    cachedAchievements: Map<AchievementId, Achievement>,
    achievements: List<Achievement>,
  ): Response? {
    return if (achievements.isSpecific()) {
      diff(cachedAchievements, achievements)
        .let { diff ->
          diff.justEarned()?.run { Response.Milestone(this, user.name) }
            ?: diff.justIncremented()?.run { Response.Increment(this) }
        }
    } else null
  }

  private fun diff(
    cachedAchievements: Map<AchievementId, Achievement>,
    achievements: List<Achievement>
  ): List<Pair<Achievement, Achievement>> =
    achievements
      .map { (cachedAchievements[it.id] ?: it) to it }
      .filter { (_, new) -> new.status != Achievement.Status.LOCKED }
      .filterNot { (old, new) -> old == new }

  private fun List<Pair<Achievement, Achievement>>.justEarned(): Achievement? =
    firstOrNull { (old, new) ->
      old.status == Achievement.Status.UNLOCKED
          && new.status == Achievement.Status.EARNED
    }?.run { second }

  /**
   * When several scores rise, the achievement with the largest target is reported, e.g. if targets
   * 10 and 50 both rise, the 50 one is reported.
   */
  private fun List<Pair<Achievement, Achievement>>.justIncremented(): Achievement? =
    filter { (old, new) -> old.score < new.score }
      .map { (_, new) -> new }
      .maxByOrNull { it.targetScore }

  private val Achievement.id: AchievementId get() {
    return AchievementId(
      type = type,
      targetScore = targetScore
    )
  }
}
