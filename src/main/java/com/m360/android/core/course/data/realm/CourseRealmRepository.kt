/*
 * Stores and reads courses in the default Realm and tracks their offline state: a downloaded flag,
 * the users who downloaded each course, its media ids and a shared-mode flag. Each public method
 * opens its own Realm instance with use, so the instance is closed on return, and every write runs
 * inside executeTransaction. Most lookups go through getRealmCourse, which matches both id and the
 * current language, so a course stored under another language counts as absent there. Results are
 * mapped to Course or SummarizedCourse before the instance closes. Deletion first passes
 * canBeDeleted, which throws on shared or program-dependent courses, then returns the ids of the
 * removed course's media and elements.
 */
package com.m360.android.core.course.data.realm

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.course.core.entity.Course
import com.m360.android.core.course.core.entity.CourseProgress
import com.m360.android.core.course.core.entity.SummarizedCourse
import com.m360.android.core.course.data.api.entity.ApiCourse
import com.m360.android.core.course.data.mapper.CourseMapper
import com.m360.android.core.course.data.realm.entity.RealmCourse
import com.m360.android.core.course.data.realm.entity.RealmCourseProgress
import com.m360.android.core.course.data.realm.entity.RealmInSessionProgress
import com.m360.android.core.course.data.realm.mapper.RealmCourseToSummarizedCourseMapper
import com.m360.android.core.offline.core.entity.Dependencies
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.android.core.program.data.realm.entity.RealmProgram
import com.m360.android.core.utils.LocaleFinder
import com.m360.mobile.offline.util.CannotBeDeletedException
import com.m360.mobile.offline.util.IsDependencyException
import com.m360.mobile.offline.util.SharedContentException
import com.m360.android.core.utils.realm.RealmString
import com.m360.android.util.logger.Logger
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import java.util.Date
import javax.inject.Inject

