/*
 * Summarizes which learners of a session still need a nudge. build gives priority to learners who
 * have not started, and only when there are none does it look at those who have not finished. With
 * neither, it returns an empty result that disables reminders. The percentage is the share of all
 * learners who are not in the chosen list.
 */
package com.m360.mobile.dashboard.ui

import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id
import com.m360.mobile.util.ui.Strings

data class LearnersToRevive(
    val userIds: List<Id<User>>,
    val highlight: String,
    val message: String,
    val percentage: Float,
    val canSendReminder: Boolean,
) {

    companion object {
        /**
         * learnersCount is the divisor in both non-empty branches. With 10 learners and 3 not
         * started, percentage is (10 - 3) / 10 = 0.7.
         */
        internal fun build(
            learnersToStart: List<Id<User>>,
            learnersToFinish: List<Id<User>>,
            learnersCount: Int,
        ): LearnersToRevive {
            // Not-started learners take precedence: if both lists are non-empty, the not-finished
            // learners are dropped from the result.
            return if (learnersToStart.isNotEmpty()) {
                buildStartLearnersToRevive(learnersToStart, learnersCount)
            } else if (learnersToFinish.isNotEmpty()) {
                buildFinishUsersToRevive(learnersToFinish, learnersCount)
            } else {
                buildNoneLearnersToRevive()
            }
        }

        private fun buildStartLearnersToRevive(
            learnersToStart: List<Id<User>>,
            learnersCount: Int,
        ): LearnersToRevive {
            return LearnersToRevive(
                userIds = learnersToStart,
                highlight = Strings.get("x_learners", learnersToStart.size),
                message = Strings.get("have_not_started_this_session"),
                percentage = (learnersCount - learnersToStart.size).toFloat() / learnersCount,
                canSendReminder = true,
            )
        }

        private fun buildFinishUsersToRevive(
            learnersToFinish: List<Id<User>>,
            learnersCount: Int,
        ): LearnersToRevive {
            return LearnersToRevive(
                userIds = learnersToFinish,
                highlight = Strings.get("x_learners", learnersToFinish.size),
                message = Strings.get("have_not_finished_this_session"),
                percentage = (learnersCount - learnersToFinish.size).toFloat() / learnersCount,
                canSendReminder = true,
            )
        }

        /**
         * A percentage of 1f means full completion. The highlight is blank and canSendReminder is
         * false, so no user ids are offered for a reminder.
         */
        private fun buildNoneLearnersToRevive(): LearnersToRevive {
            return LearnersToRevive(
                userIds = emptyList(),
                highlight = "",
                message = Strings.get("all_learners_finished_the_session"),
                percentage = 1f,
                canSendReminder = false,
            )
        }
    }
}
