/*
 * Checks the generated user queries against an in-memory Android SQLite database run under
 * Robolectric. Inserting a row whose id already exists replaces that row instead of adding a
 * second one. getUsers returns only the rows whose ids are in the list it is given.
 */
package com.m360.mobile.database

import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.m360.mobile.database.user.DbUser
import com.m360.mobile.database.user.UserQueries
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserQueriesTest {
    @Test
    fun insertReplacesTheRowOfTheSameIdAndGetUsersReadsItBack() {
        val driver = AndroidSqliteDriver(M360Database.schema, ApplicationProvider.getApplicationContext(), null)
        val queries = UserQueries(driver)
        val user = DbUser("u1", "Ann", "ann@example.com", null, "Ann", "Lee", null, null, null, null, null, 5L, 10L, false)
        queries.insert(user)
        // This second insert with id u1 must replace the first one, so the read below expects
        // exactly one row, carrying the changed name and invite flag.
        queries.insert(user.copy(name = "Ann Lee", isInvited = true))
        queries.insert(user.copy(id = "u2"))

        assertEquals(listOf(user.copy(name = "Ann Lee", isInvited = true)), queries.getUsers(listOf("u1")).executeAsList())
        // u3 was never inserted, so it is simply absent from the result, with no error and no
        // empty row in its place.
        assertEquals(setOf("u1", "u2"), queries.getUsers(listOf("u1", "u2", "u3")).executeAsList().map { it.id }.toSet())
    }
}
