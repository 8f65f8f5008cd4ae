/*
 * Sends reminders about one path to a list of users. execute checks dashboard access first and
 * only then asks the repository to send, turning its two-sided result into Success or a Failure
 * carrying an M360Error.
 */
package com.m360.mobile.managerdashboard.core.interactor

import com.m360.mobile.managerdashboard.core.boundary.ManagerDashboardRepository
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.fold
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error

public class SendRemindersInteractor(
    private val dashboardRepository: ManagerDashboardRepository,
    private val dashboardEnabledHelper: DashboardEnabledHelper
) {

    public sealed class Response {
        public data object Success : Response()
        public data class Failure(val error: M360Error) : Response()
    }

    public suspend fun execute(
        pathId: String,
        userIds: List<String>
    ): Response {
        // The check runs before any repository call, so a disabled dashboard sends nothing and
        // skips error reporting.
        if(!dashboardEnabledHelper.isDashboardEnabled())
            return Response.Failure(M360Error.Business("noDashboardAccess"))

        // The first outcome maps to Success; the second is converted to an M360Error and reported
        // before being returned.
        return dashboardRepository.sendReminders(pathId, userIds).fold(
            onFirst = { Response.Success },
            onSecond = {
                val error = it.toM360Error()
                error.report()
                Response.Failure(error)
            },
        )
    }
}
