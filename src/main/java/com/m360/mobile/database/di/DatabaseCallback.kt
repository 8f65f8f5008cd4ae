/*
 * Builds the SQLDelight Android driver callback, which passes the schema and any migration
 * callbacks to the base class and turns on SQLite foreign-key enforcement.
 */
package com.m360.mobile.database.di

import androidx.sqlite.db.SupportSQLiteDatabase

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

import kotlin.Unit

class DatabaseCallback(
    schema: SqlSchema<QueryResult.Value<Unit>>,
    vararg migrateCallbacks: AfterVersion,
) : AndroidSqliteDriver.Callback(schema, *migrateCallbacks) {
    override fun onConfigure(db: SupportSQLiteDatabase) {
        // Android runs onConfigure before create, upgrade and open, so the constraints also apply
        // during migrations.
        db.setForeignKeyConstraintsEnabled(true)
    }
}
