/*
 * Builds the offline catalog for the signed-in user from locally stored programs and courses. load
 * gets the account user, fetches both lists, resolves all their authors in a single user lookup,
 * then maps each training whose author was found into a CatalogTraining, programs first. Failed
 * lookups lead to empty lists instead of exceptions.
 */
package com.m360.android.catalog.data.cache

import com.m360.android.catalog.core.entity.CatalogTraining
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.course.core.entity.Course
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.training.core.entity.Skill
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import com.m360.android.offline.sync.core.interactor.util.GetOfflineCatalogCourses
import com.m360.android.offline.sync.core.interactor.util.GetOfflineCatalogPrograms
import com.m360.mobile.util.extensions.combine
import org.joda.time.Duration
import javax.inject.Inject

class LoadCatalogOffline @Inject constructor(
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val getOfflineCatalogPrograms: GetOfflineCatalogPrograms,
    private val getOfflineCatalogCourses: GetOfflineCatalogCourses,
) {
    /**
     * Returns an empty list when the account user cannot be obtained.
     */
    suspend fun load(): List<CatalogTraining> {
        return accountRepository
            .getAccountUser()
            .map { user ->
                val programs = getOfflineCatalogPrograms.get(user.id, user.companyId).getOrElse { emptyList() }
                // Each fetch falls back to an empty list on its own, so a failing course fetch
                // still keeps the programs.
                val courses = getOfflineCatalogCourses.get(user.id, user.companyId).getOrElse { emptyList() }

                val authors = getAuthors(programs, courses)

                // Only keep trainings whose author could be resolved
                val programTrainings =
                    programs
                        .filter { authors.containsKey(it.author) }
                        .map { mapProgramToCatalogTraining(it, authors) }
                val courseTrainings =
                    courses
                        .filter { authors.containsKey(it.author) }
                        .map { mapCourseToCatalogTraining(it, authors) }
                // Programs come before courses, and each keeps the order in which it was fetched.
                programTrainings + courseTrainings
            }.getOrElse { emptyList() }
    }

    private fun getAuthors(
        programs: List<Program>,
        courses: List<Course>,
    ): Map<String, User> {
        val authorIds =
            (programs.mapNotNull { it.author } + courses.mapNotNull { it.author })
                .toSet()
        // The set merges duplicate author ids, so each user is requested once, with a one-day
        // freshness window. If the lookup fails, the map is empty and the filters in load drop
        // every training.
        return userRepository.getUsers(authorIds, Duration.standardDays(1)).combine().getOrDefault(emptyMap())
    }

    private fun mapProgramToCatalogTraining(
        program: Program,
        authors: Map<String, User>,
    ): CatalogTraining {
        // getValue throws on a missing key, and the author filter in load keeps only programs
        // whose author is in the map. The duration is converted to the core training type: its
        // value is truncated by toInt and its unit is matched by enum constant name.
        return CatalogTraining(
            id = program.id,
            trainingType = CatalogTraining.Type.PROGRAM,
            name = program.name,
            author = authors.getValue(program.author),
            skills = program.skills.mapNotNull(Skill::id),
            duration = program.duration?.let { com.m360.android.core.training.core.entity.Duration(it.value.toInt(), com.m360.android.core.training.core.entity.DurationUnit.valueOf(it.unit.name)) },
            isMobileFriendly = true,
            externalContent = null,
            libraryImage = null,
        )
    }

    private fun mapCourseToCatalogTraining(
        course: Course,
        authors: Map<String, User>,
    ): CatalogTraining {
        // A missing name becomes an empty string, a missing skill list becomes empty, and skills
        // without an id are dropped.
        return CatalogTraining(
            id = course.id,
            trainingType = CatalogTraining.Type.COURSE,
            name = course.name.orEmpty(),
            author = authors.getValue(course.author.orEmpty()),
            skills = course.skills.orEmpty().mapNotNull(Skill::id),
            duration = course.duration,
            isMobileFriendly = course.mobileFriendly,
            externalContent = course.externalContent,
            libraryImage = null,
        )
    }
}
