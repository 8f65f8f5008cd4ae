/*
 * Checks when PlayerSocialVisibilityHelper shows social actions for a course element. The
 * repository is a JDK proxy that returns a fixed value from any method named getCourse… and
 * rejects every other method, so each test controls what loading the course gives back.
 */
package com.m360.mobile.player.courseplayer.core.interactor.helper

import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PlayerSocialVisibilityHelperTest {

    // Only getCourse may be reached; it answers with the given result.
    private fun helper(course: Either<Course, Throwable>?) = PlayerSocialVisibilityHelper(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CourseRepository::class.java)) { _, method, _ ->
            check(method.name.startsWith("getCourse")) { method.name }
            // The value is returned as it stands, which includes null for the tests that expect no
            // loading at all.
            course
        } as CourseRepository,
    )

    @Test
    fun pollsAndClosedAttemptModesHideSocialActionsWithoutLoadingTheCourse() = runBlocking {
        // A poll hides social actions even when the last flag is true, and this happens before any
        // course is loaded.
        assertFalse(helper(null).isSocialActionsEnabled(Id("c"), CourseElementType.POLL, true))
        // A question with the last flag false is also hidden without loading the course.
        assertFalse(helper(null).isSocialActionsEnabled(Id("c"), CourseElementType.QUESTION, false))
    }

    @Test
    fun aCourseThatCannotBeLoadedKeepsSocialActions() = runBlocking {
        // When the course fails to load, a media element keeps its social actions rather than
        // losing them.
        assertTrue(helper(Failure(IllegalStateException())).isSocialActionsEnabled(Id("c"), CourseElementType.MEDIA, true))
    }
}
