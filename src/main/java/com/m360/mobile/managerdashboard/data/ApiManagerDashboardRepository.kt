/*
 * Adapts StatsApi and Settings to the ManagerDashboardRepository boundary. Each suspend query
 * turns its domain arguments into an API query object, calls StatsApi, and converts the success
 * side of the returned Either into domain entities with the private toModel extensions at the
 * bottom of the file. The Throwable side is passed through unchanged. Enrollment filters are held
 * only in memory on the instance, while the has-dashboard flag is persisted per user through
 * Settings.
 */
package com.m360.mobile.managerdashboard.data

import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.managerdashboard.core.boundary.ManagerDashboardRepository
import com.m360.mobile.managerdashboard.core.entity.EnrollmentFilters
import com.m360.mobile.managerdashboard.core.entity.EnrollmentType
import com.m360.mobile.managerdashboard.core.entity.PathTrainingStats
import com.m360.mobile.managerdashboard.core.entity.Subordinates
import com.m360.mobile.managerdashboard.core.entity.TrainingStats
import com.m360.mobile.managerdashboard.data.api.ApiEnrollmentDate
import com.m360.mobile.managerdashboard.data.api.ApiPathTrainingStats
import com.m360.mobile.managerdashboard.data.api.ApiPathTrainingStatsQuery
import com.m360.mobile.managerdashboard.data.api.ApiSendRemindersQuery
import com.m360.mobile.managerdashboard.data.api.ApiSubordinates
import com.m360.mobile.managerdashboard.data.api.ApiTrainingStatsQuery
import com.m360.mobile.managerdashboard.data.api.StatsApi
import com.m360.mobile.managerdashboard.data.api.toApi
import com.m360.mobile.managerdashboard.data.api.toModel
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.settings.Settings
import com.m360.mobile.util.ui.Strings
import kotlinx.datetime.Instant

class ApiManagerDashboardRepository(
    val api: StatsApi,
    val settings: Settings
) : ManagerDashboardRepository {
    /**
     * Starts from EnrollmentFilters.default() on every new instance and is never written to
     * Settings, so a fresh repository forgets filters set on an earlier one.
     */
    private var filters = EnrollmentFilters.default()

    override fun getFilters(): EnrollmentFilters = filters

    override fun setFilters(filters: EnrollmentFilters) {
        this.filters = filters
    }

    override suspend fun getSubordinates(userId: Id<IUser>): Either<List<Subordinates>, Throwable> {
        // Only the success list is mapped; a failure is rewrapped as Either.second so the caller
        // receives the same Throwable.
        return when (val result = api.subordinates(userId.raw)) {
            is Either.First -> Either.first(result.value.map { response -> response.toModel() })
            is Either.Second -> Either.second(result.value)
        }
    }

    override suspend fun getTrainingStats(
        startDate: Instant,
        endDate: Instant,
        enrollmentType: EnrollmentType,
        managerId: Id<IUser>
    ): Either<TrainingStats, Throwable> {
        // Instant.toString() yields ISO-8601 text in UTC, so both bounds reach the API as strings
        // rather than epoch numbers.
        val response = api.trainingStats(
            ApiTrainingStatsQuery(
                enrollmentDate = ApiEnrollmentDate(
                    startDate = startDate.toString(),
                    endDate = endDate.toString()
                ),
                enrollmentType = enrollmentType.toApi(),
                managerId = managerId.raw
            )
        )
        return when (response) {
            is Either.First -> Either.first(response.value.toModel())
            is Either.Second -> Either.second(response.value)
        }
    }

    override suspend fun getPathTrainingStats(
        pathId: String,
        managerId: Id<IUser>,
        subordinateIds: List<Id<IUser>>,
        enrollmentFilters: EnrollmentFilters
    ): Either<List<PathTrainingStats>, Throwable> {
        // pathId is passed as its own argument, while the manager, the subordinates and the
        // filters go in the query object. An empty subordinateIds list is sent as an empty list,
        // not omitted.
        val response = api.pathTrainingStats(
            pathId = pathId,
            query = ApiPathTrainingStatsQuery(
                managerId = managerId.raw,
                subordinateIds = subordinateIds.map { it.raw },
                enrollmentFilters = enrollmentFilters.toApi()
            )
        )
        return when (response) {
            is Either.First -> Either.first(response.value.map { it.toModel() })
            is Either.Second -> Either.second(response.value)
        }
    }

    override suspend fun sendReminders(
        pathId: String,
        userIds: List<String>
    ): Either<Unit, Throwable> {
        // The `Either` from the API is returned unchanged because there is no body to map.
        // `trainingType` is fixed to "path", so `pathId` is always sent as the training id.
        return api.sendReminders(
            ApiSendRemindersQuery(
                trainingId = pathId,
                trainingType = "path",
                userIds = userIds,
                message = Strings["send_reminders_message"]
            )
        )
    }

    /**
     * The key embeds the raw user id, so each user on the device gets a separate flag; user "abc"
     * writes the key "has_dashboard_abc".
     */
    override fun setHasDashboard(userId: Id<IUser>, hasDashboard: Boolean) {
        settings.write("has_dashboard_${userId.raw}", hasDashboard)
    }

    override fun getHasDashboard(userId: Id<IUser>): Boolean {
        // Must build exactly the same key as setHasDashboard; changing the format in only one of
        // them makes stored flags unreachable.
        return settings.readBool("has_dashboard_${userId.raw}")
    }
}

