/*
 * Describes one entry in a user's training history: a course, program or path with its company and
 * author. The author id is always present, while the resolved author, library image, progress,
 * last activity date and duration may each be null.
 */
package com.m360.mobile.history.core.entity

import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id
import com.m360.mobile.util.Timestamp

data class HistoryTraining(
    val id: String,
    val trainingType: Type,
    val name: String,
    val companyId: Id<Company>,
    val libraryImage: String?,
    val authorId: Id<IUser>,
    val author: User?,
    val lastActivityDate: Timestamp?,
    val progress: Progress?,
    val duration: TrainingDuration?,
    val isMobileFriendly: Boolean,
) {
    enum class Type {
        COURSE,
        PROGRAM,
        PATH,
    }
}