class CourseRealmRepository @Inject constructor(
    private val accountRepository: AccountRepository,
    private val localeFinder: LocaleFinder
) {

    /**
     * Mapper used by store to build the database object from an ApiCourse and any stored copy.
     */
    private val courseMapper = CourseMapper(localeFinder)

    fun store(apiCourse: ApiCourse) {
        // The stored course for this id and language is detached with copyFromRealm so the mapper
        // can read its old values. When none exists, the mapper receives null.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmTransaction ->
                val course = apiCourse
                    .let { apiCourse -> getRealmCourse(apiCourse.id, realmTransaction) }
                    ?.let { realmTransaction.copyFromRealm(it) }
                // copyToRealmOrUpdate inserts a new record or overwrites the one with the same
                // primary key.
                realmTransaction.copyToRealmOrUpdate(courseMapper.toDBObject(apiCourse, course))
            }
        }
    }

    @Deprecated("Use OfflineRepository for course dependencies")
    fun storeOfflineDependencies(
        courseId: String?,
        dependencies: Dependencies,
        sharedMode: Boolean
    ) {
        // The course is matched on id only, not language. If none matches, nothing is written.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transaction ->
                transaction
                    .where(RealmCourse::class.java)
                    .equalTo("id", courseId)
                    .findFirst()
                    ?.let { realmCourse ->
                        realmCourse.mediaList = RealmList<RealmString>().apply {
                            // Each media id is copied into Realm as a RealmString within this
                            // transaction before being added to the new list, which replaces the
                            // old mediaList.
                            dependencies.mediaIds.forEach { media ->
                                val realmString = transaction.copyToRealm(RealmString(media))

                                add(realmString)
                            }
                        }

                        realmCourse.sharedModeFlag = sharedMode
                    }
            }
        }
    }

    /**
     * True when any course with this id, in any language, has downloaded set.
     */
    fun isOffline(id: String?): Boolean = Realm.getDefaultInstance().use { realm ->
        realm
            .where(RealmCourse::class.java)
            .equalTo("id", id)
            .equalTo("downloaded", true)
            .count() > 0
    }

    /**
     * The course is read for the current language and passed with its id to the state mapping
     * below.
     */
    fun getOfflineState(id: String): DownloadState = Realm.getDefaultInstance().use { realm ->
        id
            .let { getRealmCourse(id, realm) }
            .let { getOfflineState(it, id) }
    }

    /**
     * Maps a course to a DownloadState. Example: a course with canBeOffline true and no downloaded
     * copy gives DOWNLOADABLE.
     */
    private fun getOfflineState(
        course: RealmCourse?,
        id: String
    ): DownloadState = when {
        course == null -> DownloadState.UNKNOWN
        // isOffline opens a second instance and ignores language, so a downloaded copy in any
        // language yields DOWNLOADED.
        course.canBeOffline -> when (isOffline(id)) {
            true -> DownloadState.DOWNLOADED
            false -> DownloadState.DOWNLOADABLE
        }
        else -> DownloadState.NOT_DOWNLOADABLE
    }

    /**
     * Matches on id and downloaded only, so the first downloaded copy in any language is returned.
     */
    fun getOfflineCourse(id: String): Course? = Realm.getDefaultInstance().use { realm ->
        realm
            .where(RealmCourse::class.java)
            .equalTo("id", id)
            .equalTo("downloaded", true)
            .findFirst()
            ?.let { result -> CourseMapper(localeFinder).toModelObject(result) }
    }

    /**
     * Realm's contains on downloadedBy.val matches a course when any entry's val contains userId.
     */
    fun getOfflineCourses(userId: String?): List<Course> = Realm.getDefaultInstance().use { realm ->
        realm
            .where(RealmCourse::class.java)
            .equalTo("downloaded", true)
            .contains("downloadedBy.val", userId)
            .findAll()
            .let { result -> CourseMapper(localeFinder).toModelList(result) }
    }

    fun getOfflineCourses(ids: Array<String>): List<Course> {
        // An empty id array returns an empty list without opening Realm.
        return if (ids.isEmpty()) {
            ArrayList()
        } else {
            Realm.getDefaultInstance().use { realm ->
                realm
                    .where(RealmCourse::class.java)
                    .equalTo("downloaded", true)
                    .`in`("id", ids)
                    .findAll()
                    .let { result -> CourseMapper(localeFinder).toModelList(result) }
            }
        }
    }

    /**
     * Lists the ids of downloaded courses whose downloadedBy list holds no user.
     */
    fun getOfflineCoursesWithNoUser(): List<String> = Realm.getDefaultInstance().use { realm ->
        realm
            .where(RealmCourse::class.java)
            .equalTo("downloaded", true)
            .isEmpty("downloadedBy.val")
            .findAll()
            .map(RealmCourse::id)
    }

    /**
     * A null id returns null without querying.
     */
    fun getCourse(id: String?): Course? = Realm.getDefaultInstance().use { realm ->
        id
            ?.let { getRealmCourse(id, realm) }
            ?.let { result -> CourseMapper(localeFinder).toModelObject(result) }
    }

    /**
     * The course is read outside the transaction on the same instance and changed inside it. An
     * unknown id changes nothing.
     */
    fun setSharedModeFlag(id: String, sharedModeFlag: Boolean) {
        Realm.getDefaultInstance().use { realm ->
            getRealmCourse(id, realm)?.let { course ->
                realm.executeTransaction {
                    course.sharedModeFlag = sharedModeFlag
                }
            }
        }
    }

    /**
     * Only a record whose language equals the current language matches. Example: a course stored
     * only under "en" returns null while the current language is "fr".
     */
    private fun getRealmCourse(id: String, realm: Realm): RealmCourse? {
        val locale = localeFinder.getCurrentLanguage()
        return realm
            .where(RealmCourse::class.java)
            .equalTo("id", id)
            .equalTo("language", locale)
            .findFirst()
    }

    /**
     * Same lookup as setSharedModeFlag. An unknown id changes nothing.
     */
    fun setDownloaded(id: String, downloaded: Boolean) {
        Realm.getDefaultInstance().use { realm ->
            getRealmCourse(id, realm)?.let { course ->
                realm.executeTransaction {
                    course.downloaded = downloaded
                }
            }
        }
    }

    /**
     * Both steps run in one transaction. Example: the user is listed on downloaded courses A and
     * B, and accessibleCourses is [B, C]. A loses the user, B keeps them, and C gains them if
     * downloaded. A null or empty list removes the user from every downloaded course.
     */
    fun updateDownloadedCoursesAccess(currentUserId: String?, accessibleCourses: List<String>?) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r ->
                var courses =
                    r.where(RealmCourse::class.java)
                        .equalTo("downloaded", true)
                        .contains(
                            "downloadedBy.val",
                            currentUserId
                        )

                // not() negates only the following in clause, excluding courses the user may still
                // access.
                accessibleCourses?.takeIf(List<String>::isNotEmpty)?.let { userCourses ->
                    courses = courses.not().`in`("id", userCourses.toTypedArray())
                }

                courses.findAll().forEach { course ->
                    course.removeUserAccess(currentUserId)
                }

                // Courses already listing the user are skipped, so no duplicate entry is added.
                accessibleCourses?.takeIf(List<String>::isNotEmpty)?.let { userCourses ->
                    r.where(RealmCourse::class.java)
                        .`in`("id", userCourses.toTypedArray())
                        .equalTo("downloaded", true)
                        .not().contains(
                            "downloadedBy.val",
                            currentUserId
                        )
                        .findAll()
                        .forEach { course ->
                            course.addDownloadedBy(currentUserId)
                        }
                }
            }
        }
    }

    /**
     * The user is added only to the current-language record. An unknown id changes nothing.
     */
    fun addDownloadedBy(id: String, loggedUserId: String?) {
        Realm.getDefaultInstance().use { realm ->
            getRealmCourse(id, realm)?.let { course ->
                realm.executeTransaction { course.addDownloadedBy(loggedUserId) }
            }
        }
    }

    /**
     * The summary is mapped while the instance is still open.
     */
    fun getSummarizedCourse(id: String): SummarizedCourse? = Realm.getDefaultInstance().use { realm ->
        getRealmCourse(id, realm)?.let(RealmCourseToSummarizedCourseMapper()::map)
    }

    /**
     * Overwrites only the listed fields. A null duration clears courseDurationInMin, and progress
     * is set to objects newly created in this transaction.
     */
    fun updateSummarizedCourse(summarizedCourse: SummarizedCourse) {
        Realm.getDefaultInstance().use { realm ->
            getRealmCourse(summarizedCourse.id, realm)?.let { course ->
                realm.executeTransaction { r ->
                    course.apply {
                        this.name = summarizedCourse.name
                        this.description = summarizedCourse.description
                        this.mobileFriendly = summarizedCourse.mobileFriendly
                        this.courseDurationInMin = summarizedCourse.duration?.value
                        this.progress = getRealmCourseProgress(
                            r,
                            summarizedCourse.courseProgress
                        )
                    }
                }
            }
        }
    }

    /**
     * Must run inside a transaction because it uses createObject. Null progress gives null.
     * Otherwise one RealmInSessionProgress is created per session key. Example: inSession {s1 →
     * 40} gives one entry with sessionId s1 and progress 40, wrapped in a new RealmCourseProgress
     * carrying open.
     */
    private fun getRealmCourseProgress(
        realm: Realm,
        courseProgress: CourseProgress?
    ): RealmCourseProgress? = when (courseProgress) {
        null -> null
        else -> {
            RealmList<RealmInSessionProgress>().apply {
                courseProgress.inSession.keys
                    .map { sessionId ->
                        realm.createObject(RealmInSessionProgress::class.java)
                            .let {
                                it.apply {
                                    this.sessionId = sessionId
                                    this.progress = courseProgress.inSession.getValue(sessionId).toInt()
                                }
                            }
                    }
                    .forEach { realmInSessionProgress ->
                        add(realmInSessionProgress)
                    }
            }.let { realmInSessionProgress ->
                realm.createObject(RealmCourseProgress::class.java)
                    .let {
                        it.apply {
                            this.open = courseProgress.open
                            this.inSession = realmInSessionProgress
                        }
                    }
            }
        }
    }

    /**
     * Either returns true or throws: NoSuchElementException for a null course,
     * SharedContentException in shared mode, IsDependencyException when a program depends on the
     * course.
     */
    @Throws(NoSuchElementException::class, CannotBeDeletedException::class)
    private fun canBeDeleted(
        course: RealmCourse?,
        realm: Realm
    ): Boolean =
        course?.let {
            // Trigger an error if the current course is in shared mode enable
            if (course.sharedModeFlag && accountRepository.isSharedModeActivated) {
                Logger.e(this, "Course cannot be deleted (Shared Layout)")
                throw SharedContentException()
            }

            // Counts downloaded programs that list this course id as a dependency and whose
            // endDate is after now.
            val isADependencyForAnOngoingProgram =
                realm
                    .where(RealmProgram::class.java)
                    .equalTo("downloaded", true)
                    .greaterThan("endDate", Date(System.currentTimeMillis()))
                    .contains(RealmProgram.ARG_COURSE_DEPENDENCY_IDS, course.id)
                    .count()

            if (isADependencyForAnOngoingProgram > 0) {
                Logger.e(this, "Course cannot be deleted (Dependency)")
                throw IsDependencyException()
            }
            true
        } ?: throw NoSuchElementException()

    /**
     * canBeDeleted never yields false, so takeIf passes whenever no exception is thrown. Media ids
     * and element ids are collected into one list, which is returned after the record is deleted.
     */
    @Deprecated("Use DeleteOfflineCourse ")
    @Throws(NoSuchElementException::class, CannotBeDeletedException::class)
    fun deleteFromRealm(id: String): List<String>? = Realm.getDefaultInstance().use { realm ->
        getRealmCourse(id, realm)
            .let { course -> Pair(course, canBeDeleted(course, realm)) }
            .takeIf { it.second }
            ?.let { it.first }
            ?.let { course ->
                val deletions = course.mediaList.map { it.value }.toMutableList()
                // A null elements list adds no ids.
                course.elements?.forEach { deletions.add(it.id) }
                // Ids are gathered before this step because a deleted Realm object can no longer
                // be read.
                realm.executeTransaction {
                    RealmObject.deleteFromRealm(course)
                }
                deletions
            }
    }

    /**
     * Unlike setDownloaded, the lookup runs on the transaction's own instance, and the flag is
     * written in the same transaction.
     */
    fun setOffline(id: String, isOffline: Boolean) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { localRealm ->
                getRealmCourse(id = id, realm = localRealm)?.let { course ->
                    course.downloaded = isOffline
                }
            }
        }
    }
}