/**
 * Turns the raw _id and each subordinate id string into typed Id values, keeping the subordinates
 * in the order the API sent them.
 */
private fun ApiSubordinates.toModel() = Subordinates(
    userId = _id.toId(),
    subordinates = subordinateIds.map { it.toId() }
)

/**
 * Internal rather than private so other code in the module can reuse it. It formats dates the same
 * way getTrainingStats does, so filter dates and direct stats dates reach the API as identical
 * text.
 */
internal fun EnrollmentFilters.toApi() = ApiPathTrainingStatsQuery.EnrollmentFilters(
    enrollmentDate = ApiEnrollmentDate(
        startDate = startDate.toString(),
        endDate = endDate.toString()
    ),
    enrollmentType = enrollmentType.toApi()
)

/**
 * Numeric fields are copied as they are. result stays null when the API omits it, whereas
 * detailedStatus is always converted.
 */
private fun ApiPathTrainingStats.toModel() = PathTrainingStats(
    learnerId = learnerId,
    progress = progress,
    score = score,
    timeSpent = timeSpent,
    detailedStatus = detailedStatus.toModel(),
    result = result?.toModel()
)

/**
 * Used as an expression with no else branch, so adding an API result constant stops compilation
 * until it is mapped to a domain case.
 */
private fun ApiPathTrainingStats.Result.toModel() = when (this) {
    ApiPathTrainingStats.Result.awaitingCorrection -> PathTrainingStats.Result.AwaitingCorrection
    ApiPathTrainingStats.Result.retake -> PathTrainingStats.Result.Retake
    ApiPathTrainingStats.Result.successful -> PathTrainingStats.Result.Successful
    ApiPathTrainingStats.Result.unsuccessful -> PathTrainingStats.Result.Unsuccessful
}

private fun ApiPathTrainingStats.DetailedStatus.toModel() = PathTrainingStats.DetailedStatus(
    type = type.toModel()
)

/**
 * Maps each API status type to the domain type of the same name; the same exhaustiveness rule
 * forces every new constant to be handled here.
 */
private fun ApiPathTrainingStats.DetailedStatus.Type.toModel() = when (this) {
    ApiPathTrainingStats.DetailedStatus.Type.late -> PathTrainingStats.DetailedStatus.Type.Late
    ApiPathTrainingStats.DetailedStatus.Type.notEnrolled -> PathTrainingStats.DetailedStatus.Type.NotEnrolled
    ApiPathTrainingStats.DetailedStatus.Type.notYetStarted -> PathTrainingStats.DetailedStatus.Type.NotYetStarted
    ApiPathTrainingStats.DetailedStatus.Type.onTime -> PathTrainingStats.DetailedStatus.Type.OnTime
    ApiPathTrainingStats.DetailedStatus.Type.awaitingCorrection -> PathTrainingStats.DetailedStatus.Type.AwaitingCorrection
    ApiPathTrainingStats.DetailedStatus.Type.sessionNotOpened -> PathTrainingStats.DetailedStatus.Type.SessionNotOpened
    ApiPathTrainingStats.DetailedStatus.Type.unsuccessful -> PathTrainingStats.DetailedStatus.Type.Unsuccessful
    ApiPathTrainingStats.DetailedStatus.Type.successful -> PathTrainingStats.DetailedStatus.Type.Successful
    ApiPathTrainingStats.DetailedStatus.Type.toRetake -> PathTrainingStats.DetailedStatus.Type.ToRetake
    ApiPathTrainingStats.DetailedStatus.Type.completed -> PathTrainingStats.DetailedStatus.Type.Completed
}
