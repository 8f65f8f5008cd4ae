/*
 * Koin module that registers the database through databaseFactory, SqlDelight-backed
 * implementations of four DAO interfaces, and a column adapter between string sets and strings.
 * Each entry is a factory, so every injection builds a new instance, and each DAO wraps the
 * database resolved by get().
 */
package com.m360.mobile.database.di

import com.m360.mobile.achievements.data.dao.AchievementsDao
import com.m360.mobile.database.achievements.SqlDelightAchievementsDao
import com.m360.mobile.database.user.SqlDelightUserDao
import com.m360.mobile.database.util.DBSetAdapter
import com.m360.mobile.database.workspace.SqlDelightPathWorkspaceDao
import com.m360.mobile.database.workspace.SqlDelightSessionWorkspaceDao
import com.m360.mobile.user.data.UserDao
import com.m360.mobile.workspace.data.PathWorkspaceDao
import com.m360.mobile.workspace.data.SessionWorkspaceDao
import com.squareup.sqldelight.ColumnAdapter
import org.koin.dsl.module

/**
 * Explicit type arguments bind each factory to its interface, so callers resolve it by the
 * interface type.
 */
@Suppress("RemoveExplicitTypeArguments")
val databaseModule = module {
  databaseFactory()

  factory<AchievementsDao> { SqlDelightAchievementsDao(database = get()) }

  factory<UserDao> { SqlDelightUserDao(database = get()) }

  factory<SessionWorkspaceDao> { SqlDelightSessionWorkspaceDao(database = get()) }

  factory<PathWorkspaceDao> { SqlDelightPathWorkspaceDao(database = get()) }

  // region Column adapters

  factory<ColumnAdapter<Set<String>, String>> { DBSetAdapter() }

  // endregion
}
