/*
 * A blocking read of one user's statistics. Failures surface as an IOException, which is declared
 * for Java callers.
 */
package com.m360.android.core.stats.core.boundary

import com.m360.android.core.stats.core.entity.UserStats
import java.io.IOException

/**
 * Reads a user's statistics on the trainings they followed.
 */
interface StatsRepository {

    @Throws(IOException::class)
    fun getUserStats(userId: String): UserStats
}
