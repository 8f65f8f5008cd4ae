/*
 * Declares the app's SQLDelight database: one object that exposes forty-one query-group properties
 * and, as a Transacter, can run their statements inside one transaction. The companion exposes the
 * schema and an invoke factory, both delegating to KClass extensions in the shared package, so
 * callers write M360Database(driver, ...) as if calling a constructor. Building an instance needs
 * one SqlDriver plus an Adapter for each listed row type, which converts that type's custom
 * columns. The schema is reached without an instance, so its tables can be created or migrated on
 * a driver before any instance exists.
 */
package com.m360.mobile.database

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.m360.mobile.database.account.AccountUserQueries
import com.m360.mobile.database.account.DbAccountUser
import com.m360.mobile.database.achievements.AchievementQueries
import com.m360.mobile.database.attachment.AttachmentQueries
import com.m360.mobile.database.attempt.AttemptOptionsQueries
import com.m360.mobile.database.attempt.AttemptQueries
import com.m360.mobile.database.attempt.CourseContextQueries
import com.m360.mobile.database.attempt.CourseElementSummaryQueries
import com.m360.mobile.database.attempt.DbAttempt
import com.m360.mobile.database.attempt.DbUserAnswer
import com.m360.mobile.database.attempt.UserAnswerQueries
import com.m360.mobile.database.blocklist.BlockListQueries
import com.m360.mobile.database.certificate.CertificateOutlineQueries
import com.m360.mobile.database.certificate.CertificationQueries
import com.m360.mobile.database.certificate.CertificationSummaryQueries
import com.m360.mobile.database.classroom.ClassroomSlotQueries
import com.m360.mobile.database.classroom.DbClassroomSlot
import com.m360.mobile.database.company.CompanyQueries
import com.m360.mobile.database.course.CorrectionQueries
import com.m360.mobile.database.course.CourseOfflineCapabilityQueries
import com.m360.mobile.database.course.CourseQueries
import com.m360.mobile.database.course.DbCorrection
import com.m360.mobile.database.course.DbCourse
import com.m360.mobile.database.course.DbGapCorrection
import com.m360.mobile.database.course.DbQuestion
import com.m360.mobile.database.course.GapCorrectionQueries
import com.m360.mobile.database.course.QuestionQueries
import com.m360.mobile.database.course.SheetQueries
import com.m360.mobile.database.group.DbGroup
import com.m360.mobile.database.group.GroupQueries
import com.m360.mobile.database.media.DbMedia
import com.m360.mobile.database.media.MediaQueries
import com.m360.mobile.database.offline.DbOfflineContent
import com.m360.mobile.database.offline.DbSharedModeContents
import com.m360.mobile.database.offline.DbSharedModeCourse
import com.m360.mobile.database.offline.OfflineContentQueries
import com.m360.mobile.database.offline.SharedModeContentsQueries
import com.m360.mobile.database.offline.SharedModeCourseQueries
import com.m360.mobile.database.path.DbPath
import com.m360.mobile.database.path.DbPathTracking
import com.m360.mobile.database.path.PathQueries
import com.m360.mobile.database.path.PathRequirementQueries
import com.m360.mobile.database.path.PathSessionQueries
import com.m360.mobile.database.path.PathSessionTranslationQueries
import com.m360.mobile.database.path.PathStepQueries
import com.m360.mobile.database.path.PathStepTrackingQueries
import com.m360.mobile.database.path.PathTrackingQueries
import com.m360.mobile.database.path.PathTranslationQueries
import com.m360.mobile.database.rustici.DbRusticiCourseQueries
import com.m360.mobile.database.rustici.DbRusticiPlayerQueries
import com.m360.mobile.database.scorm.ScormAttemptQueries
import com.m360.mobile.database.scorm.ScormAttemptTemplateQueries
import com.m360.mobile.database.shared.newInstance
import com.m360.mobile.database.shared.schema
import com.m360.mobile.database.user.UserQueries
import com.m360.mobile.database.workspace.DbHistory
import com.m360.mobile.database.workspace.DbSessionWorkspace
import com.m360.mobile.database.workspace.DbWorkspace
import com.m360.mobile.database.workspace.HistoryQueries
import com.m360.mobile.database.workspace.SessionWorkspaceQueries
import com.m360.mobile.database.workspace.WorkspaceQueries

