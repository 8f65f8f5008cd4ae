package com.m360.mobile.database.blocklist

import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlockListQueriesTest {

    private val driver = AndroidSqliteDriver(
        schema = object : app.cash.sqldelight.db.SqlSchema<app.cash.sqldelight.db.QueryResult.Value<Unit>> {
            override val version = 1L
            override fun create(driver: app.cash.sqldelight.db.SqlDriver) = driver.execute(
                null,
                "CREATE TABLE DbBlockList (entityId TEXT NOT NULL, userId TEXT NOT NULL, PRIMARY KEY (entityId, userId))",
                0,
            ).let { app.cash.sqldelight.db.QueryResult.Unit }
            override fun migrate(
                driver: app.cash.sqldelight.db.SqlDriver,
                oldVersion: Long,
                newVersion: Long,
                vararg callbacks: app.cash.sqldelight.db.AfterVersion,
            ) = app.cash.sqldelight.db.QueryResult.Unit
        },
        context = ApplicationProvider.getApplicationContext(),
        name = null,
    )
    private val queries = BlockListQueries(driver)

    @Test
    fun blockListIsKeptPerUserAndClearedPerUser() {
        queries.insert("post1", "alice")
        queries.insert("post1", "alice")
        queries.insert("post2", "alice")
        queries.insert("post1", "bob")

        assertEquals(listOf("post1", "post2"), queries.getBlockList("alice").executeAsList().map { it.entityId }.sorted())

        queries.clear("alice")

        assertEquals(emptyList<String>(), queries.getBlockList("alice").executeAsList().map { it.entityId })
        assertEquals(listOf("post1"), queries.getBlockList("bob").executeAsList().map { it.entityId })
    }
}
