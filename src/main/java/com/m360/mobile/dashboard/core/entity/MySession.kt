/*
 * Dashboard summary of one session, holding its typed id, title, end time and learners, where each
 * learner has one of three progress stages.
 */
package com.m360.mobile.dashboard.core.entity

import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id
import com.m360.mobile.util.Timestamp

data class MySession(
    val id: Id<Session>,
    val title: String,
    val endDate: Timestamp,
    val learners: List<Learner>,
) {
    data class Learner(
        val id: Id<User>,
        val progress: Progress,
    ) {
        enum class Progress {
            Subscribed, Started, Finished;
        }
    }
}
