/*
 * Combines the course and program stat fields into one history entry, with an author id and an
 * optional User.
 */
package com.m360.android.core.stats.core.interactor

import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.user.core.entity.User
import org.joda.time.DateTime

data class HistoryTraining(
    val id: String,
    val trainingType: Type,
    val name: String,
    val authorId: String,
    val author: User?,
    val lastActivityDate: DateTime?,
    val progress: Progress? = null,
    val duration: Int?,
    val durationType: String?,
    val isMobileFriendly: Boolean
) {
    /**
     * Marks whether the entry is a course or a program.
     */
    enum class Type {
        COURSE,
        PROGRAM
    }
}
