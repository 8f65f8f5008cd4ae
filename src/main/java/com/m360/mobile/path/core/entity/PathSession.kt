package com.m360.mobile.path.core.entity

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.Translations

/**
 * A session as seen by the current user, with its running status, dates, registration state and
 * seats; remainingSeats is nullable, so null is kept apart from zero.
 */
data class PathSession(
    val id: Id<PathSession>,
    val groupId: Id<IGroup>,
    val pathId: Id<IPath>,
    val runningStatus: Status,
    val startDate: Timestamp,
    val endDate: Timestamp?,
    val lang: String?,
    val translations: Translations<Localized>,
    val registrationRequest: RegistrationRequest?,
    val hasPendingRegistrationRequest: Boolean,
    val hasDeclinedRegistrationRequest: Boolean,
    val syncedAt: Timestamp,
    val isTokenBasedAccessible: Boolean,
    val isEnrolled: Boolean,
    val isInCatalog: Boolean,
    val isMostRelevant: Boolean,
    val remainingSeats: Int?,
    val canUnregisterFromClassroomSlots: Boolean,
) {
    /**
     * Declaration order is the primary sort key in sessionOrder, so reordering these entries
     * changes how sessions are listed: Running first, Unknown last.
     */
    enum class Status {
        Running,
        NotStarted,
        Ended,
        Unknown;
    }

    enum class RegistrationRequest {
        AdminsCoachesInstructorsManagers, // Admins and coaches&instructor's coaches & managers
        AdminsAndManagers, // Admins & managers
        Disabled,
        Instructors,
        Managers,
    }

    data class Localized(
        val title: String?,
    )

    companion object {
        /**
         * Sessions with equal status are ordered by earliest end date, and open-ended sessions go
         * after dated ones; e.g. two Running sessions ending at 1000 and 2000 ms sort 1000 first.
         */
        val sessionOrder: Comparator<PathSession> = Comparator { firstSession, secondSession ->
            // Order depends on the running status
            (firstSession.runningStatus.ordinal compareTo secondSession.runningStatus.ordinal)
            // If both statuses are equal, sort them according to their end dates.
                .takeIf { it != 0 }
                ?: when {
                    // The one with a valid end date stands first
                    firstSession.endDate != null && secondSession.endDate == null -> -1
                    // The smart-cast checks above make this else branch unreachable in practice;
                    // it still keeps the when exhaustive.
                    firstSession.endDate == null && secondSession.endDate != null -> 1
                    // If both sessions have valid end dates, their order depends on the end dates
                    firstSession.endDate != null && secondSession.endDate != null -> firstSession.endDate.milliseconds compareTo secondSession.endDate.milliseconds
                    // If both sessions have null end date, they are considered equal
                    firstSession.endDate == null && secondSession.endDate == null -> 0
                    // Any other case should be impossible but in this case, we are stating the sessions are equal.
                    else -> 0
                }
        }
    }
}
