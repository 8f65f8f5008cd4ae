package com.m360.android.core.course.core.boundary

import com.m360.android.core.course.core.entity.Course
import com.m360.android.core.course.core.entity.SummarizedCourse
import com.m360.android.core.offline.core.entity.Dependencies
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.offline.util.CannotBeDeletedException
import org.joda.time.Duration
import java.io.IOException
import java.util.NoSuchElementException

/**
 * Contract for reading and storing courses, their summaries, their visibility and their offline
 * download state. Two pairs of overloads exist: the List forms return plain values, while the Set
 * forms return a Result per id, so one failing course does not hide the others.
 */
interface CourseRepository {

    /**
     * Retrieves the offline courses with the given ids.
     *
     */
    fun getOfflineCourses(courseId: Set<String>): List<Course>

    /**
     * Stores the offline dependencies of a course.
     *
     * @param courseId The id of the course.
     *
     * @param dependencies The dependencies of the course.
     *
     * @param sharedMode A boolean indicating if the course is stored in shared mode.
     *
     */
    fun storeOfflineDependencies(courseId: String, dependencies: Dependencies,
        sharedMode: Boolean)

    /**
     * Lists the offline courses with no user.
     *
     * @return A list containing offline course ids.
     */
    fun getOfflineCoursesWithNoUser(): List<String>

    /**
     * Returns the course designed to be played offline.
     *
     * @param id The id of the course to play.
     *
     * @return The course to play offline.
     */
    fun getOfflineCourse(id: String): Course

    /**
     * Sets the shared mode flag to true or false.
     *
     * @param id The id whose shared mode flag we want to modify.
     *
     * @param sharedModeFlag A boolean containing "true" or "false".
     */
    fun setSharedModeFlag(id: String, sharedModeFlag: Boolean)

    /**
     * Permits to add the id of the current user to the list "downloadedBy" of a course.
     * @param courseId the course to add a user to.
     * @param loggedUserId the id of the user to add.
     */
    fun addDownloadedBy(courseId: String, loggedUserId: String)

    /**
     * Updates the access to the offline courses.
     * @param currentUserId the id of the current user.
     * @param accessibleCourses the ids of the courses which are still accessible.
     */
    fun updateOfflineCoursesAccess(currentUserId: String, accessibleCourses: List<String>)

    /**
     * Returns the offline courses of the given user.
     * @param userId the id of the user.
     */
    fun getOfflineCourses(userId: String): List<Course>

    @Throws(IOException:: class)
    /**
     * Returns, for each course id, a boolean indicating if the course is visible.
     *
     * @param ids The ids of the courses to analyze.
     *
     * @return A map of course ids to their visibility.
     */
    fun getCoursesVisibility(ids: List<String>): Map<String, Boolean>

    /**
     * Returns the course associated with the given id if available.
     *
     * @param id The id of the course.
     *
     * @param forceRefresh A boolean indicating if the function should fetch fresh content on the remote platform.
     *
     * @return The course.
     */
    fun getCourse(
        id: String,
        forceRefresh: Boolean): Course

    /**
     * Returns a summarized version of the desired courses.
     *
     * @param ids ids of the courses to fetch
     * @param forceRefresh [Boolean] indicating if the function should fetch fresh content on the remote platform
     *
     * @return a map of course ids to summarized courses
     */
    fun getCoursesSummary(
        ids: List<String>,
        forceRefresh: Boolean,
    ): Map<String, SummarizedCourse>

    /**
     * The deprecation message names DeleteOfflineCourse as the replacement. The annotations come
     * before the KDoc here too, and the returned list of strings is not described.
     */
    @Deprecated("Use DeleteOfflineCourse")
    /**
     * Deletes the course from the repository.
     *
     * @param id The id of the course to delete.
     *
     * @throws NoSuchElementException if a course is not found in the repository.
     *
     * @throws CannotBeDeletedException if a course cannot be deleted.
     */
    @Throws(NoSuchElementException::class, CannotBeDeletedException::class)
    fun delete(id: String): List<String>

    /**
     * Gets the summaries of the courses.
     * @param ids list of course ids.
     * @param freshness [Duration] which defines how old the local course summary can be.
     */
    fun getCoursesSummary(ids: Set<String>, freshness: Duration): Map<String, Result<SummarizedCourse>>

    /**
     * Gets the visibility of each course, wrapped in a [Result].
     * @param ids list of course ids.
     */
    fun getCoursesVisibility(ids: Set<String>): Map<String, Result<Boolean>>

    /**
     * Returns the download state of the course.
     * @param id of the course to get
     * @see isOffline
     */
    fun getOfflineState(id: String): DownloadState

    /**
     * Returns whether the course is offline.
     * @param id of the course to get
     */
    fun isOffline(id: String) : Boolean

    /**
     * Marks the course as downloaded or not.
     * @param id of the course to edit
     * @param downloaded [Boolean] value
     */
    fun setDownloaded(id: String, downloaded: Boolean)

    /**
    * Marks the course as offline or not.
    * @param id of the course to edit
    * @param isOffline [Boolean] value
    */
    fun setOffline(id: String, isOffline: Boolean)
}
