/*
 * Writes back the current user's achievements of one type. It gets the account user's raw id,
 * reads that user's achievements, keeps those of the requested type and puts them back through the
 * achievements repository. Each step gives an Either, and the first failure stops the chain. Its
 * Throwable is passed up unchanged, so the later steps never run.
 */
package com.m360.mobile.achievements.core.interactor.helper

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.achievements.core.boundary.AchievementsRepository
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.util.Either
import com.m360.mobile.util.map
import kotlin.time.Duration

class UpdateAchievementHelper(
    private val achievementsRepository: AchievementsRepository,
    private val accountRepository: AccountRepository,
) {

    suspend fun update(type: Achievement.Type): Either<Unit, Throwable> =
        when (val currentUserId = accountRepository.getAccountUser().map { user -> user.id.raw }) {
            is Either.First ->
                when (val cachedAchievements = getAchievements(currentUserId.value, type)) {
                    is Either.First -> putUpdatedAchievements(currentUserId.value, cachedAchievements.value)
                    is Either.Second -> Either.second(cachedAchievements.value)
                }

            is Either.Second -> Either.second(currentUserId.value)
        }

    private suspend fun getAchievements(userId: String, type: Achievement.Type): Either<List<Achievement>, Throwable> =
        when (val achievements = achievementsRepository.getAchievements(userId = userId, freshness = Duration.ZERO)) {
            is Either.First -> Either.first(achievements.value.flatten().filter { achievement -> achievement.type == type })
            is Either.Second -> Either.second(achievements.value)
        }

    /**
     * The repository's result is returned directly and becomes the result of update.
     */
    private suspend fun putUpdatedAchievements(userId: String, achievements: List<Achievement>) =
        achievementsRepository.putAchievements(userId, achievements)
}
