/*
 * Suspending dashboard data access in which each call yields either its result or a Throwable, so
 * callers branch on failure rather than receiving a bare value.
 */
package com.m360.mobile.dashboard.core.boundary

import com.m360.mobile.dashboard.core.entity.MySession
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.dashboard.core.entity.UserProgress
import com.m360.mobile.util.Either

interface DashboardRepository {
    suspend fun getMySessions(): Either<List<MySession>, Throwable>
    suspend fun getSession(sessionId: String): Either<Session, Throwable>
    suspend fun getSessionUsersProgress(sessionId: String): Either<List<UserProgress>, Throwable>
    /**
     * Its result is typed Any, so callers can only tell success from failure.
     */
    suspend fun reviveUsers(sessionId: String, userIds: List<String>): Either<Any, Throwable>
}
