/*
 * Registers a Koin singleton M360Database backed by an Android SQLite driver, using the
 * foreign-key callback with no migration callbacks.
 */
@file:JvmName("DatabaseFactoryKt")

package com.m360.mobile.database.di

import app.cash.sqldelight.driver.android.AndroidSqliteDriver

import com.m360.mobile.database.M360Database

import org.koin.core.module.Module

fun Module.databaseFactory() {
    // Koin creates the driver and database once per container, and get() needs an Android Context
    // to be registered.
    single {
        getM360Database(
            AndroidSqliteDriver(
                schema = M360Database.schema,
                context = get(),
                callback =
                    DatabaseCallback(
                        M360Database.schema,
                    ),
                name = "M360Database",
                // 100 MiB cursor window
                windowSizeBytes = 104857600L,
            ),
        )
    }
}
