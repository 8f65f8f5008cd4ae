/*
 * Checks that a SCORM attempt row written by insert reads back equal, field by field, when fetched
 * with get by its id from an in-memory database.
 */
package com.m360.mobile.database.scorm

import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.m360.mobile.database.M360Database
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScormAttemptQueriesTest {
    @Test
    fun insertedAttemptReadsBackWithItsUserId() {
        val driver = AndroidSqliteDriver(M360Database.schema, ApplicationProvider.getApplicationContext(), null)
        val queries = ScormAttemptQueries(driver)
        // The last field, u1, is the user id named in the test. executeAsOne below also fails if
        // get finds no row or more than one.
        val attempt = DbScormAttempt("a1", "s1", null, null, "c1", false, null, 40L, "{}", null, "Intro", "Ann", "1.2", "u1")
        queries.insert(attempt)

        assertEquals(attempt, queries.get("a1").executeAsOne())
    }
}