import kotlin.Unit

/**
 * Extending Transacter gives transaction and transactionWithResult blocks. Every query group here
 * comes from the one driver passed to invoke, so statements from different groups issued inside
 * such a block commit or roll back together.
 */
interface M360Database : Transacter {
    /**
     * Properties are grouped roughly by package, not alphabetically. Their order here has no
     * effect on behaviour, unlike the argument order in invoke.
     */
    val achievementQueries: AchievementQueries
    val blockListQueries: BlockListQueries
    val certificationQueries: CertificationQueries
    val certificationSummaryQueries: CertificationSummaryQueries
    val certificateOutlineQueries: CertificateOutlineQueries
    val classroomSlotQueries: ClassroomSlotQueries
    val companyQueries: CompanyQueries
    /**
     * The DbCourse.Adapter passed to invoke converts that row type's custom columns in both
     * directions, for whichever query groups read or write it.
     */
    val courseQueries: CourseQueries
    val courseOfflineCapabilityQueries: CourseOfflineCapabilityQueries
    val attachmentQueries: AttachmentQueries
    val groupQueries: GroupQueries
    val mediaQueries: MediaQueries
    /**
     * DbAttempt and DbUserAnswer, imported from the attempt package, each need an adapter in
     * invoke. No adapter is passed for the options, context or element summary groups from that
     * package.
     */
    val attemptQueries: AttemptQueries
    val userAnswerQueries: UserAnswerQueries
    val attemptOptionsQueries: AttemptOptionsQueries
    val courseContextQueries: CourseContextQueries
    val courseElementSummaryQueries: CourseElementSummaryQueries
    /**
     * The path package supplies eight query groups, but invoke takes adapters only for DbPath and
     * DbPathTracking.
     */
    val pathQueries: PathQueries
    val pathRequirementQueries: PathRequirementQueries
    val pathSessionQueries: PathSessionQueries
    val pathStepQueries: PathStepQueries
    val pathTrackingQueries: PathTrackingQueries
    val pathStepTrackingQueries: PathStepTrackingQueries
    val pathTranslationQueries: PathTranslationQueries
    val pathSessionTranslationQueries: PathSessionTranslationQueries
    val scormAttemptQueries: ScormAttemptQueries
    val scormAttemptTemplateQueries: ScormAttemptTemplateQueries
    val questionQueries: QuestionQueries
    val correctionQueries: CorrectionQueries
    val gapCorrectionQueries: GapCorrectionQueries
    val sheetQueries: SheetQueries
    /**
     * Three row types from the workspace package, DbSessionWorkspace, DbWorkspace and DbHistory,
     * each take an adapter in invoke.
     */
    val sessionWorkspaceQueries: SessionWorkspaceQueries
    val workspaceQueries: WorkspaceQueries
    val historyQueries: HistoryQueries
    val userQueries: UserQueries
    val accountUserQueries: AccountUserQueries
    /**
     * The DbSharedModeContents, DbSharedModeCourse and DbOfflineContent adapters all come from the
     * offline package that these three groups share.
     */
    val sharedModeContentsQueries: SharedModeContentsQueries
    val sharedModeCourseQueries: SharedModeCourseQueries
    val offlineContentQueries: OfflineContentQueries
    val dbRusticiCourseQueries: DbRusticiCourseQueries
    val dbRusticiPlayerQueries: DbRusticiPlayerQueries

    /**
     * Lets callers use M360Database.schema and M360Database(driver, ...) on the interface itself,
     * without naming an implementing class in calling code.
     */
    companion object {

        /**
         * As a getter, it asks the KClass extension on each access instead of storing a value.
         * QueryResult.Value means the schema's create and migrate run synchronously on the driver.
         */
        val schema: SqlSchema<QueryResult.Value<Unit>>
            get() = M360Database::class.schema

        // Creates the database implementation with the given driver and column adapters
        operator fun invoke(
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
        ): M360Database =
            M360Database::class.newInstance(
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
    }
}
