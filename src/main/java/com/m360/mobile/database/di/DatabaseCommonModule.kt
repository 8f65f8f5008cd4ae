/*
 * Registers the database layer in Koin, with one factory per DAO interface backed by a SqlDelight
 * implementation, plus named factories for the column adapters that store collection and pair
 * columns as strings. getM360Database is the other half: it pulls those named adapters back out of
 * the current scope and passes them, column by column, to the generated M360Database constructor
 * together with a SqlDriver. The qualifier constants from ColumnAdapterType are the shared key
 * between the two, so a binding and its lookups must use the same constant. Every binding written
 * out in this file is a factory, so each injection of one of them yields a fresh object.
 */
package com.m360.mobile.database.di

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.db.SqlDriver

import com.m360.mobile.account.data.AccountUserDao
import com.m360.mobile.achievements.data.database.AchievementsDao
import com.m360.mobile.attachments.data.AttachmentDao
import com.m360.mobile.attempt.data.database.AttemptDao
import com.m360.mobile.attempt.data.database.AttemptOptionsDao
import com.m360.mobile.attempt.data.database.CourseContextDao
import com.m360.mobile.certificate.data.database.CertificateDao
import com.m360.mobile.classroom.data.database.ClassroomDao
import com.m360.mobile.company.data.CompanyDao
import com.m360.mobile.course.data.database.CorrectionDao
import com.m360.mobile.course.data.database.CourseDao
import com.m360.mobile.course.data.database.QuestionDao
import com.m360.mobile.course.data.database.SheetDao
import com.m360.mobile.database.M360Database
import com.m360.mobile.database.account.DbAccountUser
import com.m360.mobile.database.account.SqlDelightAccountUserDao
import com.m360.mobile.database.achievements.SqlDelightAchievementsDao
import com.m360.mobile.database.attachment.SqlDelightAttachmentDao
import com.m360.mobile.database.attempt.DbAttempt
import com.m360.mobile.database.attempt.DbUserAnswer
import com.m360.mobile.database.attempt.SqlDelightAttemptDao
import com.m360.mobile.database.blocklist.SqlDelightBlockListDao
import com.m360.mobile.database.certificate.SqlDelightCertificateDao
import com.m360.mobile.database.classroom.DbClassroomSlot
import com.m360.mobile.database.classroom.SqlDelightClassroomDao
import com.m360.mobile.database.company.SqlDelightCompanyDao
import com.m360.mobile.database.course.DbCorrection
import com.m360.mobile.database.course.DbCourse
import com.m360.mobile.database.course.DbGapCorrection
import com.m360.mobile.database.course.DbQuestion
import com.m360.mobile.database.course.SqlDelightCorrectionDao
import com.m360.mobile.database.course.SqlDelightCourseDao
import com.m360.mobile.database.course.SqlDelightQuestionDao
import com.m360.mobile.database.course.SqlDelightSheetDao
import com.m360.mobile.database.group.DbGroup
import com.m360.mobile.database.group.SqlDelightGroupDao
import com.m360.mobile.database.media.DbMedia
import com.m360.mobile.database.media.SqlDelightMediaDao
import com.m360.mobile.database.offline.DbOfflineContent
import com.m360.mobile.database.offline.DbSharedModeContents
import com.m360.mobile.database.offline.DbSharedModeCourse
import com.m360.mobile.database.offline.SqlDelightOfflineContentDao
import com.m360.mobile.database.offline.SqlDelightSharedModeDao
import com.m360.mobile.database.path.DbPath
import com.m360.mobile.database.path.DbPathTracking
import com.m360.mobile.database.path.SqlDelightPathDao
import com.m360.mobile.database.rustici.SqlDelightRusticiCourseDao
import com.m360.mobile.database.rustici.SqlDelightRusticiPlayerDao
import com.m360.mobile.database.scorm.SqlDelightScormAttemptDao
import com.m360.mobile.database.scorm.SqlDelightScormAttemptTemplateDao
import com.m360.mobile.database.user.SqlDelightUserDao
import com.m360.mobile.database.util.ColumnAdapterType
import com.m360.mobile.database.util.DbIdStringPairSetAdapter
import com.m360.mobile.database.util.DbIdStringSetAdapter
import com.m360.mobile.database.util.DbStringListAdapter
import com.m360.mobile.database.util.DbStringPairAdapter
import com.m360.mobile.database.util.DbStringSetAdapter
import com.m360.mobile.database.workspace.DbHistory
import com.m360.mobile.database.workspace.DbSessionWorkspace
import com.m360.mobile.database.workspace.DbWorkspace
import com.m360.mobile.database.workspace.SqlDelightSessionWorkspaceDao
import com.m360.mobile.database.workspace.SqlDelightWorkspaceDao
import com.m360.mobile.feed.data.BlockListDao
import com.m360.mobile.group.data.GroupDao
import com.m360.mobile.media.data.MediaDao
import com.m360.mobile.offline.data.database.OfflineContentDao
import com.m360.mobile.path.data.database.PathDao
import com.m360.mobile.rustici.data.database.RusticiCourseDao
import com.m360.mobile.rustici.data.database.RusticiPlayerDao
import com.m360.mobile.scorm.data.ScormAttemptDao
import com.m360.mobile.scorm.data.ScormAttemptTemplateDao
import com.m360.mobile.sharedmode.data.database.SharedModeDao
import com.m360.mobile.user.data.UserDao
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.workspace.data.SessionWorkspaceDao
import com.m360.mobile.workspace.data.database.WorkspaceDao

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Running the module block only records definitions; Koin creates an instance when something first
 * asks for it, so the order of the declarations below does not decide which dependencies exist
 * first.
 */
