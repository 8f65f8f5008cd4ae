/*
 * Removes one user's offline Rustici course, and deletes the shared course files only when no
 * other user holds that course. deleteCourseContent loads the account user and the stored copies
 * of the course, groups the copies by user, and picks deleteCourse or deleteCourseAndCourseFiles.
 * A failure from any lookup or deletion is returned as the Either failure; otherwise the result is
 * true.
 */
package com.m360.android.offline.sync.core.interactor.util

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.rustici.data.OfflineRusticiRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class RusticiCourseContentDeleter(
    private val offlineRusticiRepository: OfflineRusticiRepository,
    private val mediaContentRepository: MediaContentRepository,
    private val offlineContentRepository: OfflineContentRepository,
    private val accountRepository: AccountRepository
) {

    suspend fun deleteCourseContent(courseId: String): Either<Boolean, Throwable> {
        val printer = Logger.printer
        if (printer != null && printer.isLoggable(Logger.Level.INFO)) {
            printer.log(
                Logger.Level.INFO,
                Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this),
                null,
                "Try deleting Rustici course : $courseId"
            )
        }
        // Both lookups run before either result is checked, and a failure from either becomes the
        // returned failure.
        val userIdResult = accountRepository.getAccountUser().map { it.id }
        val courseRusticiId = courseId.toId<RusticiCourse>()
        val coursesResult = offlineRusticiRepository.getCourses(courseRusticiId)
        return userIdResult.flatMap { userId ->
            coursesResult.flatMap { rusticiCourseList ->
                rusticiCourseList.groupBy { it.userId }.let { groupuser ->
                    if (groupuser.keys.contains(userId)) {
                        // The course files are only removed when the current user is the last one holding the course
                        if (groupuser.size == 1) {
                            // There is a single group and it contains the current user, so
                            // keys.first() is that same user id.
                            deleteCourseAndCourseFiles(courseId, groupuser.keys.first())
                        } else {
                            // Other users still hold the course, so only this user's course record
                            // is deleted and the files stay.
                            deleteCourse(courseId, userId)
                        }
                    } else {
                        // A user who holds no copy leaves everything untouched and still gets
                        // true.
                        Either.first(Unit)
                    }
                }
            }
        }.map { true }
    }

    /**
     * The offline-content entry is removed first, then the course zip, then the user's course
     * record. If the entry removal fails, the zip and the record are both kept.
     */
    private suspend fun deleteCourseAndCourseFiles(courseId: String, userId: Id<IUser>): Either<Unit, Throwable> = offlineContentRepository.remove(courseId).flatMap {
        mediaContentRepository.deleteRusticiCourseZipFile(courseId)
        Either.first(Unit)
    }.flatMap { deleteCourse(courseId, userId) }

    private suspend fun deleteCourse(courseId: String, userId: Id<IUser>): Either<Unit, Throwable> {
        return offlineRusticiRepository.deleteCourse(courseId.toId(), userId)
    }
}
