/*
 * Declares the SQLDelight database object and the SQLite schema behind it. M360DatabaseImpl takes
 * one shared SqlDriver plus a column adapter for each table that needs one, and builds from them a
 * Queries object per table group; it inherits transaction support from TransacterImpl. The nested
 * Schema object builds the version 75 tables on a fresh database through create. It upgrades an
 * older database through migrate, which runs the numbered steps of migrateInternal in order and
 * stops between them for callbacks supplied by the caller. Fresh and upgraded databases are served
 * by the same query objects, so create and the full chain of steps must end with the same tables
 * and columns.
 */
package com.m360.mobile.database.shared

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.m360.mobile.database.M360Database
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
import com.m360.mobile.database.user.UserQueries
import com.m360.mobile.database.workspace.DbHistory
import com.m360.mobile.database.workspace.DbSessionWorkspace
import com.m360.mobile.database.workspace.DbWorkspace
import com.m360.mobile.database.workspace.HistoryQueries
import com.m360.mobile.database.workspace.SessionWorkspaceQueries
import com.m360.mobile.database.workspace.WorkspaceQueries

/**
 * Receives the driver and one adapter for each table whose rows need one, and gives each adapter
 * to exactly one Queries field below, matched by table name: DbAttempt.Adapter goes to
 * AttemptQueries, DbCourse.Adapter to CourseQueries, and so on. TransacterImpl is built on the
 * same driver, so a transaction opened through this object covers statements run by any of the
 * Queries fields. The class body holds no schema SQL; tables are created or upgraded only through
 * Schema.
 */
