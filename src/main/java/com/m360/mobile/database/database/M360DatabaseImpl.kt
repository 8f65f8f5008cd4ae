/*
 * Exposes the database schema and a factory as extension members on the M360Database class
 * reference, and both delegate to M360DatabaseImpl. Callers reach them through
 * M360Database::class, so the concrete implementation stays behind the interface.
 */
package com.m360.mobile.database.database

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
import com.m360.mobile.database.offline.DbSharedModeSession
import com.m360.mobile.database.path.DbPath
import com.m360.mobile.database.path.DbPathTracking
import com.m360.mobile.database.workspace.DbPathWorkspace
import com.m360.mobile.database.workspace.DbSessionWorkspace

import kotlin.reflect.KClass

/**
 * Returns the shared Schema object of M360DatabaseImpl. The QueryResult.Value<Unit> type means
 * schema creation and migration complete synchronously instead of returning an async result.
 */
val KClass<M360Database>.schema: SqlSchema<QueryResult.Value<Unit>>
    get() = M360DatabaseImpl.Schema

/**
 * Hands the driver and one column adapter per table straight to M360DatabaseImpl. Arguments are
 * passed by position, so their order here must match the constructor's parameter order. Each
 * adapter converts table columns whose Kotlin type differs from the stored SQL type, such as
 * DbSharedModeSession's lists stored as strings.
 */
fun KClass<M360Database>.newInstance(
    driver: SqlDriver,
    DbAccountUserAdapter: DbAccountUser.Adapter,
    DbAttemptAdapter: DbAttempt.Adapter,
    DbClassroomSlotAdapter: DbClassroomSlot.Adapter,
    DbCorrectionAdapter: DbCorrection.Adapter,
    DbCourseAdapter: DbCourse.Adapter,
    DbGapCorrectionAdapter: DbGapCorrection.Adapter,
    DbGroupAdapter: DbGroup.Adapter,
    DbMediaAdapter: DbMedia.Adapter,
    DbOfflineContentAdapter: DbOfflineContent.Adapter,
    DbPathAdapter: DbPath.Adapter,
    DbPathTrackingAdapter: DbPathTracking.Adapter,
    DbPathWorkspaceAdapter: DbPathWorkspace.Adapter,
    DbQuestionAdapter: DbQuestion.Adapter,
    DbSessionWorkspaceAdapter: DbSessionWorkspace.Adapter,
    DbSharedModeContentsAdapter: DbSharedModeContents.Adapter,
    DbSharedModeCourseAdapter: DbSharedModeCourse.Adapter,
    DbSharedModeSessionAdapter: DbSharedModeSession.Adapter,
    DbUserAnswerAdapter: DbUserAnswer.Adapter
): M360Database = M360DatabaseImpl(
    driver,
    DbAccountUserAdapter,
    DbAttemptAdapter,
    DbClassroomSlotAdapter,
    DbCorrectionAdapter,
    DbCourseAdapter,
    DbGapCorrectionAdapter,
    DbGroupAdapter,
    DbMediaAdapter,
    DbOfflineContentAdapter,
    DbPathAdapter,
    DbPathTrackingAdapter,
    DbPathWorkspaceAdapter,
    DbQuestionAdapter,
    DbSessionWorkspaceAdapter,
    DbSharedModeContentsAdapter,
    DbSharedModeCourseAdapter,
    DbSharedModeSessionAdapter,
    DbUserAnswerAdapter
)
