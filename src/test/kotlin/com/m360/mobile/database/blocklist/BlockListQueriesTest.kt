/*
 * Checks that block-list rows are kept per user in an in-memory database. Inserting the same
 * entity twice for one user leaves a single row. Clearing one user's list leaves other users' rows
 * in place.
 */
package com.m360.mobile.database.blocklist

import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.m360.mobile.database.M360Database
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlockListQueriesTest {

    /**
     * JUnit builds a new instance for each test, and each instance gets its own unnamed in-memory
     * driver, so rows never carry over between tests.
     */
    private val queries = BlockListQueries(
        AndroidSqliteDriver(M360Database.schema, ApplicationProvider.getApplicationContext(), null),
    )

    @Test
    fun blockListIsKeptPerUserAndClearedPerUser() {
        queries.insert("post1", "alice")
        queries.insert("post1", "alice")
        queries.insert("post2", "alice")
        queries.insert("post1", "bob")

        // The list is sorted because the query's row order is not part of the check; the repeated
        // post1 insert appears only once.
        assertEquals(listOf("post1", "post2"), queries.getBlockList("alice").executeAsList().map { it.entityId }.sorted())

        queries.clear("alice")

        assertEquals(emptyList<String>(), queries.getBlockList("alice").executeAsList().map { it.entityId })
        assertEquals(listOf("post1"), queries.getBlockList("bob").executeAsList().map { it.entityId })
    }
}
