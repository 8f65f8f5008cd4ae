/*
 * Decides whether the manager dashboard summary can be shown for the signed-in account and, if so,
 * loads its completion rate. execute runs tryGetSummary, which resolves the account user, checks
 * the enabled flag and the subordinate list, then hands off to loadSummary for the training stats.
 * The repository's has-dashboard flag is written false at the start of each attempt and set true
 * only once subordinates are found. hasPreviouslyLoadedDashboard reads that flag back. Thrown
 * errors are reported and wrapped in Response.Failure rather than propagated.
 */
package com.m360.mobile.managerdashboard.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.core.boundary.ManagerDashboardRepository
import com.m360.mobile.managerdashboard.core.entity.EnrollmentFilters
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.log.Logger

class GetDashboardSummaryInteractor(
    private val dashboardRepository: ManagerDashboardRepository,
    private val accountRepository: AccountRepository,
    private val dashboardEnabledHelper: DashboardEnabledHelper,
) {

    /**
     * Returns false without touching the dashboard repository when no account user is available;
     * otherwise returns whatever the last summary attempt stored.
     */
    suspend fun hasPreviouslyLoadedDashboard(): Boolean {
        val accountUserId = getUserId() ?: return false
        return dashboardRepository.getHasDashboard(accountUserId)
    }

    suspend fun execute(): Response {
        // Anything thrown while loading is reported and turned into a Failure response
        val outcome = try {
            Success(tryGetSummary())
        } catch (e: Throwable) {
            Failure(e)
        }
        return when (outcome) {
            is Either.First -> outcome.value
            is Either.Second -> {
                val error = outcome.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }

    private suspend fun tryGetSummary(): Response {
        val accountUserId = getUserId() ?: return Response.NoDashboard
        // Cleared before the checks so that every early exit leaves the flag false: a disabled
        // dashboard, no subordinates, or a failed subordinate fetch.
        dashboardRepository.setHasDashboard(accountUserId, false)
        if (!dashboardEnabledHelper.isDashboardEnabled()) return Response.NoDashboard
        // getOrThrow turns a repository failure into an exception, which execute catches and
        // reports.
        val userSubordinates = dashboardRepository.getSubordinates(accountUserId).getOrThrow()
        if (userSubordinates.isEmpty()) {
            // The message is built and logged only when a printer is installed and accepts DEBUG.
            val printer = Logger.printer
            if (printer != null && printer.isLoggable(Logger.Level.DEBUG)) {
                printer.log(
                    Logger.Level.DEBUG,
                    with(Logger) { this@GetDashboardSummaryInteractor.outerClassSimpleNameInternalOnlyDoNotUseKThxBye() },
                    null,
                    "No dashboard because no subordinates",
                )
            }
            return Response.NoDashboard
        }
        // Set before the stats are loaded, so a later failure in loadSummary still leaves the flag
        // true.
        dashboardRepository.setHasDashboard(accountUserId, true)
        return loadSummary(accountUserId)
    }

    private suspend fun loadSummary(accountUserId: Id<IUser>): Response {
        // Always uses the default filters, unlike the managee screen, which reads
        // dashboardRepository.getFilters(); a stats failure is reported and returned directly
        // instead of thrown.
        val filters = EnrollmentFilters.default()
        val stats = when (
            val outcome = dashboardRepository.getTrainingStats(
                filters.startDate,
                filters.endDate,
                filters.enrollmentType,
                accountUserId,
            )
        ) {
            is Either.First -> outcome.value
            is Either.Second -> {
                val error = outcome.value.toM360Error()
                error.report()
                return Response.Failure(error)
            }
        }
        val completion = stats.aggregatedStats.completionRate
        // A null completion rate gives Summary.Empty; a rate of 0.5f gives Summary.Some(0.5f)
        // unchanged.
        return if (completion == null) {
            Response.Summary.Empty
        } else {
            Response.Summary.Some(completion)
        }
    }

    /**
     * NoDashboard covers a missing account user, a disabled dashboard and an empty subordinate
     * list; Summary separates a missing completion rate from a present one.
     */
    sealed class Response {
        data object NoDashboard : Response()
        data class Failure(val error: M360Error) : Response()
        sealed class Summary : Response() {
            data object Empty : Summary()
            data class Some(val completion: Float) : Summary()
        }
    }

    /**
     * Any failure from getAccountUser maps to null, which both callers treat as no dashboard.
     */
    private suspend fun getUserId(): Id<IUser>? {
        return accountRepository.getAccountUser().getOrNull()?.id
    }
}
