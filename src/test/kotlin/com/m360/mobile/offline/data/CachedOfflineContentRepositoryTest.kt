/*
 * Checks two offline content rules. CachedOfflineContentRepository is expected to count an id as a
 * dependency only when some stored content lists it among its dependencies, and a failed read of
 * the stored contents means no dependency at all. Dependencies.getDependenciesCount is expected to
 * count Rustici course content as one more dependency.
 */
package com.m360.mobile.offline.data

import com.m360.mobile.offline.core.entity.Dependencies
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.offline.data.database.OfflineContentDao
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CachedOfflineContentRepositoryTest {

    /**
     * A DAO whose getAll returns the given result; get always fails, while store and remove always
     * succeed.
     */
    private class Dao(private val contents: Either<List<OfflineContent>, Throwable>) : OfflineContentDao {
        override fun getAll() = contents
        override fun get(id: String): Either<OfflineContent, Throwable> = Failure(NoSuchElementException(id))
        override fun store(content: OfflineContent): Either<Unit, Throwable> = Success(Unit)
        override fun remove(id: String): Either<Unit, Throwable> = Success(Unit)
    }

    @Test
    fun anIdIsADependencyWhenStoredContentListsIt() {
        val course = OfflineContent(
            id = "course1",
            type = OfflineContent.Type.COURSE,
            dependencies = mapOf(OfflineContent.Type.ELEMENT to listOf("media1")),
            downloadedBy = emptyList(),
        )
        val repository = CachedOfflineContentRepository(Dao(Success(listOf(course))))

        assertTrue(repository.isDependency("media1"))
        // The content's own id is not a dependency of itself.
        assertFalse(repository.isDependency("course1"))
        // A DAO read failure is expected to give false rather than throw.
        assertFalse(CachedOfflineContentRepository(Dao(Failure(IllegalStateException()))).isDependency("media1"))
    }

    @Test
    fun rusticiContentCountsOneMoreDependency() {
        val dependencies = Dependencies().apply {
            mediaIds.addAll(listOf("m1", "m2"))
            // With two media ids alone the count is 2; adding these Rustici entries raises the
            // expected count to 5.
            rusticiCourseContentIds.addAll(listOf("rustici_c1", "rustici_c1"))
        }

        assertEquals(5, dependencies.getDependenciesCount())
        assertEquals(2, Dependencies().apply { mediaIds.addAll(listOf("m1", "m2")) }.getDependenciesCount())
    }
}
