/*
 * These extensions on the KClass of M360Database give callers the schema and a new database
 * instance without naming M360DatabaseImpl, which is internal to this package. The JvmName
 * annotation fixes the JVM class name that holds these top-level members. The schema type
 * QueryResult.Value<Unit> marks it as a synchronous SQLDelight schema, so creating and migrating
 * it does not suspend.
 */
@file:JvmName("M360DatabaseImplKt")

package com.m360.mobile.database.shared

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.m360.mobile.database.M360Database
import com.m360.mobile.database.account.DbAccountUser
import com.m360.mobile.database.attempt.DbAttempt
import com.m360.mobile.database.attempt.DbUserAnswer
import com.m360.mobile.database.classroom.DbClassroomSlot
import com.m360.mobile.database.course.DbCorrection
import com.m360.mobile.database.course.DbCourse
import com.m360.mobile.database.course.DbGapCorrection
import com.m360.mobile.database.course.DbQuestion
import com.m360.mobile.database.group.DbGroup
import com.m360.mobile.database.media.DbMedia
import com.m360.mobile.database.offline.DbOfflineContent
import com.m360.mobile.database.offline.DbSharedModeContents
import com.m360.mobile.database.offline.DbSharedModeCourse
import com.m360.mobile.database.path.DbPath
import com.m360.mobile.database.path.DbPathTracking
import com.m360.mobile.database.workspace.DbHistory
import com.m360.mobile.database.workspace.DbSessionWorkspace
import com.m360.mobile.database.workspace.DbWorkspace

import kotlin.Unit
import kotlin.reflect.KClass

/**
 * Returns the single Schema object of M360DatabaseImpl, so every read of this property yields the
 * same schema rather than a new one.
 */
internal val KClass<M360Database>.schema: SqlSchema<QueryResult.Value<Unit>>
    get() = M360DatabaseImpl.Schema

/**
 * Builds the database by passing the driver and one adapter per table to M360DatabaseImpl in this
 * exact order. Each adapter converts that table's custom column types, so all of them must be
 * supplied even when a caller reads only a few tables.
 */
internal fun KClass<M360Database>.newInstance(
    driver: SqlDriver,
    DbAccountUserAdapter: DbAccountUser.Adapter,
    DbAttemptAdapter: DbAttempt.Adapter,
    DbClassroomSlotAdapter: DbClassroomSlot.Adapter,
    DbCorrectionAdapter: DbCorrection.Adapter,
    DbCourseAdapter: DbCourse.Adapter,
    DbGapCorrectionAdapter: DbGapCorrection.Adapter,
    DbGroupAdapter: DbGroup.Adapter,
    DbHistoryAdapter: DbHistory.Adapter,
    DbMediaAdapter: DbMedia.Adapter,
    DbOfflineContentAdapter: DbOfflineContent.Adapter,
    DbPathAdapter: DbPath.Adapter,
    DbPathTrackingAdapter: DbPathTracking.Adapter,
    DbQuestionAdapter: DbQuestion.Adapter,
    DbSessionWorkspaceAdapter: DbSessionWorkspace.Adapter,
    DbSharedModeContentsAdapter: DbSharedModeContents.Adapter,
    DbSharedModeCourseAdapter: DbSharedModeCourse.Adapter,
    DbUserAnswerAdapter: DbUserAnswer.Adapter,
    DbWorkspaceAdapter: DbWorkspace.Adapter,
): M360Database = M360DatabaseImpl(
    driver,
    DbAccountUserAdapter,
    DbAttemptAdapter,
    DbClassroomSlotAdapter,
    DbCorrectionAdapter,
    DbCourseAdapter,
    DbGapCorrectionAdapter,
    DbGroupAdapter,
    DbHistoryAdapter,
    DbMediaAdapter,
    DbOfflineContentAdapter,
    DbPathAdapter,
    DbPathTrackingAdapter,
    DbQuestionAdapter,
    DbSessionWorkspaceAdapter,
    DbSharedModeContentsAdapter,
    DbSharedModeCourseAdapter,
    DbUserAnswerAdapter,
    DbWorkspaceAdapter,
)