fun databaseCommonModule() = module {

    // Called inside the module block before any DAO binding, but since instances are built on
    // demand, this position does not make its definitions available any earlier than the ones that
    // follow.
    databaseFactory()

    // Each get() is resolved by Koin from the type of the matching constructor parameter; if no
    // definition for that type is loaded, the lookup throws when the DAO is first requested, not
    // when the module is built.
    factory<AccountUserDao> { SqlDelightAccountUserDao(get()) }
    factory<AchievementsDao> { SqlDelightAchievementsDao(get()) }
    factory<AttemptDao> { SqlDelightAttemptDao(get()) }
    // SqlDelightAttemptDao serves AttemptDao, AttemptOptionsDao and CourseContextDao through three
    // separate factories, so callers injecting different interfaces get different instances and
    // share only what their injected dependency shares.
    factory<AttemptOptionsDao> { SqlDelightAttemptDao(get()) }
    factory<CourseContextDao> { SqlDelightAttemptDao(get()) }
    factory<AttachmentDao> { SqlDelightAttachmentDao(get()) }
    factory<CompanyDao> { SqlDelightCompanyDao(get()) }
    factory<BlockListDao> { SqlDelightBlockListDao(get()) }
    factory<UserDao> { SqlDelightUserDao(get()) }
    factory<OfflineContentDao> { SqlDelightOfflineContentDao(get()) }
    factory<SharedModeDao> { SqlDelightSharedModeDao(get()) }
    factory<WorkspaceDao> { SqlDelightWorkspaceDao(get()) }
    factory<SessionWorkspaceDao> { SqlDelightSessionWorkspaceDao(get()) }
    factory<PathDao> { SqlDelightPathDao(get()) }
    // Two interfaces are called PathDao; the imported one is the path feature's, so the offline
    // one needs its full name here. Both are served by SqlDelightPathDao, again as separate
    // instances.
    factory<com.m360.mobile.offline.data.database.PathDao> { SqlDelightPathDao(get()) }
    // These three DAOs take two constructor dependencies each; the get() calls carry no qualifier,
    // so each is resolved purely by its parameter's type.
    factory<CourseDao> { SqlDelightCourseDao(get(), get()) }
    factory<SheetDao> { SqlDelightSheetDao(get(), get()) }
    factory<QuestionDao> { SqlDelightQuestionDao(get(), get()) }
    factory<CorrectionDao> { SqlDelightCorrectionDao(get()) }
    factory<ClassroomDao> { SqlDelightClassroomDao(get()) }
    factory<CertificateDao> { SqlDelightCertificateDao(get()) }
    factory<GroupDao> { SqlDelightGroupDao(get()) }
    factory<MediaDao> { SqlDelightMediaDao(get()) }
    factory<RusticiCourseDao> { SqlDelightRusticiCourseDao(get()) }
    factory<RusticiPlayerDao> { SqlDelightRusticiPlayerDao(get()) }
    factory<ScormAttemptDao> { SqlDelightScormAttemptDao(get()) }
    factory<ScormAttemptTemplateDao> { SqlDelightScormAttemptTemplateDao(get()) }

    // Koin keys a definition by its erased class plus qualifier, so all five adapter bindings
    // share the class ColumnAdapter and only the named qualifier tells them apart; without it they
    // would collide. The star projection works for the same reason: getM360Database asks for each
    // column's exact generic type, and the result is cast to it without a check.
    factory<ColumnAdapter<*, *>>(named(ColumnAdapterType.ID_SET)) {
        DbIdStringSetAdapter()
    }
    // Set and list adapters for strings are bound separately because a column's Kotlin type
    // decides which one fits; courseElementIdsAdapter takes the set, offlineTimelogsAdapter the list.
    factory<ColumnAdapter<Set<String>, String>>(named(ColumnAdapterType.STRING_SET)) {
        DbStringSetAdapter()
    }
    factory<ColumnAdapter<List<String>, String>>(named(ColumnAdapterType.STRING_LIST)) {
        // Every table built in getM360Database except DbHistory, DbSessionWorkspace and
        // DbWorkspace has at least one column resolved through this STRING_LIST factory, and each
        // of those columns gets its own new instance.
        DbStringListAdapter()
    }
    // A string pair column, used by DbUserAnswer for its areaAnswer, screencastAnswer and videoPitchAnswer columns;
    // changing the encoding of this adapter changes how rows already stored are read back.
    factory<ColumnAdapter<Pair<String, String>, String>>(named(ColumnAdapterType.STRING_PAIR)) {
        DbStringPairAdapter()
    }
    // Used with ID_SET by DbHistory and DbWorkspace: their assigned column goes through ID_SET,
    // while started, and completed in DbHistory only, go through this adapter.
    factory<ColumnAdapter<*, *>>(named(ColumnAdapterType.ID_STRING_PAIR_SET)) {
        DbIdStringPairSetAdapter()
    }
}

