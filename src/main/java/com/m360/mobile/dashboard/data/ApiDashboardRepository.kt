/*
 * Implements the dashboard repository on top of DashboardApi. Each successful API result is mapped
 * into a domain entity, and the Throwable side of the Either is left untouched. Reviving users
 * returns the API's Either as is.
 */
package com.m360.mobile.dashboard.data

import com.m360.mobile.dashboard.core.boundary.DashboardRepository
import com.m360.mobile.dashboard.core.entity.MySession
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.dashboard.core.entity.UserProgress
import com.m360.mobile.dashboard.data.api.ApiMySession
import com.m360.mobile.dashboard.data.api.ApiUserProgress
import com.m360.mobile.dashboard.data.api.DashboardApi
import com.m360.mobile.program.data.api.ApiProgramSession
import com.m360.mobile.util.Either
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import com.m360.mobile.util.map
import com.m360.mobile.util.toId

class ApiDashboardRepository(private val api: DashboardApi) : DashboardRepository {

    override suspend fun getMySessions(): Either<List<MySession>, Throwable> =
        api.getMySessions().map { sessions -> sessions.map { it.toEntity() } }

    override suspend fun getSession(sessionId: String): Either<Session, Throwable> =
        api.getSession(sessionId).map { it.toEntity() }

    override suspend fun getSessionUsersProgress(sessionId: String): Either<List<UserProgress>, Throwable> =
        api.getSessionUsersProgress(sessionId).map { users -> users.map { it.toEntity() } }

    override suspend fun reviveUsers(sessionId: String, userIds: List<String>): Either<Any, Throwable> =
        api.reviveUsers(sessionId, userIds)
}

/**
 * Each learner's progress string is matched against the Progress entry names ignoring case, so
 * "finished" and "FINISHED" select the same entry. first throws NoSuchElementException when no
 * entry name matches.
 */
private fun ApiMySession.toEntity() = MySession(
    id = _id.toId(),
    title = name,
    endDate = Timestamp.fromIso8601String(endDate),
    learners = learners.map { learner ->
        MySession.Learner(
            id = learner._id.toId(),
            progress = MySession.Learner.Progress.entries.first { it.name.equals(learner.progress, ignoreCase = true) },
        )
    },
)

/**
 * A program session becomes a dashboard Session that keeps only its id, name and end date.
 */
private fun ApiProgramSession.toEntity() = Session(
    id = _id.toId(),
    title = name,
    endDate = Timestamp.fromIso8601String(endDate),
)

private fun ApiUserProgress.toEntity() = UserProgress(id = _id.toId(), name = name, score = score, progress = progress)
