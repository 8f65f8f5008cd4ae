/*
 * Models a session selection screen as one sealed type: loading, an error wrapping an
 * ErrorUiModel, or content listing sessions, each with a summary, classrooms with slots, one
 * action and an optional seat count.
 */
package com.m360.mobile.path.ui.sessionselection

import com.m360.mobile.classroom.ui.SessionSummaryUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.PathSession

sealed class SessionSelectionUiModel {
    /**
     * The refresh flag lives inside Content, so a refresh can be shown while the current sessions
     * stay listed.
     */
    data class Content(
        val sessions: List<Session>,
        val isRefreshing: Boolean,
    ) : SessionSelectionUiModel() {
        data class Session(
            val id: Id<PathSession>,
            val summary: SessionSummaryUiModel,
            val classrooms: List<Classroom>,
            val action: Action,
            val remainingSeats: Int?,
        ) {
            enum class Action {
                Register,
                PluginEnrollmentRequest,
                EnrollmentRequest,
                FullSession,
            }

            data class Classroom(
                val id: Id<com.m360.mobile.classroom.core.entity.Classroom>,
                val title: String,
                val slots: List<Slot>,
            ) {
                /**
                 * Date, time and address are held as ready-to-show strings, not typed values.
                 */
                data class Slot(
                    val date: String,
                    val time: String,
                    val address: String,
                    val isAvailable: Boolean,
                )
            }
        }
    }

    /**
     * Loading carries no data, so one shared instance serves.
     */
    object Loading : SessionSelectionUiModel()

    data class Error(val error: ErrorUiModel) : SessionSelectionUiModel()
}