/**
 * Builds the generated database by asking the scope for one adapter per collection or pair column,
 * picking each adapter by qualifier. The scope must have databaseCommonModule loaded, or the first
 * get(named(...)) throws before M360Database is created. The cast from the bound type is
 * unchecked, so a qualifier that does not match a column's Kotlin type still compiles and only
 * shows up when that column's rows are read or written. DbUserAnswer, for example, uses
 * STRING_PAIR for three answer columns and STRING_LIST for its other five.
 */
fun Scope.getM360Database(driver: SqlDriver) = M360Database(
    driver = driver,
    DbAccountUserAdapter = DbAccountUser.Adapter(
        groupIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        administratedGroupIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
    ),
    DbAttemptAdapter = DbAttempt.Adapter(
        courseElementIdsAdapter = get(named(ColumnAdapterType.STRING_SET)),
        offlineTimelogsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
    ),
    DbClassroomSlotAdapter = DbClassroomSlot.Adapter(
        mediaIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        teamIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
    ),
    DbCorrectionAdapter = DbCorrection.Adapter(
        areaCorrectionAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        multichoiceCorrectionAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        linkerCorrectionAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        orderCorrectionAdapter = get(named(ColumnAdapterType.STRING_LIST)),
    ),
    DbCourseAdapter = DbCourse.Adapter(
        elementIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        skillsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        availableTranslationsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
    ),
    DbGapCorrectionAdapter = DbGapCorrection.Adapter(
        alternativeSolutionsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
    ),
    DbGroupAdapter = DbGroup.Adapter(
        learnerIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        groupAdminIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        allAdminIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        coachIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        authorIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
    ),
    DbHistoryAdapter = DbHistory.Adapter(
        assignedAdapter = get(named(ColumnAdapterType.ID_SET)),
        startedAdapter = get(named(ColumnAdapterType.ID_STRING_PAIR_SET)),
        completedAdapter = get(named(ColumnAdapterType.ID_STRING_PAIR_SET)),
    ),
    DbMediaAdapter = DbMedia.Adapter(
        videoFormatsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
    ),
    DbOfflineContentAdapter = DbOfflineContent.Adapter(
        dependenciesAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        downloadedByAdapter = get(named(ColumnAdapterType.STRING_LIST)),
    ),
    DbPathAdapter = DbPath.Adapter(
        stepIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
    ),
    DbPathTrackingAdapter = DbPathTracking.Adapter(
        stepTrackingIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        requirementsIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
    ),
    DbQuestionAdapter = DbQuestion.Adapter(
        multichoiceOptionsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        linkerLeftContentAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        linkerRightContentAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        orderListAdapter = get(named(ColumnAdapterType.STRING_LIST)),
    ),
    DbSessionWorkspaceAdapter = DbSessionWorkspace.Adapter(
        assignedAdapter = get(named(ColumnAdapterType.ID_SET)),
        openAccessAdapter = get(named(ColumnAdapterType.ID_SET)),
        completedAdapter = get(named(ColumnAdapterType.ID_SET)),
        notActionableAdapter = get(named(ColumnAdapterType.ID_SET)),
        waitListAdapter = get(named(ColumnAdapterType.ID_SET)),
    ),
    DbSharedModeContentsAdapter = DbSharedModeContents.Adapter(
        visibleUserIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        visibleGroupIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        visibleProgramSessionIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        visibleCourseIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        allProgramSessionIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        allCourseIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
    ),
    DbSharedModeCourseAdapter = DbSharedModeCourse.Adapter(
        groupIdsAdapter = get(named(ColumnAdapterType.STRING_LIST)),
    ),
    DbUserAnswerAdapter = DbUserAnswer.Adapter(
        areaAnswerAdapter = get(named(ColumnAdapterType.STRING_PAIR)),
        multichoiceAnswerAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        linkerAnswerAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        orderAnswerAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        gapsAnswerAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        openAttachmentsAnswerAdapter = get(named(ColumnAdapterType.STRING_LIST)),
        screencastAnswerAdapter = get(named(ColumnAdapterType.STRING_PAIR)),
        videoPitchAnswerAdapter = get(named(ColumnAdapterType.STRING_PAIR)),
    ),
    DbWorkspaceAdapter = DbWorkspace.Adapter(
        assignedAdapter = get(named(ColumnAdapterType.ID_SET)),
        startedAdapter = get(named(ColumnAdapterType.ID_STRING_PAIR_SET)),
    ),
)