internal class M360DatabaseImpl(
  driver: SqlDriver,
  dbAccountUserAdapter: DbAccountUser.Adapter,
  dbAttemptAdapter: DbAttempt.Adapter,
  dbClassroomSlotAdapter: DbClassroomSlot.Adapter,
  dbCorrectionAdapter: DbCorrection.Adapter,
  dbCourseAdapter: DbCourse.Adapter,
  dbGapCorrectionAdapter: DbGapCorrection.Adapter,
  dbGroupAdapter: DbGroup.Adapter,
  dbHistoryAdapter: DbHistory.Adapter,
  dbMediaAdapter: DbMedia.Adapter,
  dbOfflineContentAdapter: DbOfflineContent.Adapter,
  dbPathAdapter: DbPath.Adapter,
  dbPathTrackingAdapter: DbPathTracking.Adapter,
  dbQuestionAdapter: DbQuestion.Adapter,
  dbSessionWorkspaceAdapter: DbSessionWorkspace.Adapter,
  dbSharedModeContentsAdapter: DbSharedModeContents.Adapter,
  dbSharedModeCourseAdapter: DbSharedModeCourse.Adapter,
  dbUserAnswerAdapter: DbUserAnswer.Adapter,
  dbWorkspaceAdapter: DbWorkspace.Adapter,
) : TransacterImpl(driver), M360Database {
  /**
   * Each Queries field is built once, when the object is constructed, and every one receives the
   * same driver. Fields that also receive an adapter serve tables whose columns are converted
   * between their stored SQLite form and a Kotlin type. The remaining fields take the driver only.
   */
  override val accountUserQueries: AccountUserQueries = AccountUserQueries(driver,
      dbAccountUserAdapter)

  /**
   * Built from the driver alone, so this class supplies no column conversion for this group.
   */
  override val achievementQueries: AchievementQueries = AchievementQueries(driver)

  override val attachmentQueries: AttachmentQueries = AttachmentQueries(driver)

  override val attemptQueries: AttemptQueries = AttemptQueries(driver, dbAttemptAdapter)

  override val attemptOptionsQueries: AttemptOptionsQueries = AttemptOptionsQueries(driver)

  override val blockListQueries: BlockListQueries = BlockListQueries(driver)

  override val certificateOutlineQueries: CertificateOutlineQueries =
      CertificateOutlineQueries(driver)

  override val certificationQueries: CertificationQueries = CertificationQueries(driver)

  override val certificationSummaryQueries: CertificationSummaryQueries =
      CertificationSummaryQueries(driver)

  override val classroomSlotQueries: ClassroomSlotQueries = ClassroomSlotQueries(driver,
      dbClassroomSlotAdapter)

  override val companyQueries: CompanyQueries = CompanyQueries(driver)

  override val correctionQueries: CorrectionQueries = CorrectionQueries(driver, dbCorrectionAdapter)

  override val courseQueries: CourseQueries = CourseQueries(driver, dbCourseAdapter)

  override val courseContextQueries: CourseContextQueries = CourseContextQueries(driver)

  override val courseElementSummaryQueries: CourseElementSummaryQueries =
      CourseElementSummaryQueries(driver)

  override val courseOfflineCapabilityQueries: CourseOfflineCapabilityQueries =
      CourseOfflineCapabilityQueries(driver)

  /**
   * The two Rustici fields keep the Db prefix in their names, unlike their neighbours. They
   * override members of M360Database, so renaming a field here without changing that interface
   * would not compile.
   */
  override val dbRusticiCourseQueries: DbRusticiCourseQueries = DbRusticiCourseQueries(driver)

  override val dbRusticiPlayerQueries: DbRusticiPlayerQueries = DbRusticiPlayerQueries(driver)

  override val gapCorrectionQueries: GapCorrectionQueries = GapCorrectionQueries(driver,
      dbGapCorrectionAdapter)

  override val groupQueries: GroupQueries = GroupQueries(driver, dbGroupAdapter)

  override val historyQueries: HistoryQueries = HistoryQueries(driver, dbHistoryAdapter)

  override val mediaQueries: MediaQueries = MediaQueries(driver, dbMediaAdapter)

  override val offlineContentQueries: OfflineContentQueries =
      OfflineContentQueries(driver, dbOfflineContentAdapter)

  override val pathQueries: PathQueries = PathQueries(driver, dbPathAdapter)

  override val pathRequirementQueries: PathRequirementQueries = PathRequirementQueries(driver)

  override val pathSessionQueries: PathSessionQueries = PathSessionQueries(driver)

  override val pathSessionTranslationQueries: PathSessionTranslationQueries =
      PathSessionTranslationQueries(driver)

  override val pathStepQueries: PathStepQueries = PathStepQueries(driver)

  override val pathStepTrackingQueries: PathStepTrackingQueries = PathStepTrackingQueries(driver)

  override val pathTrackingQueries: PathTrackingQueries = PathTrackingQueries(driver,
      dbPathTrackingAdapter)

  override val pathTranslationQueries: PathTranslationQueries = PathTranslationQueries(driver)

  override val questionQueries: QuestionQueries = QuestionQueries(driver, dbQuestionAdapter)

  override val scormAttemptQueries: ScormAttemptQueries = ScormAttemptQueries(driver)

  override val scormAttemptTemplateQueries: ScormAttemptTemplateQueries =
      ScormAttemptTemplateQueries(driver)

  override val sessionWorkspaceQueries: SessionWorkspaceQueries = SessionWorkspaceQueries(driver,
      dbSessionWorkspaceAdapter)

  /**
   * The shared-mode contents and course groups work on tables joined by a cascading foreign key.
   * Each DbSharedModeCourse row names a companyId from DbSharedModeContents, so when SQLite
   * foreign key enforcement is on, deleting a contents row also removes its courses.
   */
  override val sharedModeContentsQueries: SharedModeContentsQueries =
      SharedModeContentsQueries(driver, dbSharedModeContentsAdapter)

  override val sharedModeCourseQueries: SharedModeCourseQueries = SharedModeCourseQueries(driver,
      dbSharedModeCourseAdapter)

  override val sheetQueries: SheetQueries = SheetQueries(driver)

  override val userQueries: UserQueries = UserQueries(driver)

  override val userAnswerQueries: UserAnswerQueries = UserAnswerQueries(driver,
      dbUserAnswerAdapter)

  /**
   * Fields appear in alphabetical order of their names. Adding a table means adding its Queries
   * field here, an adapter parameter if its rows need one, its CREATE TABLE in create, and a new
   * migration step.
   */
  override val workspaceQueries: WorkspaceQueries = WorkspaceQueries(driver, dbWorkspaceAdapter)

  /**
   * A synchronous schema: QueryResult.Value wraps an already computed result, so create and
   * migrate have run all their SQL by the time they return. version is the number this schema
   * reports as current, and migrate carries an older database up to it one step at a time.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // Equals one more than the highest step in migrateInternal, whose last guard tests oldVersion
    // <= 74; step k lifts a database from version k to k + 1. Raising this number means appending
    // the matching step to migrateInternal and updating create, so that fresh and migrated
    // databases end with the same tables.
    public override val version: Long
      get() = 75

    // Builds every version 75 table directly, without replaying any migration step, so each
    // statement here must match the layout the steps leave behind, down to column order.
    // DbCertificateOutline refers to DbPath before DbPath has been created. SQLite checks a
    // REFERENCES target when rows change, not when the table is created, so this order is
    // accepted. Every call passes a null identifier, so the driver does not cache the statement,
    // and 0 bound parameters, because the SQL has no placeholders.
    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // username and lcaGroupId are the only nullable columns; every other column has no default
      // and must be given on insert. lcaGroupId is the single column added after the table was
      // first created, by step 32, which is why it is the last column before the key.
      driver.execute(null, """
          |CREATE TABLE DbAccountUser (
          |    id TEXT NOT NULL,
          |    mail TEXT NOT NULL,
          |    name TEXT NOT NULL,
          |    companyId TEXT NOT NULL,
          |    groupIds TEXT NOT NULL,
          |    administratedGroupIds TEXT NOT NULL,
          |    bCrypt TEXT NOT NULL,
          |    hashVersion INTEGER NOT NULL,
          |    hasDefaultPassword INTEGER NOT NULL,
          |    isFromSso INTEGER NOT NULL,
          |    username TEXT,
          |    noEmail INTEGER NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    lcaGroupId TEXT,
          |    PRIMARY KEY (id)
          |)
          """.trimMargin(), 0)
      // Rows are unique on the triple (userId, mIndex, type). One user can hold several rows of
      // the same type as long as mIndex differs, and inserting a triple that is already stored
      // conflicts with the key. Step 1 creates the table with this same definition.
      driver.execute(null, """
          |CREATE TABLE DbAchievement (
          |    userId TEXT NOT NULL,
          |    mIndex INTEGER NOT NULL,
          |    type TEXT NOT NULL,
          |    status TEXT NOT NULL,
          |    score INTEGER NOT NULL,
          |    targetScore INTEGER NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    PRIMARY KEY (userId, mIndex, type)
          |)
          """.trimMargin(), 0)
      // Every column except id is nullable. Step 43 creates the table with this exact layout and
      // no later step alters it.
      driver.execute(null, """
          |CREATE TABLE DbAttachment(
          |    id TEXT NOT NULL PRIMARY KEY,
          |    title TEXT,
          |    fileUrl TEXT
          |)
          """.trimMargin(), 0)
      // The columns after syncedAt are in the order that steps 4, 22, 39, 42, 47, 62, 63, 66 and
      // 74 append them, so a fresh table and a migrated one line up column for column. The flags
      // isFinished, isUploaded and isLegacyScorm default to 0, so an insert that leaves them out
      // stores 0.
      driver.execute(null, """
          |CREATE TABLE DbAttempt (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    createdAt INTEGER NOT NULL,
          |    authorId TEXT NOT NULL,
          |    courseId TEXT NOT NULL,
          |    sessionId TEXT,
          |    courseElementIds TEXT NOT NULL,
          |    progress INTEGER NOT NULL,
          |    lastPlayedElementId TEXT,
          |    onlineGlobalTime INTEGER,
          |    offlineTimelogs TEXT NOT NULL,
          |    result TEXT,
          |    isFinished INTEGER DEFAULT 0 NOT NULL,
          |    isUploaded INTEGER DEFAULT 0 NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    language TEXT,
          |    trainingName TEXT,
          |    pathSessionId TEXT,
          |    data TEXT,
          |    rusticiRegistrationId TEXT,
          |    isLegacyScorm INTEGER DEFAULT 0 NOT NULL,
          |    completedAt INTEGER,
          |    nextUploadDate INTEGER,
          |    standardLearningContentMediaId TEXT
          |)
          """.trimMargin(), 0)
      // canStartCourse defaults to 1 both here and in step 46. Rows that existed before step 46
      // therefore read 1 afterwards, the same value a fresh insert gets when it leaves the column
      // out. minScore is REAL, while minTime and maxTime are INTEGER.
      driver.execute(null, """
          |CREATE TABLE DbAttemptOptions (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    syncedAt INTEGER NOT NULL,
          |    remainingAttempts INTEGER,
          |    showCorrection TEXT NOT NULL,
          |    showForum TEXT NOT NULL,
          |    blockPrematureExit INTEGER DEFAULT 0 NOT NULL,
          |    answerOpenQuestions INTEGER DEFAULT 0 NOT NULL,
          |    minTime INTEGER NOT NULL,
          |    maxTime INTEGER NOT NULL,
          |    minScore REAL NOT NULL,
          |    canStartCourse INTEGER DEFAULT 1 NOT NULL
          |)
          """.trimMargin(), 0)
      // Keyed on the pair (entityId, userId), so an entity can be listed once for each user. Step
      // 9 gave the table this key; before it, entityId alone was the key.
      driver.execute(null, """
          |CREATE TABLE DbBlockList (
          |    entityId TEXT NOT NULL,
          |    userId TEXT NOT NULL,
          |    PRIMARY KEY (entityId, userId)
          |)
          """.trimMargin(), 0)
      // Keyed on (pathId, id), so the same outline id can be stored under several paths. The
      // REFERENCES clause is checked only while SQLite foreign keys are enabled, and then each row
      // must name an existing DbPath id.
      driver.execute(null, """
          |CREATE TABLE DbCertificateOutline(
          |    pathId TEXT NOT NULL REFERENCES DbPath(id),
          |    id TEXT NOT NULL,
          |    name TEXT NOT NULL,
          |    description TEXT NOT NULL,
          |    image TEXT,
          |    syncedAt INTEGER NOT NULL,
          |    PRIMARY KEY (pathId, id)
          |)
          """.trimMargin(), 0)
      // Only image, expiryDate and validity are nullable. No column has a default, so every other
      // column must be supplied on insert.
      driver.execute(null, """
          |CREATE TABLE DbCertification(
          |    id TEXT NOT NULL PRIMARY KEY,
          |    certificateName TEXT NOT NULL,
          |    recipientName TEXT NOT NULL,
          |    trainingName TEXT NOT NULL,
          |    certificateDescription TEXT NOT NULL,
          |    uid INTEGER NOT NULL,
          |    downloadUrl TEXT NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    image TEXT,
          |    certificationAuthority TEXT NOT NULL,
          |    deliveryDate INTEGER NOT NULL,
          |    expiryDate INTEGER,
          |    companyId TEXT NOT NULL,
          |    validity INTEGER
          |)
          """.trimMargin(), 0)
      // type defaults to unknown both here and in step 69, so summaries stored before step 69 and
      // inserts that leave type out hold the same value. SQLite reads the double-quoted default as
      // a string literal because no column has that name.
      driver.execute(null, """
          |CREATE TABLE DbCertificationSummary(
          |    id TEXT NOT NULL PRIMARY KEY,
          |    name TEXT NOT NULL,
          |    description TEXT,
          |    uid INTEGER NOT NULL,
          |    downloadUrl TEXT NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    deliveryDate INTEGER NOT NULL,
          |    expiryDate INTEGER,
          |    pathName TEXT NOT NULL,
          |    sessionName TEXT NOT NULL,
          |    certificationStatus TEXT NOT NULL,
          |    type TEXT NOT NULL DEFAULT "unknown"
          |)
          """.trimMargin(), 0)
      // sessionId is nullable yet is part of the primary key. SQLite lets a non-INTEGER primary
      // key column hold NULL and treats NULLs as distinct within the key, so two slots with a NULL
      // sessionId and the same classroomId and id are not rejected as duplicates. going is the
      // only column added after step 15 rebuilt this table; step 20 added it.
      driver.execute(null, """
          |CREATE TABLE DbClassroomSlot(
          |    id TEXT NOT NULL,
          |    attendanceSheetId TEXT,
          |    attendanceSheetUserCanCheckIn INTEGER NOT NULL,
          |    classroomId TEXT NOT NULL,
          |    sessionId TEXT,
          |    startDate INTEGER NOT NULL,
          |    endDate INTEGER NOT NULL,
          |    isFull INTEGER NOT NULL,
          |    isVirtual INTEGER NOT NULL,
          |    location TEXT NOT NULL,
          |    maxCapacity INTEGER,
          |    mediaIds TEXT NOT NULL,
          |    message TEXT,
          |    name TEXT NOT NULL,
          |    registeredUserCount INTEGER NOT NULL,
          |    status TEXT NOT NULL,
          |    teamIds TEXT NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    going TEXT,
          |    PRIMARY KEY (sessionId, classroomId, id)
          |)
          """.trimMargin(), 0)
      // forceSso and hasCatalog are INTEGER flags without a default, so every insert must supply
      // them; salesType is the only nullable column.
      driver.execute(null, """
          |CREATE TABLE DbCompany (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    name TEXT NOT NULL,
          |    forceSso INTEGER NOT NULL,
          |    salesType TEXT,
          |    hasCatalog INTEGER NOT NULL,
          |    syncedAt INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Parent table for DbGapCorrection, whose courseElementId points at questionId with ON
      // DELETE CASCADE. When foreign keys are enforced, deleting a correction therefore deletes
      // its gap corrections as well. Each of the per-type correction columns is nullable.
      driver.execute(null, """
          |CREATE TABLE DbCorrection(
          |    questionId TEXT NOT NULL PRIMARY KEY,
          |    explanation TEXT NOT NULL,
          |    trueFalseCorrection INTEGER,
          |    areaCorrection TEXT,
          |    multichoiceCorrection TEXT,
          |    linkerCorrection TEXT,
          |    orderCorrection TEXT,
          |    syncedAt INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // This layout comes from the rebuilds in steps 49, 50, 54 and 73 and the columns added by
      // steps 71 and 74; rusticiEngineFormat, isRusticiCourse and canBeOffline are gone.
      // presentationType defaults to Unknown for new inserts. Rows that went through step 71 were
      // filled with Slideshow and kept that value through step 73.
      driver.execute(null, """
          |CREATE TABLE DbCourse(
          |    id TEXT NOT NULL PRIMARY KEY,
          |    companyId TEXT NOT NULL,
          |    authorId TEXT,
          |    name TEXT NOT NULL,
          |    description TEXT NOT NULL,
          |    mainMediaId TEXT,
          |    elementIds TEXT,
          |    externalContentPlatform TEXT,
          |    externalContentLaunchUrl TEXT,
          |    isScorm INTEGER NOT NULL,
          |    isScormMobileFriendly INTEGER NOT NULL,
          |    durationValue REAL,
          |    durationUnit TEXT,
          |    statsSuccess REAL,
          |    statsViews INTEGER,
          |    statsMedianTime REAL,
          |    skills TEXT NOT NULL,
          |    offlinedAt INTEGER,
          |    isSocialEnabled INTEGER NOT NULL,
          |    currentLanguage TEXT NOT NULL,
          |    defaultLanguage TEXT NOT NULL,
          |    availableTranslations TEXT,
          |    syncedAt INTEGER NOT NULL,
          |    type TEXT,
          |    presentationType TEXT NOT NULL DEFAULT 'Unknown',
          |    standardLearningContentMediaId TEXT
          |)
          """.trimMargin(), 0)
      // courseId alone is the key, so each course has at most one context row, and writing a
      // second context for the same course conflicts with the first. attemptContextType defaults
      // to FREE, the same default step 59 uses. Every other context column is nullable.
      driver.execute(null, """
          |CREATE TABLE DbCourseContext (
          |    courseId TEXT NOT NULL PRIMARY KEY,
          |    syncedAt INTEGER NOT NULL,
          |    data TEXT,
          |    attemptId TEXT,
          |    pathId TEXT,
          |    linear INTEGER,
          |    sessionId TEXT,
          |    mandatoryReplay INTEGER,
          |    attemptsLimit INTEGER,
          |    programSessionId TEXT,
          |    pathSessionId TEXT,
          |    attemptContextType TEXT NOT NULL DEFAULT "FREE"
          |)
          """.trimMargin(), 0)
      // Step 2 creates this table and no later step changes it; type is required and name may be
      // null.
      driver.execute(null, """
          |CREATE TABLE DbCourseElementSummary (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    type TEXT NOT NULL,
          |    name TEXT
          |)
          """.trimMargin(), 0)
      // Offline capability is stored for each (courseId, language) pair. Step 54 removed the
      // single canBeOffline column from DbCourse, and step 56 created this table in its place. The
      // date column is named syncDate here, not syncedAt as in most other tables.
      driver.execute(null, """
          |CREATE TABLE DbCourseOfflineCapability(
          |    courseId TEXT NOT NULL,
          |    language TEXT NOT NULL,
          |    canBeOffline INTEGER NOT NULL,
          |    syncDate INTEGER NOT NULL,
          |    PRIMARY KEY (courseId, language)
          |)
          """.trimMargin(), 0)
      // Holds at most one row per (userId, courseId). The columns are those of the step 53 rebuild
      // plus the one step 74 adds. That column is NOT NULL, and the default given here is what
      // lets step 74 add it to rows that already exist.
      driver.execute(null, """
          |CREATE TABLE DbRusticiCourse(
          |    courseId TEXT NOT NULL,
          |    registrationId TEXT NOT NULL,
          |    userId TEXT NOT NULL,
          |    version INTEGER NOT NULL,
          |    configuration TEXT,
          |    runtimeXml TEXT,
          |    attemptId TEXT,
          |    standardLearningContentMediaId TEXT NOT NULL DEFAULT '',
          |    PRIMARY KEY (userId, courseId)
          |)
          """.trimMargin(), 0)
      // Has no primary key, so the schema itself allows any number of rows, including repeated
      // ones.
      driver.execute(null, """
          |CREATE TABLE DbRusticiPlayer(
          |    version TEXT NOT NULL,
          |    syncedAt INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Keyed on (courseElementId, gapIndex), one row per gap. gapIndex is nullable inside that
      // key, and SQLite treats NULL key values as distinct. When foreign keys are enforced, rows
      // are deleted along with their DbCorrection parent through ON DELETE CASCADE.
      driver.execute(null, """
          |CREATE TABLE DbGapCorrection(
          |    courseElementId TEXT NOT NULL REFERENCES DbCorrection(questionId) ON DELETE CASCADE,
          |    gapIndex INTEGER,
          |    solution TEXT,
          |    alternativeSolutions TEXT NOT NULL,
          |    PRIMARY KEY (courseElementId, gapIndex)
          |)
          """.trimMargin(), 0)
      // type defaults to PUBLIC both here and in step 23, so groups stored before that step read
      // PUBLIC. Apart from the key, only name, companyId, syncedAt and type are required.
      driver.execute(null, """
          |CREATE TABLE DbGroup(
          |    id TEXT NOT NULL PRIMARY KEY,
          |    parentGroupId TEXT,
          |    name TEXT NOT NULL,
          |    companyId TEXT NOT NULL,
          |    ownerId TEXT,
          |    learnerIds TEXT,
          |    groupAdminIds TEXT,
          |    allAdminIds TEXT,
          |    coachIds TEXT,
          |    authorIds TEXT,
          |    message TEXT,
          |    syncedAt INTEGER NOT NULL,
          |    type TEXT NOT NULL DEFAULT "PUBLIC"
          |)
          """.trimMargin(), 0)
      // Keyed on userId alone, so each user has one row, and inserting a row for a user already
      // stored conflicts with the key. assigned, started and completed are required TEXT columns
      // with no default.
      driver.execute(null, """
          |CREATE TABLE DbHistory(
          |    userId TEXT NOT NULL,
          |    assigned TEXT NOT NULL,
          |    started TEXT NOT NULL,
          |    completed TEXT NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    PRIMARY KEY (userId)
          |)
          """.trimMargin(), 0)
      // The five NOT NULL columns after convertedToPdf all have defaults: isVideoReady defaults to
      // 1 and the others to 0, so inserts that leave them out still meet the constraint. Step 29
      // creates this table and step 37 appends hideSubtitle, which is why it is the last column in
      // both paths.
      driver.execute(null, """
          |CREATE TABLE DbMedia(
          |    id TEXT NOT NULL PRIMARY KEY,
          |    name TEXT,
          |    language TEXT NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    company TEXT NOT NULL,
          |    translatedId TEXT,
          |    type TEXT NOT NULL,
          |    self TEXT,
          |    extension TEXT,
          |    videoStartTime INTEGER,
          |    videoEndTime INTEGER,
          |    videoFormats TEXT,
          |    url TEXT,
          |    convertedToPdf INTEGER,
          |    modifiedAt INTEGER NOT NULL DEFAULT 0,
          |    isDownloadable INTEGER NOT NULL DEFAULT 0,
          |    hasConversionFailed INTEGER NOT NULL DEFAULT 0,
          |    isVideoReady INTEGER NOT NULL DEFAULT 1,
          |    hideSubtitle INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      // id alone is the key, so each content id is stored once. dependencies and downloadedBy are
      // required TEXT columns with no default.
      driver.execute(null, """
          |CREATE TABLE DbOfflineContent(
          |    id TEXT NOT NULL PRIMARY KEY,
          |    type TEXT NOT NULL,
          |    dependencies TEXT NOT NULL,
          |    downloadedBy TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Steps 16, 17 and 61 add stepIds, mandatoryReplay and isLinear with the defaults shown, and
      // those defaults fill the paths already stored. Several tables point at id through
      // REFERENCES. When foreign keys are enforced, DbPathStep and DbPathTranslation rows are
      // deleted along with their path.
      driver.execute(null, """
          |CREATE TABLE DbPath(
          |    id TEXT NOT NULL PRIMARY KEY,
          |    companyId TEXT NOT NULL,
          |    authorId TEXT NOT NULL,
          |    libraryImage TEXT,
          |    durationValue REAL,
          |    durationUnit TEXT,
          |    certificateOutlineId TEXT,
          |    defaultLang TEXT NOT NULL,
          |    sourceLang TEXT NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    stepIds TEXT NOT NULL DEFAULT "",
          |    mandatoryReplay INTEGER NOT NULL DEFAULT 0,
          |    isLinear INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      // The key (pathId, requirementId) does not include learnerId, so storing the same
      // requirement of one path for two learners conflicts with the key.
      driver.execute(null, """
          |CREATE TABLE DbPathRequirement(
          |    pathId TEXT NOT NULL REFERENCES DbPath(id),
          |    learnerId TEXT NOT NULL,
          |    requirementId TEXT NOT NULL,
          |    requirementType TEXT NOT NULL,
          |    result TEXT,
          |    PRIMARY KEY (pathId, requirementId)
          |)
          """.trimMargin(), 0)
      // Matches the table recreated by step 60 plus canUnregisterFromClassroomSlots from step 67.
      // Every flag has a default: isEnrolled, isMostRelevant, isTokenBasedAccessible and
      // canUnregisterFromClassroomSlots default to 1, and the rest to 0. When foreign keys are
      // enforced, DbPathSessionTranslation rows cascade from id.
      driver.execute(null, """
          |CREATE TABLE DbPathSession(
          |    pathId TEXT NOT NULL REFERENCES DbPath(id),
          |    id TEXT NOT NULL PRIMARY KEY,
          |    groupId TEXT NOT NULL,
          |    runningStatus TEXT NOT NULL,
          |    startDate INTEGER NOT NULL,
          |    endDate INTEGER,
          |    defaultLang TEXT NOT NULL,
          |    sourceLang TEXT NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    registrationRequest TEXT,
          |    hasPendingRegistrationRequest INTEGER NOT NULL DEFAULT 0,
          |    hasDeclinedRegistrationRequest INTEGER NOT NULL DEFAULT 0,
          |    isEnrolled INTEGER NOT NULL NOT NULL DEFAULT 1,
          |    isInCatalog INTEGER NOT NULL NOT NULL DEFAULT 0,
          |    isMostRelevant INTEGER NOT NULL NOT NULL DEFAULT 1,
          |    remainingSeats INTEGER,
          |    currentLang TEXT,
          |    isTokenBasedAccessible INTEGER NOT NULL DEFAULT 1,
          |    canUnregisterFromClassroomSlots INTEGER NOT NULL DEFAULT 1
          |)
          """.trimMargin(), 0)
      // Keyed on (pathSessionId, language), one title per session and language. When foreign keys
      // are enforced, deleting a path session removes its translations.
      driver.execute(null, """
          |CREATE TABLE DbPathSessionTranslation(
          |    pathSessionId TEXT NOT NULL REFERENCES DbPathSession(id) ON DELETE CASCADE,
          |    language TEXT NOT NULL,
          |    title TEXT,
          |    PRIMARY KEY (pathSessionId, language)
          |)
          """.trimMargin(), 0)
      // Step 10 creates this table and step 11 appends minTime and maxTime. Rows are keyed on
      // (pathId, id), so equal step ids under different paths do not clash.
      driver.execute(null, """
          |CREATE TABLE DbPathStep(
          |    pathId TEXT NOT NULL REFERENCES DbPath(id) ON DELETE CASCADE,
          |    id TEXT NOT NULL,
          |    type TEXT NOT NULL,
          |    name TEXT NOT NULL,
          |    description TEXT,
          |    authorId TEXT,
          |    isOptional INTEGER NOT NULL,
          |    availabilityMode TEXT,
          |    availabilityRelativeDateValue INTEGER,
          |    availabilityRelativeDateUnit TEXT,
          |    minScore REAL,
          |    isAutoRegistrationEnabled INTEGER,
          |    isSelfRegistrationEnabled INTEGER,
          |    selfRegistrationDelayValue INTEGER,
          |    selfRegistrationDelayUnit TEXT,
          |    dueDateValue INTEGER,
          |    dueDateUnit TEXT,
          |    minTime INTEGER,
          |    maxTime INTEGER,
          |    PRIMARY KEY (pathId, id)
          |)
          """.trimMargin(), 0)
      // The key (pathId, learnerId, stepId) leaves out sessionId, so a learner has at most one
      // tracking row per step of a path, whatever the session. result and startDate were added by
      // steps 16 and 48.
      driver.execute(null, """
          |CREATE TABLE DbPathStepTracking(
          |    pathId TEXT NOT NULL REFERENCES DbPath(id),
          |    sessionId TEXT,
          |    learnerId TEXT NOT NULL,
          |    stepId TEXT NOT NULL,
          |    stepType TEXT NOT NULL,
          |    status TEXT NOT NULL,
          |    progress INTEGER NOT NULL,
          |    score REAL,
          |    accessibility TEXT NOT NULL,
          |    accessibilityAvailableDate INTEGER,
          |    isOptional INTEGER NOT NULL,
          |    minScore REAL NOT NULL,
          |    remainingAttempts INTEGER,
          |    result TEXT,
          |    startDate INTEGER,
          |    PRIMARY KEY (pathId, learnerId, stepId)
          |)
          """.trimMargin(), 0)
      // One row per (pathId, learnerId); sessionId is again outside the key. stepTrackingIds and
      // requirementsIds were added by steps 19 and 35 with the same default as here.
      driver.execute(null, """
          |CREATE TABLE DbPathTracking(
          |    pathId TEXT NOT NULL REFERENCES DbPath(id),
          |    sessionId TEXT,
          |    learnerId TEXT NOT NULL,
          |    status TEXT NOT NULL,
          |    isEnrolled INTEGER NOT NULL,
          |    isSelfEnrolled INTEGER NOT NULL,
          |    progress INTEGER NOT NULL,
          |    certificationUid INTEGER,
          |    syncedAt INTEGER NOT NULL,
          |    stepTrackingIds TEXT NOT NULL DEFAULT "",
          |    requirementsIds TEXT NOT NULL DEFAULT "",
          |    PRIMARY KEY (pathId, learnerId)
          |)
          """.trimMargin(), 0)
      // Keyed on (pathId, language). When foreign keys are enforced, translations are deleted
      // along with their path. name is required and description may be null.
      driver.execute(null, """
          |CREATE TABLE DbPathTranslation(
          |    pathId TEXT NOT NULL REFERENCES DbPath(id) ON DELETE CASCADE,
          |    language TEXT NOT NULL,
          |    name TEXT NOT NULL,
          |    description TEXT,
          |    PRIMARY KEY (pathId, language)
          |)
          """.trimMargin(), 0)
      // Step 29 creates this table when it splits DbCourseElement. Its type-specific columns
      // correspond to that table's question-prefixed columns, with the prefix dropped. Only id,
      // question, language, syncedAt and areaModifiedAt are required, and areaModifiedAt defaults
      // to 0.
      driver.execute(null, """
          |CREATE TABLE DbQuestion(
          |    id TEXT NOT NULL PRIMARY KEY,
          |    linkedMediaId TEXT,
          |    question TEXT NOT NULL,
          |    language TEXT NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    shouldChoicesBeRandomized INTEGER,
          |    description TEXT,
          |    type TEXT,
          |    multichoiceOptions TEXT,
          |    gapText TEXT,
          |    linkerLeftContent TEXT,
          |    linkerRightContent TEXT,
          |    openMode TEXT,
          |    orderList TEXT,
          |    areaImageId TEXT,
          |    areaCompany TEXT,
          |    areaExtension TEXT,
          |    areaWidth INTEGER,
          |    areaHeight INTEGER,
          |    areaModifiedAt INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      // attemptId alone is the key, so one row is stored per attempt. Step 44 appended userId,
      // which is why it comes after version.
      driver.execute(null, """
          |CREATE TABLE DbScormAttempt(
          |    attemptId TEXT NOT NULL PRIMARY KEY,
          |    scormId TEXT NOT NULL,
          |    activities TEXT,
          |    cam TEXT,
          |    companyId TEXT,
          |    isCompleted INTEGER NOT NULL DEFAULT 0,
          |    lastActivityId TEXT,
          |    score INTEGER,
          |    sharedData TEXT,
          |    sharedObjectives TEXT,
          |    title TEXT,
          |    userName TEXT,
          |    version TEXT,
          |    userId TEXT
          |)
          """.trimMargin(), 0)
      // Holds the columns of DbScormAttempt except scormId, isCompleted, lastActivityId, score,
      // userName and userId, and is keyed on id. Step 36 creates it and no later step changes it.
      driver.execute(null, """
          |CREATE TABLE DbScormAttemptTemplate(
          |    id TEXT NOT NULL PRIMARY KEY,
          |    activities TEXT,
          |    cam TEXT,
          |    companyId TEXT,
          |    sharedData TEXT,
          |    sharedObjectives TEXT,
          |    title TEXT,
          |    version TEXT
          |)
          """.trimMargin(), 0)
      // One row per user, keyed on userId. Step 1 rebuilt this table and copied the values of the
      // old free column into openAccess.
      driver.execute(null, """
          |CREATE TABLE DbSessionWorkspace (
          |    userId TEXT NOT NULL,
          |    assigned TEXT NOT NULL,
          |    openAccess TEXT NOT NULL,
          |    completed TEXT NOT NULL,
          |    notActionable TEXT NOT NULL,
          |    waitList TEXT NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    PRIMARY KEY (userId)
          |)
          """.trimMargin(), 0)
      // companyId alone is the key, so each company has one contents row. DbSharedModeCourse rows
      // depend on it through companyId with ON DELETE CASCADE.
      driver.execute(null, """
          |CREATE TABLE DbSharedModeContents(
          |    companyId TEXT NOT NULL PRIMARY KEY,
          |    visibleUserIds TEXT NOT NULL,
          |    visibleGroupIds TEXT NOT NULL,
          |    visibleProgramSessionIds TEXT NOT NULL,
          |    visibleCourseIds TEXT NOT NULL,
          |    allProgramSessionIds TEXT NOT NULL,
          |    allCourseIds TEXT NOT NULL,
          |    syncedAt INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Keyed on (companyId, id). While foreign keys are enforced, companyId must match a
      // DbSharedModeContents row, and deleting that row deletes the courses that refer to it.
      driver.execute(null, """
          |CREATE TABLE DbSharedModeCourse(
          |    companyId TEXT NOT NULL REFERENCES DbSharedModeContents(companyId) ON DELETE CASCADE,
          |    id TEXT NOT NULL,
          |    groupIds TEXT NOT NULL,
          |    offlinedAt INTEGER,
          |    PRIMARY KEY (companyId, id)
          |)
          """.trimMargin(), 0)
      // Step 29 creates this table. isDownloadable and createdForCourseId have the same names and
      // default that step 24 gave DbCourseElement, but their values were never copied across.
      driver.execute(null, """
          |CREATE TABLE DbSheet(
          |    id TEXT NOT NULL PRIMARY KEY,
          |    linkedMediaId TEXT,
          |    title TEXT,
          |    htmlBody TEXT,
          |    language TEXT NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    isDownloadable INTEGER NOT NULL DEFAULT 0,
          |    createdForCourseId TEXT
          |)
          """.trimMargin(), 0)
      // isInvited is the only column added after the step 3 rebuild. Step 40 added it with default
      // 0, so users already stored read 0.
      driver.execute(null, """
          |CREATE TABLE DbUser (
          |    id TEXT NOT NULL,
          |    name TEXT,
          |    mail TEXT NOT NULL,
          |    job TEXT,
          |    firstName TEXT,
          |    lastName TEXT,
          |    phone TEXT,
          |    linkedInLink TEXT,
          |    twitterLink TEXT,
          |    biography TEXT,
          |    organisationName TEXT,
          |    modifiedAt INTEGER,
          |    syncedAt INTEGER NOT NULL,
          |    isInvited INTEGER NOT NULL DEFAULT 0,
          |    PRIMARY KEY (id)
          |)
          """.trimMargin(), 0)
      // No foreign key to DbAttempt here: step 34 rebuilt the table without the cascade that step
      // 2 declared, so deleting an attempt does not delete its answers. The key (attemptId,
      // courseElementId) allows one answer per element per attempt. id, added by step 57, is
      // nullable and not part of the key.
      driver.execute(null, """
          |CREATE TABLE DbUserAnswer (
          |    attemptId TEXT NOT NULL,
          |    courseElementId TEXT NOT NULL,
          |    isPollAnswer INTEGER DEFAULT 0 NOT NULL,
          |    trueFalseAnswer INTEGER,
          |    areaAnswer TEXT,
          |    multichoiceAnswer TEXT,
          |    linkerAnswer TEXT,
          |    orderAnswer TEXT,
          |    gapsAnswer TEXT,
          |    openTextAnswer TEXT,
          |    openAttachmentsAnswer TEXT,
          |    screencastAnswer TEXT,
          |    videoPitchAnswer TEXT,
          |    isSent INTEGER DEFAULT 0 NOT NULL,
          |    isCorrect INTEGER,
          |    date INTEGER NOT NULL,
          |    id TEXT,
          |    PRIMARY KEY (attemptId, courseElementId)
          |)
          """.trimMargin(), 0)
      // Keyed on userId. Step 65 creates it with IF NOT EXISTS and it has not changed since.
      driver.execute(null, """
          |CREATE TABLE DbWorkspace(
          |    userId TEXT NOT NULL,
          |    assigned TEXT NOT NULL,
          |    started TEXT NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    PRIMARY KEY (userId)
          |)
          """.trimMargin(), 0)
      // QueryResult.Unit is an already computed Unit value, so create has finished all its
      // statements by the time it returns.
      return QueryResult.Unit
    }

    // Applies upgrade steps in ascending order. Step k runs when oldVersion <= k and newVersion >
    // k, so it moves a database from version k to k + 1, and one call covers exactly the steps k
    // with oldVersion <= k < newVersion. For oldVersion 60 and newVersion 63, steps 60, 61 and 62
    // run; equal versions, or an oldVersion above newVersion, run nothing. Nothing here catches
    // errors, so if a statement throws, no later step runs and the steps already done are not
    // undone here.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // Step 1 to 2 adds DbAchievement and rebuilds DbSessionWorkspace so that the old free column
      // is carried over under the name openAccess.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, """
            |CREATE TABLE DbAchievement (
            |    userId TEXT NOT NULL,
            |    mIndex INTEGER NOT NULL,
            |    type TEXT NOT NULL,
            |    status TEXT NOT NULL,
            |    score INTEGER NOT NULL,
            |    targetScore INTEGER NOT NULL,
            |    syncedAt INTEGER NOT NULL,
            |    PRIMARY KEY (userId, mIndex, type)
            |)
            """.trimMargin(), 0)
        // The old table is renamed first so the new one can take the name DbSessionWorkspace, and
        // the old rows stay readable until the copy below has run.
        driver.execute(null, "ALTER TABLE DbSessionWorkspace RENAME TO DbSessionWorkspaceOld", 0)
        driver.execute(null, """
            |CREATE TABLE DbSessionWorkspace (
            |	userId TEXT NOT NULL,
            |    assigned TEXT NOT NULL,
            |    openAccess TEXT NOT NULL,
            |    completed TEXT NOT NULL,
            |    notActionable TEXT NOT NULL,
            |    waitList TEXT NOT NULL,
            |    syncedAt INTEGER NOT NULL,
            |    PRIMARY KEY (userId)
            |)
            """.trimMargin(), 0)
        // INSERT ... SELECT pairs columns by position, so free goes into openAccess and every
        // other column keeps its name. Each selected column must exist in the old table, or the
        // step fails.
        driver.execute(null, """
            |INSERT INTO DbSessionWorkspace(
            |  userId,
            |  assigned,
            |  openAccess,
            |  completed,
            |  notActionable,
            |  waitList,
            |  syncedAt
            |) SELECT userId, assigned, free, completed, notActionable, waitList, syncedAt FROM DbSessionWorkspaceOld
            """.trimMargin(), 0)
        // The old table is dropped only after the copy, so session workspace rows survive the
        // rebuild.
        driver.execute(null, "DROP TABLE DbSessionWorkspaceOld", 0)
      }
      // Step 2 to 3 creates the attempt, answer and correction tables, and DbCourseElement, a wide
      // table with media, question and sheet columns that step 29 later replaces with DbMedia,
      // DbQuestion and DbSheet.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, """
            |CREATE TABLE DbAttempt (
            |	id TEXT NOT NULL PRIMARY KEY,
            |	createdAt INTEGER NOT NULL,
            |	authorId TEXT NOT NULL,
            |	courseId TEXT NOT NULL,
            |	sessionId TEXT,
            |	courseElementIds TEXT NOT NULL,
            |	progress INTEGER NOT NULL,
            |	lastPlayedElementId TEXT,
            |	onlineGlobalTime INTEGER,
            |	offlineTimelogs TEXT NOT NULL,
            |	result TEXT,
            |	isFinished INTEGER DEFAULT 0 NOT NULL,
            |	isUploaded INTEGER DEFAULT 0 NOT NULL,
            |	syncedAt INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbCourseElementSummary (
            |	id TEXT NOT NULL PRIMARY KEY,
            |	type TEXT NOT NULL,
            |	name TEXT
            |)
            """.trimMargin(), 0)
        // This first DbUserAnswer declares a cascade from DbAttempt, which deletes answers along
        // with their attempt while foreign keys are enforced. Step 34 copies the rows into a table
        // without that clause.
        driver.execute(null, """
            |CREATE TABLE DbUserAnswer (
            |	attemptId TEXT NOT NULL,
            |	courseElementId TEXT NOT NULL,
            |	isPollAnswer INTEGER DEFAULT 0 NOT NULL,
            |	trueFalseAnswer INTEGER,
            |	areaAnswer TEXT,
            |	multichoiceAnswer TEXT,
            |	linkerAnswer TEXT,
            |	orderAnswer TEXT,
            |	gapsAnswer TEXT,
            |	openTextAnswer TEXT,
            |	openAttachmentsAnswer TEXT,
            |	screencastAnswer TEXT,
            |	videoPitchAnswer TEXT,
            |	isSent INTEGER DEFAULT 0 NOT NULL,
            |	isCorrect INTEGER,
            |	PRIMARY KEY (attemptId, courseElementId),
            |	FOREIGN KEY (attemptId) REFERENCES DbAttempt(id) ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbCorrection(
            |	questionId TEXT NOT NULL PRIMARY KEY,
            |	explanation TEXT NOT NULL,
            |	trueFalseCorrection INTEGER,
            |	areaCorrection TEXT,
            |	multichoiceCorrection TEXT,
            |	linkerCorrection TEXT,
            |	orderCorrection TEXT,
            |	syncedAt INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbGapCorrection(
            |	courseElementId TEXT NOT NULL REFERENCES DbCorrection(questionId) ON DELETE CASCADE,
            |	gapIndex INTEGER ,
            |	solution TEXT,
            |	alternativeSolutions TEXT NOT NULL,
            |	PRIMARY KEY (courseElementId, gapIndex)
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbCourseElement(
            |	id TEXT NOT NULL PRIMARY KEY,
            |	childType TEXT NOT NULL,
            |	linkedMediaId TEXT,
            |	name TEXT,
            |	language TEXT NOT NULL,
            |	syncedAt INTEGER NOT NULL,
            |	mediaCompany TEXT,
            |	translatedMediaId TEXT,
            |	mediaType TEXT,
            |	mediaSelf TEXT,
            |	mediaExtension TEXT,
            |	mediaVideoStartTime INTEGER,
            |	mediaVideoEndTime INTEGER,
            |	mediaVideoFormats TEXT,
            |	mediaUrl TEXT,
            |	mediaThumbnail TEXT,
            |	mediaConvertedToPdf INTEGER,
            |	questionShouldChoicesBeRandomized INTEGER,
            |	questionDescription TEXT,
            |	questionType TEXT,
            |	questionMultichoiceOptions TEXT,
            |	questionGapText TEXT,
            |	questionLinkerLeftContent TEXT,
            |	questionLinkerRightContent TEXT,
            |	questionOpenMode TEXT,
            |	questionOrderList TEXT,
            |	questionAreaImageId TEXT,
            |	questionAreaCompany TEXT,
            |	questionAreaExtension TEXT,
            |	questionAreaWidth INTEGER,
            |	questionAreaHeight INTEGER,
            |	sheetBody TEXT
            |)
            """.trimMargin(), 0)
      }
      // Step 3 to 4 rebuilds DbUser by rename, copy and drop. It copies the thirteen listed
      // columns by name, so no user rows are lost.
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, "ALTER TABLE DbUser RENAME TO DbUserOld", 0)
        driver.execute(null, """
            |CREATE TABLE DbUser (
            |	id TEXT NOT NULL,
            |    name TEXT,
            |    mail TEXT NOT NULL,
            |    job TEXT,
            |    firstName TEXT,
            |    lastName TEXT,
            |    phone TEXT,
            |    linkedInLink TEXT,
            |    twitterLink TEXT,
            |    biography TEXT,
            |    organisationName TEXT,
            |    modifiedAt INTEGER,
            |    syncedAt INTEGER NOT NULL,
            |    PRIMARY KEY (id)
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO DbUser(
            |    id,
            |    name,
            |    mail,
            |    job,
            |    firstName,
            |    lastName,
            |    phone,
            |    linkedInLink,
            |    twitterLink,
            |    biography,
            |    organisationName,
            |    modifiedAt,
            |    syncedAt
            |) SELECT id, name, mail, job, firstName, lastName, phone, linkedInLink, twitterLink, biography, organisationName, modifiedAt, syncedAt FROM DbUserOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE DbUserOld", 0)
      }
      // Step 4 to 5 appends a nullable language column to DbAttempt; attempts already stored get
      // NULL.
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null, "ALTER TABLE DbAttempt ADD COLUMN language TEXT", 0)
      }
      if (oldVersion <= 5 && newVersion > 5) {
        driver.execute(null, """
            |CREATE TABLE DbCompany (
            |	id TEXT NOT NULL PRIMARY KEY,
            |	name TEXT NOT NULL,
            |	forceSso INTEGER NOT NULL,
            |	salesType TEXT,
            |	hasCatalog INTEGER NOT NULL,
            |	syncedAt INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 6 to 7. SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is
      // given, and DEFAULT 0 also fills every existing row.
      if (oldVersion <= 6 && newVersion > 6) {
        driver.execute(null, """
            |ALTER TABLE DbCourseElement ADD COLUMN modifiedAt INTEGER NOT NULL DEFAULT 0
            """.trimMargin(), 0)
        driver.execute(null, """
            |ALTER TABLE DbCourseElement ADD COLUMN questionAreaModifiedAt INTEGER NOT NULL DEFAULT 0
            """.trimMargin(), 0)
      }
      // Step 7 to 8 creates DbBlockList keyed on entityId alone. Step 9 throws this table and its
      // rows away to add userId to the key.
      if (oldVersion <= 7 && newVersion > 7) {
        driver.execute(null, """
            |CREATE TABLE DbBlockList (
            |    entityId TEXT NOT NULL PRIMARY KEY
            |)
            """.trimMargin(), 0)
      }
      // Step 8 to 9 creates DbAttemptOptions without canStartCourse, which step 46 adds.
      if (oldVersion <= 8 && newVersion > 8) {
        driver.execute(null, """
            |CREATE TABLE DbAttemptOptions(
            |    id TEXT NOT NULL PRIMARY KEY,
            |    syncedAt INTEGER NOT NULL,
            |    remainingAttempts INTEGER,
            |    showCorrection TEXT NOT NULL,
            |    showForum TEXT NOT NULL,
            |    blockPrematureExit INTEGER DEFAULT 0 NOT NULL,
            |    answerOpenQuestions INTEGER DEFAULT 0 NOT NULL,
            |    minTime INTEGER NOT NULL,
            |    maxTime INTEGER NOT NULL,
            |    minScore REAL NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 9 to 10 drops the table and recreates it without copying, so every block list entry
      // stored before is discarded.
      if (oldVersion <= 9 && newVersion > 9) {
        driver.execute(null, "DROP TABLE DbBlockList", 0)
        driver.execute(null, """
            |CREATE TABLE DbBlockList (
            |    entityId TEXT NOT NULL,
            |    userId TEXT NOT NULL,
            |    PRIMARY KEY (entityId, userId)
            |)
            """.trimMargin(), 0)
      }
      // Step 10 to 11 creates the certification, classroom slot, course, path and program tables.
      // Many are reshaped later: step 26 renames DbCertification to DbCertificationSummary, step
      // 15 recreates DbClassroomSlot without contextId and contextType, steps 49, 50, 54 and 73
      // rebuild DbCourse, and step 70 drops the program tables.
      if (oldVersion <= 10 && newVersion > 10) {
        driver.execute(null, """
            |CREATE TABLE DbCertification(
            |    id TEXT NOT NULL PRIMARY KEY,
            |    name TEXT NOT NULL,
            |    description TEXT NOT NULL,
            |    uid INTEGER NOT NULL,
            |    downloadUrl TEXT NOT NULL,
            |    syncedAt INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbClassroomSlot(
            |    id TEXT NOT NULL,
            |    attendanceSheetId TEXT,
            |    attendanceSheetUserCanCheckIn INTEGER NOT NULL,
            |    classroomId TEXT NOT NULL,
            |    sessionId TEXT,
            |    contextId TEXT NOT NULL,
            |    contextType TEXT NOT NULL,
            |    startDate INTEGER NOT NULL,
            |    endDate INTEGER NOT NULL,
            |    isFull INTEGER NOT NULL,
            |    isVirtual INTEGER NOT NULL,
            |    location TEXT NOT NULL,
            |    maxCapacity INTEGER,
            |    mediaIds TEXT NOT NULL,
            |    message TEXT,
            |    name TEXT NOT NULL,
            |    registeredUserCount INTEGER NOT NULL,
            |    status TEXT NOT NULL,
            |    teamIds TEXT NOT NULL,
            |    syncedAt INTEGER NOT NULL,
            |    PRIMARY KEY (sessionId, classroomId, id)
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbCourse(
            |    id TEXT NOT NULL PRIMARY KEY,
            |    companyId TEXT NOT NULL,
            |    authorId TEXT,
            |    name TEXT NOT NULL,
            |    description TEXT NOT NULL,
            |    mainMediaId TEXT,
            |    elementIds TEXT,
            |    externalContentPlatform TEXT,
            |    externalContentLaunchUrl TEXT,
            |    isScorm INTEGER NOT NULL,
            |    isScormMobileFriendly INTEGER NOT NULL,
            |    durationValue REAL,
            |    durationUnit TEXT,
            |    statsSuccess REAL,
            |    statsViews INTEGER,
            |    statsMedianTime REAL,
            |    skills TEXT NOT NULL,
            |    offlinedAt INTEGER,
            |    isSocialEnabled INTEGER NOT NULL,
            |    canBeOffline INTEGER NOT NULL,
            |    currentLanguage TEXT NOT NULL,
            |    defaultLanguage TEXT NOT NULL,
            |    availableTranslations TEXT,
            |    syncedAt INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbPath(
            |	id TEXT NOT NULL PRIMARY KEY,
            |	companyId TEXT NOT NULL,
            |	authorId TEXT NOT NULL,
            |	libraryImage TEXT,
            |	durationValue REAL,
            |	durationUnit TEXT,
            |	certificateOutlineId TEXT,
            |	defaultLang TEXT NOT NULL,
            |	sourceLang TEXT NOT NULL,
            |	syncedAt INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbProgramSession(
            |	id TEXT NOT NULL PRIMARY KEY,
            |	templateId TEXT NOT NULL,
            |	name TEXT NOT NULL,
            |	authorId TEXT,
            |	companyId TEXT NOT NULL,
            |	startDate INTEGER NOT NULL,
            |	endDate INTEGER NOT NULL,
            |	syncedAt INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbProgramTemplate(
            |	id TEXT NOT NULL PRIMARY KEY,
            |	name TEXT NOT NULL,
            |	authorId TEXT,
            |	companyId TEXT NOT NULL,
            |	durationValue REAL,
            |	durationUnit TEXT,
            |	syncedAt INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        // Here id alone is the key; step 14 drops this table and recreates it keyed on (pathId,
        // id).
        driver.execute(null, """
            |CREATE TABLE DbCertificateOutline(
            |    pathId TEXT NOT NULL REFERENCES DbPath(id),
            |    id TEXT NOT NULL PRIMARY KEY,
            |    name TEXT NOT NULL,
            |    description TEXT NOT NULL,
            |    image TEXT,
            |    syncedAt INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbPathSession(
            |    pathId TEXT NOT NULL REFERENCES DbPath(id),
            |	id TEXT NOT NULL PRIMARY KEY,
            |	groupId TEXT NOT NULL,
            |	runningStatus TEXT NOT NULL,
            |	startDate INTEGER NOT NULL,
            |	endDate INTEGER,
            |	defaultLang TEXT NOT NULL,
            |    sourceLang TEXT NOT NULL,
            |	syncedAt INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbPathStep(
            |    pathId TEXT NOT NULL REFERENCES DbPath(id) ON DELETE CASCADE,
            |    id TEXT NOT NULL,
            |    type TEXT NOT NULL,
            |    name TEXT NOT NULL,
            |    description TEXT,
            |    authorId TEXT,
            |    isOptional INTEGER NOT NULL,
            |    availabilityMode TEXT,
            |    availabilityRelativeDateValue INTEGER,
            |    availabilityRelativeDateUnit TEXT,
            |    minScore REAL,
            |    isAutoRegistrationEnabled INTEGER,
            |    isSelfRegistrationEnabled INTEGER,
            |    selfRegistrationDelayValue INTEGER,
            |    selfRegistrationDelayUnit TEXT,
            |    dueDateValue INTEGER,
            |    dueDateUnit TEXT,
            |    PRIMARY KEY (pathId, id)
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbPathStepTracking(
            |    pathId TEXT NOT NULL REFERENCES DbPath(id),
            |    sessionId TEXT,
            |    learnerId TEXT NOT NULL,
            |    stepId TEXT NOT NULL,
            |    stepType TEXT NOT NULL,
            |    status TEXT NOT NULL,
            |    progress INTEGER NOT NULL,
            |    score REAL,
            |    accessibility TEXT NOT NULL,
            |    accessibilityAvailableDate INTEGER,
            |    isOptional INTEGER NOT NULL,
            |    minScore REAL NOT NULL,
            |    remainingAttempts INTEGER,
            |    PRIMARY KEY (pathId, learnerId, stepId)
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbPathTracking(
            |    pathId TEXT NOT NULL REFERENCES DbPath(id),
            |    sessionId TEXT,
            |    learnerId TEXT NOT NULL,
            |    status TEXT NOT NULL,
            |    isEnrolled INTEGER NOT NULL,
            |    isSelfEnrolled INTEGER NOT NULL,
            |    progress INTEGER NOT NULL,
            |    certificationUid INTEGER,
            |	syncedAt INTEGER NOT NULL,
            |	PRIMARY KEY (pathId, learnerId)
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbPathTranslation(
            |	pathId TEXT NOT NULL REFERENCES DbPath(id) ON DELETE CASCADE,
            |	language TEXT NOT NULL,
            |	name TEXT NOT NULL,
            |    description TEXT,
            |    PRIMARY KEY (pathId, language)
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbPathSessionTranslation(
            |	pathSessionId TEXT NOT NULL REFERENCES DbPathSession(id) ON DELETE CASCADE,
            |	language TEXT NOT NULL,
            |	title TEXT,
            |    PRIMARY KEY (pathSessionId, language)
            |)
            """.trimMargin(), 0)
      }
      // Step 11 to 12 adds nullable columns, which need no default, so existing path steps get
      // NULL for minTime and maxTime.
      if (oldVersion <= 11 && newVersion > 11) {
        driver.execute(null, "ALTER TABLE DbPathStep ADD COLUMN minTime INTEGER", 0)
        driver.execute(null, "ALTER TABLE DbPathStep ADD COLUMN maxTime INTEGER", 0)
      }
      // Step 12 to 13 creates DbAccountUser without lcaGroupId, which step 32 adds.
      if (oldVersion <= 12 && newVersion > 12) {
        driver.execute(null, """
            |CREATE TABLE DbAccountUser (
            |    id TEXT NOT NULL,
            |    mail TEXT NOT NULL,
            |    name TEXT NOT NULL,
            |    companyId TEXT NOT NULL,
            |    groupIds TEXT NOT NULL,
            |    administratedGroupIds TEXT NOT NULL,
            |    bCrypt TEXT NOT NULL,
            |    hashVersion INTEGER NOT NULL,
            |    hasDefaultPassword INTEGER NOT NULL,
            |    isFromSso INTEGER NOT NULL,
            |    username TEXT,
            |    noEmail INTEGER NOT NULL,
            |    syncedAt INTEGER NOT NULL,
            |    PRIMARY KEY (id)
            |)
            """.trimMargin(), 0)
      }
      // Step 13 to 14 creates DbOfflineContent with the layout create still uses.
      if (oldVersion <= 13 && newVersion > 13) {
        driver.execute(null, """
            |CREATE TABLE DbOfflineContent(
            |	id TEXT NOT NULL PRIMARY KEY,
            |	type TEXT NOT NULL,
            |	dependencies TEXT NOT NULL,
            |	downloadedBy TEXT NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 14 to 15 drops DbCertificateOutline without copying, so the recreated table, keyed on
      // (pathId, id), starts empty.
      if (oldVersion <= 14 && newVersion > 14) {
        driver.execute(null, "DROP TABLE DbCertificateOutline", 0)
        driver.execute(null, """
            |CREATE TABLE DbCertificateOutline(
            |    pathId TEXT NOT NULL REFERENCES DbPath(id),
            |    id TEXT NOT NULL,
            |    name TEXT NOT NULL,
            |    description TEXT NOT NULL,
            |    image TEXT,
            |    syncedAt INTEGER NOT NULL,
            |    PRIMARY KEY (pathId, id)
            |)
            """.trimMargin(), 0)
      }
      // Step 15 to 16 drops DbClassroomSlot and recreates it without contextId and contextType. No
      // rows are copied, so the table starts empty.
      if (oldVersion <= 15 && newVersion > 15) {
        driver.execute(null, "DROP TABLE DbClassroomSlot", 0)
        driver.execute(null, """
            |CREATE TABLE DbClassroomSlot(
            |    id TEXT NOT NULL,
            |    attendanceSheetId TEXT,
            |    attendanceSheetUserCanCheckIn INTEGER NOT NULL,
            |    classroomId TEXT NOT NULL,
            |    sessionId TEXT,
            |    startDate INTEGER NOT NULL,
            |    endDate INTEGER NOT NULL,
            |    isFull INTEGER NOT NULL,
            |    isVirtual INTEGER NOT NULL,
            |    location TEXT NOT NULL,
            |    maxCapacity INTEGER,
            |    mediaIds TEXT NOT NULL,
            |    message TEXT,
            |    name TEXT NOT NULL,
            |    registeredUserCount INTEGER NOT NULL,
            |    status TEXT NOT NULL,
            |    teamIds TEXT NOT NULL,
            |    syncedAt INTEGER NOT NULL,
            |    PRIMARY KEY (sessionId, classroomId, id)
            |)
            """.trimMargin(), 0)
      }
      // Step 16 to 17. stepIds is NOT NULL, so existing paths need the default. SQLite reads the
      // double-quoted default as a string literal because no column has that name.
      if (oldVersion <= 16 && newVersion > 16) {
        driver.execute(null, "ALTER TABLE DbPathStepTracking ADD COLUMN result TEXT", 0)
        driver.execute(null, "ALTER TABLE DbPath ADD COLUMN stepIds TEXT NOT NULL DEFAULT \"\"", 0)
      }
      // Step 17 to 18 adds mandatoryReplay, which is 0 for paths already stored.
      if (oldVersion <= 17 && newVersion > 17) {
        driver.execute(null, """
            |ALTER TABLE DbPath ADD COLUMN mandatoryReplay INTEGER NOT NULL DEFAULT 0
            """.trimMargin(), 0)
      }
      // Step 18 to 19 creates DbGroup; its type column arrives later, in step 23.
      if (oldVersion <= 18 && newVersion > 18) {
        driver.execute(null, """
            |CREATE TABLE DbGroup(
            |    id TEXT NOT NULL PRIMARY KEY,
            |    parentGroupId TEXT,
            |    name TEXT NOT NULL,
            |    companyId TEXT NOT NULL,
            |    ownerId TEXT,
            |    learnerIds TEXT,
            |    groupAdminIds TEXT,
            |    allAdminIds TEXT,
            |    coachIds TEXT,
            |    authorIds TEXT,
            |    message TEXT,
            |    syncedAt INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 19 to 20 adds stepTrackingIds as NOT NULL, so existing tracking rows take the
      // default.
      if (oldVersion <= 19 && newVersion > 19) {
        driver.execute(null, """
            |ALTER TABLE DbPathTracking ADD COLUMN stepTrackingIds TEXT NOT NULL DEFAULT ""
            """.trimMargin(), 0)
      }
      // Step 20 to 21 adds the nullable going column to DbClassroomSlot.
      if (oldVersion <= 20 && newVersion > 20) {
        driver.execute(null, "ALTER TABLE DbClassroomSlot ADD COLUMN going TEXT", 0)
      }
      // Step 21 to 22. registrationRequest is nullable, while the two NOT NULL flags default to 0
      // for sessions already stored. Step 60 later recreates DbPathSession with these columns in
      // its definition.
      if (oldVersion <= 21 && newVersion > 21) {
        driver.execute(null,
            "ALTER TABLE DbPathSession ADD COLUMN registrationRequest TEXT", 0)
        driver.execute(null,
            "ALTER TABLE DbPathSession ADD COLUMN hasPendingRegistrationRequest INTEGER NOT NULL DEFAULT 0",
            0)
        driver.execute(null,
            "ALTER TABLE DbPathSession ADD COLUMN hasDeclinedRegistrationRequest INTEGER NOT NULL DEFAULT 0",
            0)
      }
      // Step 22 to 23 appends a nullable trainingName to DbAttempt.
      if (oldVersion <= 22 && newVersion > 22) {
        driver.execute(null, "ALTER TABLE DbAttempt ADD COLUMN trainingName TEXT", 0)
      }
      // Step 23 to 24. type is NOT NULL, so every existing group gets PUBLIC.
      if (oldVersion <= 23 && newVersion > 23) {
        driver.execute(null, """
            |ALTER TABLE DbGroup ADD COLUMN type TEXT NOT NULL DEFAULT "PUBLIC"
            """.trimMargin(), 0)
      }
      // Step 24 to 25 adds two columns to DbCourseElement. Step 29 drops that table without
      // copying, so values stored in them never reach DbSheet, even though DbSheet declares
      // columns of the same names.
      if (oldVersion <= 24 && newVersion > 24) {
        driver.execute(null, """
            |ALTER TABLE DbCourseElement ADD COLUMN isDownloadable INTEGER NOT NULL DEFAULT 0
            """.trimMargin(), 0)
        driver.execute(null,
            "ALTER TABLE DbCourseElement ADD COLUMN createdForCourseId TEXT", 0)
      }
      // Step 25 to 26 adds deliveryDate as nullable, so existing rows get NULL; the next step
      // renames this table to DbCertificationSummary.
      if (oldVersion <= 25 && newVersion > 25) {
        driver.execute(null,
            "ALTER TABLE DbCertification ADD COLUMN deliveryDate INTEGER", 0)
      }
      // Step 26 to 27 renames the table and keeps its rows, which frees the name DbCertification
      // for step 27 to create a table with a different layout.
      if (oldVersion <= 26 && newVersion > 26) {
        driver.execute(null,
            "ALTER TABLE DbCertification RENAME TO DbCertificationSummary", 0)
      }
      // Step 27 to 28 creates the DbCertification layout that create still uses.
      if (oldVersion <= 27 && newVersion > 27) {
        driver.execute(null, """
            |CREATE TABLE DbCertification(
            |    id TEXT NOT NULL PRIMARY KEY,
            |    certificateName TEXT NOT NULL,
            |    recipientName TEXT NOT NULL,
            |    trainingName TEXT NOT NULL,
            |    certificateDescription TEXT NOT NULL,
            |    uid INTEGER NOT NULL,
            |    downloadUrl TEXT NOT NULL,
            |    syncedAt INTEGER NOT NULL,
            |    image TEXT,
            |    certificationAuthority TEXT NOT NULL,
            |    deliveryDate INTEGER NOT NULL,
            |    expiryDate INTEGER,
            |    companyId TEXT NOT NULL,
            |    validity INTEGER
            |)
            """.trimMargin(), 0)
      }
      // Step 28 to 29 creates the shared-mode tables; both child tables cascade from
      // DbSharedModeContents by companyId. Step 70 drops DbSharedModeSession again.
      if (oldVersion <= 28 && newVersion > 28) {
        driver.execute(null, """
            |CREATE TABLE DbSharedModeContents(
            |	companyId TEXT NOT NULL PRIMARY KEY,
            |	visibleUserIds TEXT NOT NULL,
            |	visibleGroupIds TEXT NOT NULL,
            |	visibleProgramSessionIds TEXT NOT NULL,
            |	visibleCourseIds TEXT NOT NULL,
            |	allProgramSessionIds TEXT NOT NULL,
            |	allCourseIds TEXT NOT NULL,
            |	syncedAt INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbSharedModeSession(
            |    companyId TEXT NOT NULL REFERENCES DbSharedModeContents(companyId) ON DELETE CASCADE,
            |	id TEXT NOT NULL,
            |	userIds TEXT NOT NULL,
            |	groupIds TEXT NOT NULL,
            |	offlinedAt INTEGER,
            |	PRIMARY KEY (companyId, id)
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbSharedModeCourse(
            |    companyId TEXT NOT NULL REFERENCES DbSharedModeContents(companyId) ON DELETE CASCADE,
            |	id TEXT NOT NULL,
            |	groupIds TEXT NOT NULL,
            |	offlinedAt INTEGER,
            |	PRIMARY KEY (companyId, id)
            |)
            """.trimMargin(), 0)
      }
      // Step 29 to 30 replaces DbCourseElement with three tables. No INSERT copies data into them,
      // so media, questions and sheets start empty, and the drop at the end discards the old rows.
      if (oldVersion <= 29 && newVersion > 29) {
        driver.execute(null, """
            |CREATE TABLE DbMedia(
            |    id TEXT NOT NULL PRIMARY KEY,
            |    name TEXT,
            |    language TEXT NOT NULL,
            |    syncedAt INTEGER NOT NULL,
            |    company TEXT NOT NULL,
            |    translatedId TEXT,
            |    type TEXT NOT NULL,
            |    self TEXT,
            |    extension TEXT,
            |    videoStartTime INTEGER,
            |    videoEndTime INTEGER,
            |    videoFormats TEXT,
            |    url TEXT,
            |    convertedToPdf INTEGER,
            |    modifiedAt INTEGER NOT NULL DEFAULT 0,
            |    isDownloadable INTEGER NOT NULL DEFAULT 0,
            |    hasConversionFailed INTEGER NOT NULL DEFAULT 0,
            |    isVideoReady INTEGER NOT NULL DEFAULT 1
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbQuestion(
            |    id TEXT NOT NULL PRIMARY KEY,
            |    linkedMediaId TEXT,
            |    question TEXT NOT NULL,
            |    language TEXT NOT NULL,
            |    syncedAt INTEGER NOT NULL,
            |    shouldChoicesBeRandomized INTEGER,
            |    description TEXT,
            |    type TEXT,
            |    multichoiceOptions TEXT,
            |    gapText TEXT,
            |    linkerLeftContent TEXT,
            |    linkerRightContent TEXT,
            |    openMode TEXT,
            |    orderList TEXT,
            |    areaImageId TEXT,
            |    areaCompany TEXT,
            |    areaExtension TEXT,
            |    areaWidth INTEGER,
            |    areaHeight INTEGER,
            |    areaModifiedAt INTEGER NOT NULL DEFAULT 0
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DbSheet(
            |    id TEXT NOT NULL PRIMARY KEY,
            |    linkedMediaId TEXT,
            |    title TEXT,
            |    htmlBody TEXT,
            |    language TEXT NOT NULL,
            |    syncedAt INTEGER NOT NULL,
            |    isDownloadable INTEGER NOT NULL DEFAULT 0,
            |    createdForCourseId TEXT
            |)
            """.trimMargin(), 0)
        // Dropped last, once the three replacement tables exist.
        driver.execute(null, "DROP TABLE DbCourseElement", 0)
      }
      // Step 30 to 31 adds three NOT NULL flags to DbPathSession, each with a default that fills
      // the sessions already stored.
      if (oldVersion <= 30 && newVersion > 30) {
        driver.execute(null,
            "ALTER TABLE DbPathSession ADD COLUMN isEnrolled INTEGER NOT NULL NOT NULL DEFAULT 1",
            0)
        driver.execute(null,
            "ALTER TABLE DbPathSession ADD COLUMN isInCatalog INTEGER NOT NULL NOT NULL DEFAULT 0",
            0)
        driver.execute(null,
            "ALTER TABLE DbPathSession ADD COLUMN isMostRelevant INTEGER NOT NULL NOT NULL DEFAULT 1",
            0)
      }
      // Steps 31 to 34 add nullable columns, remainingSeats, lcaGroupId and currentLang, so
      // existing rows get NULL in each.
      if (oldVersion <= 31 && newVersion > 31) {
        driver.execute(null,
            "ALTER TABLE DbPathSession ADD COLUMN remainingSeats INTEGER", 0)
      }
      if (oldVersion <= 32 && newVersion > 32) {
        driver.execute(null, "ALTER TABLE DbAccountUser ADD COLUMN lcaGroupId TEXT", 0)
      }
      if (oldVersion <= 33 && newVersion > 33) {
        driver.execute(null, "ALTER TABLE DbPathSession ADD COLUMN currentLang TEXT", 0)
      }
      // Step 34 to 35 adds date to DbUserAnswer with default 0 and then rebuilds the table. The
      // temporary table has no FOREIGN KEY clause, so the rebuilt DbUserAnswer no longer cascades
      // from DbAttempt. date has to be added before the copy because the SELECT below reads it.
      if (oldVersion <= 34 && newVersion > 34) {
        driver.execute(null,
            "ALTER TABLE DbUserAnswer ADD COLUMN date INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, """
            |CREATE TABLE DbUserAnswerTemp (
            |	attemptId TEXT NOT NULL,
            |	courseElementId TEXT NOT NULL,
            |	isPollAnswer INTEGER DEFAULT 0 NOT NULL,
            |	trueFalseAnswer INTEGER,
            |	areaAnswer TEXT,
            |	multichoiceAnswer TEXT,
            |	linkerAnswer TEXT,
            |	orderAnswer TEXT,
            |	gapsAnswer TEXT,
            |	openTextAnswer TEXT,
            |	openAttachmentsAnswer TEXT,
            |	screencastAnswer TEXT,
            |	videoPitchAnswer TEXT,
            |	isSent INTEGER DEFAULT 0 NOT NULL,
            |	isCorrect INTEGER,
            |	date INTEGER NOT NULL,
            |	PRIMARY KEY (attemptId, courseElementId)
            |)
            """.trimMargin(), 0)
        // The INSERT has no column list, so values land in DbUserAnswerTemp by position. The
        // SELECT names the columns in exactly the temporary table's order; changing only one of
        // the two lists would shift values into the wrong columns.
        driver.execute(null, """
            |INSERT INTO DbUserAnswerTemp SELECT DbUserAnswer.attemptId, DbUserAnswer.courseElementId, DbUserAnswer.isPollAnswer, DbUserAnswer.trueFalseAnswer, DbUserAnswer.areaAnswer, DbUserAnswer.multichoiceAnswer, DbUserAnswer.linkerAnswer, DbUserAnswer.orderAnswer, DbUserAnswer.gapsAnswer, DbUserAnswer.openTextAnswer, DbUserAnswer.openAttachmentsAnswer, DbUserAnswer.screencastAnswer, DbUserAnswer.videoPitchAnswer, DbUserAnswer.isSent, DbUserAnswer.isCorrect, DbUserAnswer.date FROM DbUserAnswer
            """.trimMargin(), 0)
        // The old table is dropped before the rename because the new table cannot take a name that
        // is still in use.
        driver.execute(null, "DROP TABLE DbUserAnswer", 0)
        driver.execute(null, "ALTER TABLE DbUserAnswerTemp RENAME TO DbUserAnswer", 0)
      }
      // Step 35 to 36 creates DbPathRequirement and adds requirementsIds to DbPathTracking, with a
      // default because the column is NOT NULL.
      if (oldVersion <= 35 && newVersion > 35) {
        driver.execute(null, """
            |CREATE TABLE DbPathRequirement(
            |    pathId TEXT NOT NULL REFERENCES DbPath(id),
            |    learnerId TEXT NOT NULL,
            |    requirementId TEXT NOT NULL,
            |    requirementType TEXT NOT NULL,
            |    result TEXT,
            |    PRIMARY KEY (pathId, requirementId)
            |)
            """.trimMargin(), 0)
        driver.execute(null, "ALTER TABLE DbPathTracking ADD COLUMN requirementsIds TEXT NOT NULL DEFAULT \"\"", 0)
      }
      // Step 36 to 37 creates DbScormAttemptTemplate with the layout create still uses.
      if (oldVersion <= 36 && newVersion > 36) {
        driver.execute(null, """
            |CREATE TABLE DbScormAttemptTemplate(
            |    id TEXT NOT NULL PRIMARY KEY,
            |    activities TEXT,
            |    cam TEXT,
            |    companyId TEXT,
            |    sharedData TEXT,
            |    sharedObjectives TEXT,
            |    title TEXT,
            |    version TEXT
            |)
            """.trimMargin(), 0)
      }
      // Step 37 to 38 adds hideSubtitle to DbMedia; existing media read 0.
      if (oldVersion <= 37 && newVersion > 37) {
        driver.execute(null, """
            |ALTER TABLE DbMedia ADD COLUMN hideSubtitle INTEGER NOT NULL DEFAULT 0
            """.trimMargin(), 0)
      }
      // Step 38 to 39 creates DbScormAttempt without userId, which step 44 appends.
      if (oldVersion <= 38 && newVersion > 38) {
        driver.execute(null, """
            |CREATE TABLE DbScormAttempt(
            |    attemptId TEXT NOT NULL PRIMARY KEY,
            |    scormId TEXT NOT NULL,
            |    activities TEXT,
            |    cam TEXT,
            |    companyId TEXT,
            |    isCompleted INTEGER NOT NULL DEFAULT 0,
            |    lastActivityId TEXT,
            |    score INTEGER,
            |    sharedData TEXT,
            |    sharedObjectives TEXT,
            |    title TEXT,
            |    userName TEXT,
            |    version TEXT
            |)
            """.trimMargin(), 0)
      }
      // Steps 39 and 42 each append a nullable column to DbAttempt, in the same order create lists
      // them.
      if (oldVersion <= 39 && newVersion > 39) {
        driver.execute(null, "ALTER TABLE DbAttempt ADD COLUMN pathSessionId TEXT", 0)
      }
      // Step 40 to 41 adds isInvited to DbUser with default 0.
      if (oldVersion <= 40 && newVersion > 40) {
        driver.execute(null,
            "ALTER TABLE DbUser ADD COLUMN isInvited INTEGER NOT NULL DEFAULT 0", 0)
      }
      // Step 41 to 42 adds rusticiEngineFormat to DbCourse. Step 49 reads it once to derive
      // isRusticiCourse and leaves it out of the rebuilt table.
      if (oldVersion <= 41 && newVersion > 41) {
        driver.execute(null,
            "ALTER TABLE DbCourse ADD COLUMN rusticiEngineFormat TEXT", 0)
      }
      if (oldVersion <= 42 && newVersion > 42) {
        driver.execute(null, "ALTER TABLE DbAttempt ADD COLUMN data TEXT", 0)
      }
      if (oldVersion <= 43 && newVersion > 43) {
        driver.execute(null, """
            |CREATE TABLE DbAttachment(
            |    id TEXT NOT NULL PRIMARY KEY,
            |    title TEXT,
            |    fileUrl TEXT
            |)
            """.trimMargin(), 0)
      }
      if (oldVersion <= 44 && newVersion > 44) {
        driver.execute(null, "ALTER TABLE DbScormAttempt ADD COLUMN userId TEXT", 0)
      }
      // Step 45 to 46 creates DbRusticiCourse. Step 51 drops it without copying and recreates it
      // with different columns.
      if (oldVersion <= 45 && newVersion > 45) {
        driver.execute(null, """
            |CREATE TABLE DbRusticiCourse(
            |    userId TEXT NOT NULL,
            |    courseId TEXT NOT NULL,
            |    registrationId TEXT NOT NULL,
            |    legacyData TEXT,
            |    runtimeXml TEXT,
            |    PRIMARY KEY (userId, courseId)
            |)
            """.trimMargin(), 0)
      }
      // Step 46 to 47 adds canStartCourse with default 1 to existing attempt options.
      if (oldVersion <= 46 && newVersion > 46) {
        driver.execute(null, """
            |ALTER TABLE DbAttemptOptions ADD COLUMN canStartCourse INTEGER DEFAULT 1 NOT NULL
            """.trimMargin(), 0)
      }
      // Steps 47 and 48 add nullable columns to DbAttempt and DbPathStepTracking.
      if (oldVersion <= 47 && newVersion > 47) {
        driver.execute(null,
            "ALTER TABLE DbAttempt ADD COLUMN rusticiRegistrationId TEXT", 0)
      }
      if (oldVersion <= 48 && newVersion > 48) {
        driver.execute(null,
            "ALTER TABLE DbPathStepTracking ADD COLUMN startDate INTEGER", 0)
      }
      // Step 49 to 50 rebuilds DbCourse to add isRusticiCourse, derived from rusticiEngineFormat,
      // and to remove rusticiEngineFormat. The copy runs before the old table is dropped, and
      // NewDbCourse is then renamed to DbCourse.
      if (oldVersion <= 49 && newVersion > 49) {
        driver.execute(null, """
            |CREATE TABLE NewDbCourse(
            |    id TEXT NOT NULL PRIMARY KEY,
            |    companyId TEXT NOT NULL,
            |    authorId TEXT,
            |    name TEXT NOT NULL,
            |    description TEXT NOT NULL,
            |    mainMediaId TEXT,
            |    elementIds TEXT,
            |    externalContentPlatform TEXT,
            |    externalContentLaunchUrl TEXT,
            |    isScorm INTEGER NOT NULL,
            |    isScormMobileFriendly INTEGER NOT NULL,
            |    durationValue REAL,
            |    durationUnit TEXT,
            |    statsSuccess REAL,
            |    statsViews INTEGER,
            |    statsMedianTime REAL,
            |    skills TEXT NOT NULL,
            |    offlinedAt INTEGER,
            |    isSocialEnabled INTEGER NOT NULL,
            |    canBeOffline INTEGER NOT NULL,
            |    currentLanguage TEXT NOT NULL,
            |    defaultLanguage TEXT NOT NULL,
            |    availableTranslations TEXT,
            |    syncedAt INTEGER NOT NULL,
            |    isRusticiCourse INTEGER NOT NULL DEFAULT 0
            |)
            """.trimMargin(), 0)
        // The CASE turns a NULL or empty rusticiEngineFormat into 0 and any other value into 1.
        // For example, a course with a NULL format gets isRusticiCourse 0, and one with a
        // non-empty format string gets 1.
        driver.execute(null, """
            |INSERT INTO NewDbCourse (id, companyId, authorId, name, description, mainMediaId, elementIds, externalContentPlatform, externalContentLaunchUrl, isScorm, isScormMobileFriendly, durationValue, durationUnit, statsSuccess, statsViews, statsMedianTime, skills, offlinedAt, isSocialEnabled, canBeOffline, currentLanguage, defaultLanguage, availableTranslations, syncedAt, isRusticiCourse)
                |    SELECT id, companyId, authorId, name, description, mainMediaId, elementIds, externalContentPlatform, externalContentLaunchUrl, isScorm, isScormMobileFriendly, durationValue, durationUnit, statsSuccess, statsViews, statsMedianTime, skills, offlinedAt, isSocialEnabled, canBeOffline, currentLanguage, defaultLanguage, availableTranslations, syncedAt,
                |    CASE WHEN rusticiEngineFormat IS NULL OR rusticiEngineFormat = '' THEN 0 ELSE 1 END
                |    FROM DbCourse
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE DbCourse", 0)
        driver.execute(null, "ALTER TABLE NewDbCourse RENAME TO DbCourse", 0)
      }
      // Step 50 to 51 rebuilds DbCourse again and replaces the isRusticiCourse flag with a
      // nullable type column.
      if (oldVersion <= 50 && newVersion > 50) {
        driver.execute(null, """
            |CREATE TABLE NewDbCourse(
            |    id TEXT NOT NULL PRIMARY KEY,
            |    companyId TEXT NOT NULL,
            |    authorId TEXT,
            |    name TEXT NOT NULL,
            |    description TEXT NOT NULL,
            |    mainMediaId TEXT,
            |    elementIds TEXT,
            |    externalContentPlatform TEXT,
            |    externalContentLaunchUrl TEXT,
            |    isScorm INTEGER NOT NULL,
            |    isScormMobileFriendly INTEGER NOT NULL,
            |    durationValue REAL,
            |    durationUnit TEXT,
            |    statsSuccess REAL,
            |    statsViews INTEGER,
            |    statsMedianTime REAL,
            |    skills TEXT NOT NULL,
            |    offlinedAt INTEGER,
            |    isSocialEnabled INTEGER NOT NULL,
            |    canBeOffline INTEGER NOT NULL,
            |    currentLanguage TEXT NOT NULL,
            |    defaultLanguage TEXT NOT NULL,
            |    availableTranslations TEXT,
            |    syncedAt INTEGER NOT NULL,
            |    type TEXT
            |)
            """.trimMargin(), 0)
        // isRusticiCourse is tested as a boolean: 1 gives StandardLearningContent and 0 gives
        // Internal. Traced with step 49, a course that had a non-empty rusticiEngineFormat ends
        // with type StandardLearningContent. SQLite takes the double-quoted words as string
        // literals because no column has those names.
        driver.execute(null, """
            |INSERT INTO NewDbCourse (id, companyId, authorId, name, description, mainMediaId, elementIds, externalContentPlatform, externalContentLaunchUrl, isScorm, isScormMobileFriendly, durationValue, durationUnit, statsSuccess, statsViews, statsMedianTime, skills, offlinedAt, isSocialEnabled, canBeOffline, currentLanguage, defaultLanguage, availableTranslations, syncedAt, type)
                |    SELECT id, companyId, authorId, name, description, mainMediaId, elementIds, externalContentPlatform, externalContentLaunchUrl, isScorm, isScormMobileFriendly, durationValue, durationUnit, statsSuccess, statsViews, statsMedianTime, skills, offlinedAt, isSocialEnabled, canBeOffline, currentLanguage, defaultLanguage, availableTranslations, syncedAt,
                |    CASE WHEN isRusticiCourse THEN "StandardLearningContent" ELSE "Internal" END
                |    FROM DbCourse
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE DbCourse", 0)
        driver.execute(null, "ALTER TABLE NewDbCourse RENAME TO DbCourse", 0)
      }
      // Step 51 to 52 drops DbRusticiCourse without copying, so existing rows are lost, and
      // recreates it with mediaId, version and configuration.
      if (oldVersion <= 51 && newVersion > 51) {
        driver.execute(null, "DROP TABLE DbRusticiCourse", 0)
        driver.execute(null, """
            |CREATE TABLE DbRusticiCourse(
            |    courseId TEXT NOT NULL,
            |    mediaId TEXT NOT NULL,
            |    registrationId TEXT NOT NULL,
            |    userId TEXT NOT NULL,
            |    version INTEGER NOT NULL,
            |    configuration TEXT,
            |    runtimeXml TEXT,
            |    PRIMARY KEY (userId, courseId)
            |)
            """.trimMargin(), 0)
      }
      // Step 52 to 53 appends attemptId, which the next step keeps when it rebuilds the table.
      if (oldVersion <= 52 && newVersion > 52) {
        driver.execute(null,
            "ALTER TABLE DbRusticiCourse ADD COLUMN attemptId TEXT", 0)
      }
      // Step 53 to 54 rebuilds DbRusticiCourse without mediaId and copies the other seven columns
      // by name.
      if (oldVersion <= 53 && newVersion > 53) {
        driver.execute(null, """
            |CREATE TABLE NewDbRusticiCourse(
            |    courseId TEXT NOT NULL,
            |    registrationId TEXT NOT NULL,
            |    userId TEXT NOT NULL,
            |    version INTEGER NOT NULL,
            |    configuration TEXT,
            |    runtimeXml TEXT,
            |    attemptId TEXT,
            |    PRIMARY KEY (userId, courseId)
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO NewDbRusticiCourse (courseId, registrationId, userId, version, configuration, runtimeXml, attemptId)
                |    SELECT courseId, registrationId, userId, version, configuration, runtimeXml, attemptId
                |    FROM DbRusticiCourse
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE DbRusticiCourse", 0)
        driver.execute(null, "ALTER TABLE NewDbRusticiCourse RENAME TO DbRusticiCourse", 0)
      }
      // Step 54 to 55 rebuilds DbCourse without canBeOffline. Step 56 then creates
      // DbCourseOfflineCapability, which records that flag per course and language; values from
      // the dropped column are not moved there.
      if (oldVersion <= 54 && newVersion > 54) {
        driver.execute(null, """
            |CREATE TABLE NewDbCourse(
            |    id TEXT NOT NULL PRIMARY KEY,
            |    companyId TEXT NOT NULL,
            |    authorId TEXT,
            |    name TEXT NOT NULL,
            |    description TEXT NOT NULL,
            |    mainMediaId TEXT,
            |    elementIds TEXT,
            |    externalContentPlatform TEXT,
            |    externalContentLaunchUrl TEXT,
            |    isScorm INTEGER NOT NULL,
            |    isScormMobileFriendly INTEGER NOT NULL,
            |    durationValue REAL,
            |    durationUnit TEXT,
            |    statsSuccess REAL,
            |    statsViews INTEGER,
            |    statsMedianTime REAL,
            |    skills TEXT NOT NULL,
            |    offlinedAt INTEGER,
            |    isSocialEnabled INTEGER NOT NULL,
            |    currentLanguage TEXT NOT NULL,
            |    defaultLanguage TEXT NOT NULL,
            |    availableTranslations TEXT,
            |    syncedAt INTEGER NOT NULL,
            |    type TEXT
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO NewDbCourse (id, companyId, authorId, name, description, mainMediaId, elementIds, externalContentPlatform, externalContentLaunchUrl, isScorm, isScormMobileFriendly, durationValue, durationUnit, statsSuccess, statsViews, statsMedianTime, skills, offlinedAt, isSocialEnabled, currentLanguage, defaultLanguage, availableTranslations, syncedAt, type)
                |    SELECT id, companyId, authorId, name, description, mainMediaId, elementIds, externalContentPlatform, externalContentLaunchUrl, isScorm, isScormMobileFriendly, durationValue, durationUnit, statsSuccess, statsViews, statsMedianTime, skills, offlinedAt, isSocialEnabled, currentLanguage, defaultLanguage, availableTranslations, syncedAt, type
                |    FROM DbCourse
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE DbCourse", 0)
        driver.execute(null, "ALTER TABLE NewDbCourse RENAME TO DbCourse", 0)
      }
      // Step 55 to 56 adds isCreditBasedAccessible to DbPathSession. Step 60 drops and recreates
      // that table, so from version 61 on the column no longer exists.
      if (oldVersion <= 55 && newVersion > 55) {
        driver.execute(null,
            "ALTER TABLE DbPathSession ADD COLUMN isCreditBasedAccessible INTEGER NOT NULL DEFAULT 1",
            0)
      }
      // Step 56 to 57 creates the offline capability table, keyed per course and language.
      if (oldVersion <= 56 && newVersion > 56) {
        driver.execute(null, """
            |CREATE TABLE DbCourseOfflineCapability(
            |    courseId TEXT NOT NULL,
            |    language TEXT NOT NULL,
            |    canBeOffline INTEGER NOT NULL,
            |    syncDate INTEGER NOT NULL,
            |    PRIMARY KEY (courseId, language)
            |)
            """.trimMargin(), 0)
      }
      // Step 57 to 58 adds a nullable id to DbUserAnswer; it is not part of the key.
      if (oldVersion <= 57 && newVersion > 57) {
        driver.execute(null, "ALTER TABLE DbUserAnswer ADD COLUMN id TEXT", 0)
      }
      // Step 58 to 59 creates DbCourseContext, and the next step appends three more columns.
      if (oldVersion <= 58 && newVersion > 58) {
        driver.execute(null, """
            |CREATE TABLE DbCourseContext (
            |    courseId TEXT NOT NULL PRIMARY KEY,
            |    syncedAt INTEGER NOT NULL,
            |    data TEXT,
            |    attemptId TEXT,
            |    pathId TEXT,
            |    linear INTEGER,
            |    sessionId TEXT,
            |    mandatoryReplay INTEGER,
            |    attemptsLimit INTEGER
            |)
            """.trimMargin(), 0)
      }
      // Step 59 to 60. attemptContextType is NOT NULL, so existing contexts take FREE from the
      // default.
      if (oldVersion <= 59 && newVersion > 59) {
        driver.execute(null,
            "ALTER TABLE DbCourseContext ADD COLUMN programSessionId TEXT", 0)
        driver.execute(null,
            "ALTER TABLE DbCourseContext ADD COLUMN pathSessionId TEXT", 0)
        driver.execute(null, """
            |ALTER TABLE DbCourseContext ADD COLUMN attemptContextType TEXT NOT NULL DEFAULT "FREE"
            """.trimMargin(), 0)
      }
      // Step 60 to 61 drops DbPathSession and recreates it with isTokenBasedAccessible; no rows
      // are copied. When foreign keys are enforced, SQLite deletes the table's rows before
      // dropping it, so DbPathSessionTranslation rows are removed by the cascade as well.
      if (oldVersion <= 60 && newVersion > 60) {
        driver.execute(null, "DROP TABLE DbPathSession", 0)
        driver.execute(null, """
            |CREATE TABLE DbPathSession(
            |    pathId TEXT NOT NULL REFERENCES DbPath(id),
            |    id TEXT NOT NULL PRIMARY KEY,
            |    groupId TEXT NOT NULL,
            |    runningStatus TEXT NOT NULL,
            |    startDate INTEGER NOT NULL,
            |    endDate INTEGER,
            |    defaultLang TEXT NOT NULL,
            |    sourceLang TEXT NOT NULL,
            |    syncedAt INTEGER NOT NULL,
            |    registrationRequest TEXT,
            |    hasPendingRegistrationRequest INTEGER NOT NULL DEFAULT 0,
            |    hasDeclinedRegistrationRequest INTEGER NOT NULL DEFAULT 0,
            |    isEnrolled INTEGER NOT NULL NOT NULL DEFAULT 1,
            |    isInCatalog INTEGER NOT NULL NOT NULL DEFAULT 0,
            |    isMostRelevant INTEGER NOT NULL NOT NULL DEFAULT 1,
            |    remainingSeats INTEGER,
            |    currentLang TEXT,
            |    isTokenBasedAccessible INTEGER NOT NULL DEFAULT 1
            |)
            """.trimMargin(), 0)
      }
      // Step 61 to 62 adds isLinear with default 0 to existing paths.
      if (oldVersion <= 61 && newVersion > 61) {
        driver.execute(null,
            "ALTER TABLE DbPath ADD COLUMN isLinear INTEGER NOT NULL DEFAULT 0", 0)
      }
      // Steps 62 and 63 append isLegacyScorm, with default 0, and a nullable completedAt to
      // DbAttempt.
      if (oldVersion <= 62 && newVersion > 62) {
        driver.execute(null,
            "ALTER TABLE DbAttempt ADD COLUMN isLegacyScorm INTEGER DEFAULT 0 NOT NULL", 0)
      }
      if (oldVersion <= 63 && newVersion > 63) {
        driver.execute(null,
            "ALTER TABLE DbAttempt ADD COLUMN completedAt INTEGER", 0)
      }
      // Step 64 to 65 drops DbCertificationSummary, which held the rows renamed from
      // DbCertification in step 26, and recreates it empty with a new layout.
      if (oldVersion <= 64 && newVersion > 64) {
        driver.execute(null, "DROP TABLE DbCertificationSummary", 0)
        driver.execute(null, """
            |CREATE TABLE DbCertificationSummary (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    name TEXT NOT NULL,
            |    description TEXT,
            |    uid INTEGER NOT NULL,
            |    downloadUrl TEXT NOT NULL,
            |    syncedAt INTEGER NOT NULL,
            |    deliveryDate INTEGER NOT NULL,
            |    expiryDate INTEGER,
            |    pathName TEXT NOT NULL,
            |    sessionName TEXT NOT NULL,
            |    certificationStatus TEXT NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 65 to 66. DROP TABLE IF EXISTS and CREATE TABLE IF NOT EXISTS let this step complete
      // whether or not those tables are already present, unlike the plain statements in the other
      // steps.
      if (oldVersion <= 65 && newVersion > 65) {
        driver.execute(null, "DROP TABLE IF EXISTS DbPathWorkspace", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS DbWorkspace(
            |    userId TEXT NOT NULL,
            |    assigned TEXT NOT NULL,
            |    started TEXT NOT NULL,
            |    syncedAt INTEGER NOT NULL,
            |    PRIMARY KEY (userId)
            |)
            """.trimMargin(), 0)
      }
      // Step 66 to 67 appends a nullable nextUploadDate to DbAttempt.
      if (oldVersion <= 66 && newVersion > 66) {
        driver.execute(null, "ALTER TABLE DbAttempt ADD COLUMN nextUploadDate INTEGER", 0)
      }
      // Step 67 to 68 adds canUnregisterFromClassroomSlots with default 1 to existing sessions.
      if (oldVersion <= 67 && newVersion > 67) {
        driver.execute(null, """
            |ALTER TABLE DbPathSession ADD COLUMN canUnregisterFromClassroomSlots INTEGER NOT NULL DEFAULT 1
            """.trimMargin(), 0)
      }
      // Step 68 to 69 creates DbRusticiPlayer with no primary key.
      if (oldVersion <= 68 && newVersion > 68) {
        driver.execute(null, """
            |CREATE TABLE DbRusticiPlayer(
            |    version TEXT NOT NULL,
            |    syncedAt INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 69 to 70. type is NOT NULL, so existing summaries take the default.
      if (oldVersion <= 69 && newVersion > 69) {
        driver.execute(null, """
            |ALTER TABLE DbCertificationSummary ADD COLUMN type TEXT NOT NULL DEFAULT "unknown"
            """.trimMargin(), 0)
      }
      // Step 70 to 71 drops the two program tables created by step 10 and DbSharedModeSession from
      // step 28. A plain DROP TABLE fails on a table that does not exist, so all three must be
      // present when this step runs.
      if (oldVersion <= 70 && newVersion > 70) {
        driver.execute(null, "DROP TABLE DbProgramSession", 0)
        driver.execute(null, "DROP TABLE DbProgramTemplate", 0)
        driver.execute(null, "DROP TABLE DbSharedModeSession", 0)
      }
      // Step 71 to 72 fills presentationType with Slideshow for every existing course. Step 73
      // keeps those values but recreates the column with Unknown as the default for later inserts,
      // the same default create uses.
      if (oldVersion <= 71 && newVersion > 71) {
        driver.execute(null, """
            |ALTER TABLE DbCourse ADD COLUMN presentationType TEXT NOT NULL DEFAULT 'Slideshow'
            """.trimMargin(), 0)
      }
      // Step 72 to 73 creates DbHistory, keyed on userId.
      if (oldVersion <= 72 && newVersion > 72) {
        driver.execute(null, """
            |CREATE TABLE DbHistory(
            |    userId TEXT NOT NULL,
            |    assigned TEXT NOT NULL,
            |    started TEXT NOT NULL,
            |    completed TEXT NOT NULL,
            |    syncedAt INTEGER NOT NULL,
            |    PRIMARY KEY (userId)
            |)
            """.trimMargin(), 0)
      }
      // Step 73 to 74 rebuilds DbCourse by first renaming it to DbCourse_old, so that
      // presentationType gets the default Unknown; the copy keeps each course's stored value.
      if (oldVersion <= 73 && newVersion > 73) {
        driver.execute(null, "ALTER TABLE DbCourse RENAME TO DbCourse_old", 0)
        driver.execute(null, """
            |CREATE TABLE DbCourse(
            |    id TEXT NOT NULL PRIMARY KEY,
            |    companyId TEXT NOT NULL,
            |    authorId TEXT,
            |    name TEXT NOT NULL,
            |    description TEXT NOT NULL,
            |    mainMediaId TEXT,
            |    elementIds TEXT,
            |    externalContentPlatform TEXT,
            |    externalContentLaunchUrl TEXT,
            |    isScorm INTEGER NOT NULL,
            |    isScormMobileFriendly INTEGER NOT NULL,
            |    durationValue REAL,
            |    durationUnit TEXT,
            |    statsSuccess REAL,
            |    statsViews INTEGER,
            |    statsMedianTime REAL,
            |    skills TEXT NOT NULL,
            |    offlinedAt INTEGER,
            |    isSocialEnabled INTEGER NOT NULL,
            |    currentLanguage TEXT NOT NULL,
            |    defaultLanguage TEXT NOT NULL,
            |    availableTranslations TEXT,
            |    syncedAt INTEGER NOT NULL,
            |    type TEXT,
            |    presentationType TEXT NOT NULL DEFAULT 'Unknown'
            |)
            """.trimMargin(), 0)
        // The INSERT has no column list, so the SELECT must name the old columns in the new
        // table's exact order; here the two lists match one for one.
        driver.execute(null, """
            |INSERT INTO DbCourse
            |SELECT DbCourse_old.id, DbCourse_old.companyId, DbCourse_old.authorId, DbCourse_old.name, DbCourse_old.description, DbCourse_old.mainMediaId, DbCourse_old.elementIds, DbCourse_old.externalContentPlatform, DbCourse_old.externalContentLaunchUrl, DbCourse_old.isScorm, DbCourse_old.isScormMobileFriendly, DbCourse_old.durationValue, DbCourse_old.durationUnit, DbCourse_old.statsSuccess, DbCourse_old.statsViews, DbCourse_old.statsMedianTime, DbCourse_old.skills, DbCourse_old.offlinedAt, DbCourse_old.isSocialEnabled, DbCourse_old.currentLanguage, DbCourse_old.defaultLanguage, DbCourse_old.availableTranslations, DbCourse_old.syncedAt, DbCourse_old.type, DbCourse_old.presentationType FROM DbCourse_old
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE DbCourse_old", 0)
      }
      // Step 74 to 75 adds standardLearningContentMediaId to three tables. Only DbRusticiCourse
      // declares it NOT NULL, and that requires the default so rows already stored can take the
      // column.
      if (oldVersion <= 74 && newVersion > 74) {
        driver.execute(null,
            "ALTER TABLE DbAttempt ADD COLUMN standardLearningContentMediaId TEXT", 0)
        driver.execute(null,
            "ALTER TABLE DbCourse ADD COLUMN standardLearningContentMediaId TEXT", 0)
        driver.execute(null, """
            |ALTER TABLE DbRusticiCourse ADD COLUMN standardLearningContentMediaId TEXT NOT NULL DEFAULT ''
            """.trimMargin(), 0)
      }
      return QueryResult.Unit
    }

    // Runs the steps of migrateInternal from oldVersion up to newVersion and runs each caller
    // callback right after the step its afterVersion names. For example, oldVersion 60, newVersion
    // 75 and callbacks at 62 and 70 give migrateInternal(60, 63), the 62 callback,
    // migrateInternal(63, 71), the 70 callback, and finally migrateInternal(71, 75).
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      val callbacksBefore: MutableList<AfterVersion> = mutableListOf()
      callbacks.forEach { callback ->
        val afterVersion = callback.afterVersion
        // Keeps only callbacks with oldVersion <= afterVersion < newVersion. With oldVersion 60
        // and newVersion 75, a callback at 59 is dropped because that step ran in an earlier
        // upgrade, and one at 75 is dropped because step 75 is outside this upgrade.
        if (oldVersion <= afterVersion && afterVersion < newVersion) callbacksBefore.add(callback)
      }
      // Holds the first step not yet run; it starts at oldVersion.
      var lastVersion: Long = oldVersion
      // sortedWith is stable, so callbacks that share an afterVersion run in the order they were
      // passed. For the second of two such callbacks, migrateInternal receives equal versions and
      // runs no step, so no further schema change happens between the two callbacks.
      callbacksBefore.sortedWith(compareBy { it.afterVersion }).forEach { callback ->
        migrateInternal(driver, lastVersion, callback.afterVersion + 1)
        // The callback runs once every step up to and including afterVersion has been applied, so
        // it sees the database at version afterVersion + 1.
        callback.block(driver)
        // Moves past the callback's step, so the next migrateInternal call starts with the
        // following step and no step runs twice.
        lastVersion = callback.afterVersion + 1
      }
      // Runs the steps after the last callback, or every step when no callback fell in range. If
      // the last callback sat at newVersion - 1, nothing is left and this block is skipped.
      if (lastVersion < newVersion) {
        migrateInternal(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }
  }
}
