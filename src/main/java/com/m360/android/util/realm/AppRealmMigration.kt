/*
 * Upgrades an on-device Realm database from any older schema version by running numbered steps in
 * ascending order. Each step returns at once when oldVersion already reaches its target, so every
 * step whose number exceeds oldVersion runs, and newVersion is not consulted. Some steps edit the
 * schema in place by adding, removing, renaming or retyping fields. Others read every object of a
 * class, map it to a domain entity, store it through a DAO or repository (often under runBlocking)
 * and then remove the Realm class. Steps 25, 26, 28 and 31 are delegated to injected migration
 * objects.
 */
package com.m360.android.util.realm

import android.content.Context
import android.preference.PreferenceManager
import com.m360.android.util.toTimestamp
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.account.data.AccountUserDao
import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.company.data.CompanyDao
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.data.api.toCourseElementType
import com.m360.mobile.course.data.database.CourseDao
import com.m360.mobile.group.core.boundary.GroupMessageRepository
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.group.data.GroupDao
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.offline.data.database.OfflineContentDao
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.scorm.core.entity.ScormAttemptTemplate
import com.m360.mobile.scorm.data.ScormAttemptDao
import com.m360.mobile.scorm.data.ScormAttemptTemplateDao
import com.m360.mobile.sharedmode.core.entity.SharedModeContent
import com.m360.mobile.sharedmode.core.entity.SharedModeCourse
import com.m360.mobile.sharedmode.core.entity.SharedModeProgramSession
import com.m360.mobile.sharedmode.data.database.SharedModeDao
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Id
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.toId
import com.m360.mobile.id.toIds
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.RealmList
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime

/**
 * The DAOs and the repository receive data that leaves Realm, and each numbered migration object
 * performs the step of the version in its name.
 */
internal class AppRealmMigration(
    private val context: Context,
    private val accountUserDao: AccountUserDao,
    private val companyDao: CompanyDao,
    private val offlineContentDao: OfflineContentDao,
    private val groupDao: GroupDao,
    private val courseDao: CourseDao,
    private val sharedModeDao: SharedModeDao,
    private val scormAttemptDao: ScormAttemptDao,
    private val scormAttemptTemplateDao: ScormAttemptTemplateDao,
    private val groupMessageRepository: GroupMessageRepository,
    private val correctionMigration25: CorrectionMigration,
    private val courseElementMigration26: CourseElementMigration,
    private val answerMigration28: AnswerMigration,
    private val attemptMigration31: AttemptMigration,
) : RealmMigration {

    /**
     * The order matters because later steps rely on earlier ones. Step 13 converts the minScore
     * added in step 10, step 21 merges into offline content stored by step 17, and step 22 removes
     * RealmCourse only after step 21 has read it.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        migrateToVersion2(realm, oldVersion)
        migrateToVersion3(realm, oldVersion)
        migrateToVersion4(realm, oldVersion)
        migrateToVersion5(realm, oldVersion)
        migrateToVersion6(realm, oldVersion)
        migrateToVersion7(realm, oldVersion)
        migrateToVersion8(realm, oldVersion)
        migrateToVersion9(realm, oldVersion)
        migrateToVersion10(realm, oldVersion)
        migrateToVersion11(realm, oldVersion)
        migrateToVersion12(realm, oldVersion)
        migrateToVersion13(realm, oldVersion)
        migrateToVersion14(realm, oldVersion)
        migrateToVersion15(realm, oldVersion)
        migrateToVersion16(realm, oldVersion)
        migrateToVersion17(realm, oldVersion)
        migrateToVersion18(realm, oldVersion)
        migrateToVersion19(realm, oldVersion)
        migrateToVersion20(realm, oldVersion)
        migrateToVersion21(realm, oldVersion)
        migrateToVersion22(realm, oldVersion)
        migrateToVersion23(realm, oldVersion)
        migrateToVersion24(realm, oldVersion)
        migrateToVersion25(realm, oldVersion)
        migrateToVersion26(realm, oldVersion)
        migrateToVersion27(realm, oldVersion)
        migrateToVersion28(realm, oldVersion)
        migrateToVersion29(realm, oldVersion)
        migrateToVersion30(realm, oldVersion)
        migrationToVersion31(realm, oldVersion)
    }

    private fun migrateToVersion2(realm: DynamicRealm, oldVersion: Long) {
        // Guard used by every step: a database already at this version or later skips it entirely.
        if (oldVersion >= 2) return

        // The new id lists are filled before the object lists are renamed, because copyToIdList
        // reads the old field names. users is removed last, once its ids are copied. If
        // RealmSharedModeContents is absent, the ?. chain skips all field changes while the rename
        // above still applies.
        realm.schema.apply {
            rename("RealmSharedModeProgram", "RealmSharedModeSession")
            get("RealmSharedModeContents")
                ?.copyToIdList(realm, "users", "visibleUserIds")
                ?.copyToIdList(realm, "courses", "allCourseIds")
                ?.copyToIdList(realm, "programs", "allSessionIds")
                ?.renameField("groups", "visibleGroups")
                ?.renameField("courses", "visibleCourses")
                ?.renameField("programs", "visibleSessions")
                ?.removeField("users")
        }
    }

    private fun migrateToVersion3(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 3) return

        // Existing groups get a null companyId here; step 18 later maps a null companyId to an
        // empty Id.
        realm.schema.get("RealmGroup")!!
            .addField("companyId", String::class.java)
    }

    private fun migrateToVersion4(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 4) return

        // Long::class.java is the primitive long type, so the field is created required and
        // existing attempts read 0.
        realm.schema.get("RealmAttempt")!!
            .addField("syncedAt", Long::class.java)
    }

    private fun migrateToVersion5(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 5) return

        realm.schema.get("RealmAttempt")!!
            .removeField("responses")
    }

    private fun migrateToVersion6(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 6) return

        val groupUserSchema = realm.schema.get("RealmAccountUser")!!
        val realmStringSchema = realm.schema.get("RealmString")!!
        // administratedGroups holds RealmString wrappers; step 16 reads each element's val field
        // as a group id.
        groupUserSchema.addRealmListField("administratedGroups", realmStringSchema)
    }

    private fun migrateToVersion7(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 7) return

        // The translation fields added here are the ones step 22 reads as defaultLanguage and
        // availableTranslations.
        realm.schema.get("RealmCourse")!!
            .setRequired("language", true)
            .addField("defaultLanguage", String::class.java)
            .addRealmListField(
                "translations",
                realm.schema.get("RealmString")!!
            )
    }

    private fun migrateToVersion8(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 8) return

        // The new language field is made required right after it is created, so it cannot hold
        // null afterwards.
        realm.schema.get("RealmAttempt")!!
            .addField("language", String::class.java)
            .setRequired("language", true)
    }

    private fun migrateToVersion9(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 9) return

        // All companies are mapped into memory first so that RealmCompany can be removed once they
        // are stored.
        val companies = realm.where("RealmCompany").findAll()
            .map { realmCompany ->
                Company(
                    id = realmCompany.getString("id").toId(),
                    name = realmCompany.getString("name"),
                    forceSso = realmCompany.getBoolean("forceSSO"),
                    salesType = realmCompany.getString("salesType"),
                    hasCatalog = realmCompany.getBoolean("hasCatalog"),
                    syncedAt = Timestamp(realmCompany.getLong("syncedAt")),
                )
            }
        // runBlocking makes every store call finish before RealmCompany is removed from the
        // schema.
        runBlocking {
            companies.forEach {
                companyDao.store(it)
            }
        }

        realm.schema.remove("RealmCompany")
    }

    private fun migrateToVersion10(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 10) return

        // Primitive Kotlin classes create required fields, so each numeric and boolean field is
        // followed by setNullable, letting existing attempts hold null rather than a default
        // value. The String fields stay nullable without a call.
        realm.schema.get("RealmAttempt")!!
            .addField("pathSessionId", String::class.java)
            .addField("showCorrection", String::class.java)
            .addField("showForum", String::class.java)
            .addField("blockPrematureExit", Boolean::class.java)
            .setNullable("blockPrematureExit", true)
            .addField("shouldUpdateChallengers", Boolean::class.java)
            .setNullable("shouldUpdateChallengers", true)
            .addField("answerOpenQuestions", Boolean::class.java)
            .setNullable("answerOpenQuestions", true)
            .addField("minTime", Long::class.java)
            .setNullable("minTime", true)
            .addField("maxTime", Long::class.java)
            .setNullable("maxTime", true)
            .addField("minScore", Int::class.java)
            .setNullable("minScore", true)
    }

    private fun migrateToVersion11(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 11) return

        // shouldUpdateChallengers comes from step 10, so a database starting below 10 adds the
        // field and then drops it in the same run.
        realm.schema.get("RealmAttempt")!!
            .removeField("shouldUpdateChallengers")
    }

    private fun migrateToVersion12(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 12) return

        // companyId becomes required at once; step 22 reads it with toId() and no null check.
        realm.schema.get("RealmCourse")!!
            .addField("companyId", String::class.java)
            .setRequired("companyId", true)
            .addField("syncedAt", Long::class.java)
    }

    private fun migrateToVersion13(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 13) return

        // Attempts
        realm.schema.get("RealmAttempt")!!
            .addField("remainingAttempts", Long::class.java)
            .setNullable("remainingAttempts", true)

        // The type changes through a temporary field: add it, copy each value in transform, drop
        // the old field, then rename. A null minScore stays null and 70 becomes 70.0. The
        // RealmModule block below repeats the pattern for minScoreForSuccess without a null check.
        realm.schema.get("RealmAttempt")!!
            .addField("minScore_double", Double::class.java)
            .setNullable("minScore_double", true)
            .transform { dynamicObject ->
                if (dynamicObject.isNull("minScore")) {
                    dynamicObject.setNull("minScore_double")
                } else {
                    dynamicObject.setDouble("minScore_double", dynamicObject.getInt("minScore").toDouble())
                }
            }
            .removeField("minScore")
            .renameField("minScore_double", "minScore")

        // Modules
        realm.schema.get("RealmModule")!!
            .addField("minScoreForSuccess_double", Double::class.java)
            .transform { dynamicObject ->
                dynamicObject.setDouble("minScoreForSuccess_double", dynamicObject.getInt("minScoreForSuccess").toDouble())
            }
            .removeField("minScoreForSuccess")
            .renameField("minScoreForSuccess_double", "minScoreForSuccess")
    }

    private fun migrateToVersion14(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 14) return

        // Both fields are added nullable; step 18 passes them on as null ids when empty.
        realm.schema.get("RealmGroup")!!
            .addField("parentGroupId", String::class.java)
            .addField("ownerId", String::class.java)
    }

    private fun migrateToVersion15(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 15) return

        // downloadedBy holds user ids wrapped in RealmString; step 17 turns each val into a user
        // Id.
        realm.schema.get("RealmOfflineContent")!!.addRealmListField(
            "downloadedBy",
            realm.schema.get("RealmString")!!,
        )
    }

    @Suppress("ComplexMethod")
    private fun migrateToVersion16(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 16) return

        // The copy and the schema removal share one runBlocking, so every account user is stored
        // before RealmAccountUser is removed.
        runBlocking {
            realm.where("RealmAccountUser").findAll()
                .map { realmAccountUser ->
                    AccountUser(
                        id = realmAccountUser.getString("id").toId(),
                        name = realmAccountUser.getString("name"),
                        mail = realmAccountUser.getString("mail"),
                        companyId = realmAccountUser.getString("companyId").toId(),
                        groupIds = realmAccountUser.getList("groups").map { item ->
                            item.getString("val").toId<IGroup>()
                        },
                        administratedGroupIds = realmAccountUser.getList("administratedGroups").map { item ->
                            item.getString("val").toId<IGroup>()
                        },
                        bCrypt = realmAccountUser.getString("bcrypt"),
                        hashVersion = if (realmAccountUser.getInt("hashVersion") == 1) {
                            // Only a stored hashVersion of 1 maps to the PBKDF2 variant; any other
                            // value, such as 0 or 2, maps to plain bcrypt.
                            AccountUser.HashVersion.PBKDF2_BCRYPT_HASH
                        } else {
                            AccountUser.HashVersion.BCRYPT_HASH
                        },
                        hasDefaultPassword = realmAccountUser.getBoolean("defaultPassword"),
                        isFromSso = realmAccountUser.getBoolean("fromSso"),
                        username = null, // not stored in Realm
                        noEmail = false, // not stored in Realm
                        syncedAt = Timestamp(realmAccountUser.getLong("syncedAt")),
                        lcaGroupId = null, // not stored in Realm
                    )
                }
                .forEach { accountUser ->
                    accountUserDao.store(accountUser)
                }

            realm.schema.remove("RealmAccountUser")
        }
    }

    private fun migrateToVersion17(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 17) return

        runBlocking {
            // Type strings are upper-cased to match enum constant names, so course becomes COURSE,
            // and an unmatched string makes valueOf throw. Dependencies become a map from type to
            // ids, so (course, a) and (course, b) give {COURSE: [a, b]}.
            realm.where("RealmOfflineContent").findAll()
                .map { realmOfflineContent ->
                    OfflineContent(
                        id = realmOfflineContent.getString("id"),
                        type = OfflineContent.Type.valueOf(realmOfflineContent.getString("type").uppercase()),
                        dependencies = realmOfflineContent.getList("dependencies")
                            .map { dependency ->
                                OfflineContent.Type.valueOf(dependency.getString("type").uppercase()) to
                                    dependency.getString("id")
                            }
                            .groupBy({ it.first }, { it.second }),
                        downloadedBy = realmOfflineContent.getList("downloadedBy")
                            .map { it.getString("val").toId<IUser>() }
                    )
                }
                .forEach { offlineContent ->
                    offlineContentDao.store(offlineContent)
                }

            // After this removal, offline content can only be read through offlineContentDao,
            // which is what step 21 does.
            realm.schema.remove("RealmOfflineContent")
        }
    }

    private fun migrateToVersion18(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 18) return

        runBlocking {
            // A missing companyId becomes an empty Id, and every migrated group gets the type
            // PRIVATE.
            realm.where("RealmGroup").findAll()
                .map { realmGroup ->
                    Group(
                        id = realmGroup.getString("id").toId(),
                        parentGroupId = realmGroup.getString("parentGroupId")?.toId(),
                        name = realmGroup.getString("name"),
                        companyId = realmGroup.getString("companyId")?.toId() ?: Id(""),
                        ownerId = realmGroup.getString("ownerId")?.toId(),
                        learnerIds = realmGroup.getList("users", String::class.java).toIds(),
                        groupAdminIds = realmGroup.getList("adminsInGroup", String::class.java).toIds(),
                        allAdminIds = realmGroup.getList("allAdmins", String::class.java).toIds(),
                        coachIds = realmGroup.getList("coaches", String::class.java).toIds(),
                        authorIds = realmGroup.getList("authors", String::class.java).toIds(),
                        message = realmGroup.getString("message"),
                        type = Group.Type.PRIVATE,
                        syncedAt = Timestamp(realmGroup.getLong("syncedAt")),
                    )
                }
                .forEach {
                    // groupDao.store takes a list, so each group is stored by itself in a
                    // one-element list.
                    groupDao.store(listOf(it))
                }

            realm.schema.remove("RealmGroup")
        }
    }

    private fun migrateToVersion19(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 19) return

        // This step only removes data: none of the dropped fields or the removed
        // RealmCourseProgress class is copied anywhere.
        realm.schema.apply {
            get("RealmCourse")!!.removeField("progress")
                .removeField("sharedModeFlag")
                .removeField("mediaList")

            remove("RealmCourseProgress")

            get("RealmCollectedAnswer")!!.removeField("startTime")
                .removeField("endTime")

            get("RealmCourseElement")!!.removeField("mediaThumbnail")
                .removeField("mediaBitrateMobile")
                .removeField("questionCreatedFor")
                .removeField("questionIsYesNo")
                .removeField("isDownloaded")
                .removeField("dependentMedia")
                .removeField("author")

            get("RealmCorrection")!!.removeField("success")
        }
    }

    private fun migrateToVersion20(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 20) return

        realm.schema.get("RealmAttempt")!!
            .addField("trainingName", String::class.java)
    }

    private fun migrateToVersion21(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 21) return

        // The per-course download flag and user list are read here, before step 22 converts the
        // courses, and merged into the offline content stored by step 17.
        realm.where("RealmCourse").findAll()
            .forEach { realmCourse ->
                val courseId = realmCourse.getString("id")

                val isDownloaded = realmCourse.getBoolean("downloaded")
                val downloadedBy = realmCourse.getList("downloadedBy").map { it.getString("val") }

                // Only downloaded courses are merged; if no entry exists, one is created as COURSE
                // with no dependencies. Users are appended with list plus, which keeps duplicates,
                // so existing [u1] plus [u1, u2] gives [u1, u1, u2].
                if (isDownloaded) {
                    val offlineContent = offlineContentDao.get(courseId).getOrNull()
                        ?: OfflineContent(
                            id = courseId,
                            type = OfflineContent.Type.COURSE,
                            dependencies = emptyMap(),
                            downloadedBy = emptyList(),
                        )
                    val byUpdatedOfflineContent =
                        offlineContent.copy(
                            downloadedBy = offlineContent.downloadedBy + downloadedBy.toIds()
                        )

                    offlineContentDao.store(byUpdatedOfflineContent)
                }
            }

        // The download fields are removed only after the loop has processed every course.
        realm.schema.get("RealmCourse")!!.removeField("downloaded")
            .removeField("downloadedBy")

        // isDownloadable is made nullable, so existing elements hold null instead of false.
        realm.schema.get("RealmCourseElement")!!
            .addField("isDownloadable", Boolean::class.java)
            .setNullable("isDownloadable", true)
            .addField("createdForCourseId", String::class.java)
    }

    private fun migrateToVersion22(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 22) return

        runBlocking {
            // Fields the Realm course lacks get fixed values: null standard media, Internal type
            // and Unknown presentation type. A null name, description or defaultLanguage becomes
            // an empty string. isScorm is true exactly when a scormSummary object exists. A null
            // courseDurationInMin gives no duration, while 45 becomes 45.0 minutes.
            realm.where("RealmCourse").findAll()
                .map { realmCourse ->
                    Course(
                        id = realmCourse.getString("id").toId(),
                        companyId = realmCourse.getString("companyId").toId(),
                        authorId = realmCourse.getString("author")?.toId(),
                        name = realmCourse.getString("name") ?: "",
                        description = realmCourse.getString("description") ?: "",
                        mainMediaId = realmCourse.getString("mainMedia"),
                        standardLearningContentMediaId = null, // not stored in Realm
                        elements = (realmCourse.getList("elements") ?: emptyList<DynamicRealmObject>())
                            .map { realmCourseElement ->
                                CourseElementSummary(
                                    id = realmCourseElement.getString("id").toId(),
                                    type = realmCourseElement.getString("collectionStringValue")
                                        .toCourseElementType(),
                                    name = realmCourseElement.getString("name"),
                                )
                            },
                        externalContent = realmCourse.getObject("externalContent")?.let { realmExternalContent ->
                            Course.ExternalContent(
                                externalPlatform = realmExternalContent.getString("externalPlatform"),
                                launchUrl = realmExternalContent.getString("url")
                            )
                        },
                        isScorm = realmCourse.getObject("scormSummary") != null,
                        isScormMobileFriendly = realmCourse.getBoolean("mobileFriendly"),
                        duration = realmCourse.takeIf { !it.isNull("courseDurationInMin") }?.let { realmCourse ->
                            TrainingDuration(
                                value = realmCourse.getInt("courseDurationInMin").toFloat(),
                                unit = TrainingDuration.Unit.MINUTE,
                            )
                        },
                        skills = (realmCourse.getList("skills") ?: emptyList<DynamicRealmObject>())
                            .map { realmSkill -> Course.Skill(id = realmSkill.getString("id") ?: "") },
                        offlinedAt = realmCourse.getDate("offlinedAt")?.let {
                            // The stored Date is wrapped in a DateTime and then converted to the
                            // app's Timestamp.
                            DateTime(it).toTimestamp()
                        },
                        isSocialEnabled = realmCourse.getBoolean("socialDiscussion"),
                        currentLanguage = realmCourse.getString("language"),
                        defaultLanguage = realmCourse.getString("defaultLanguage") ?: "",
                        availableTranslations = realmCourse.getList("translations").map { it.getString("val") },
                        syncedAt = Timestamp(realmCourse.getLong("syncedAt")),
                        type = Course.Type.Internal,
                        presentationType = Course.PresentationType.Unknown, // not stored in Realm
                    )
                }
                .forEach { courseDao.storeCourse(it) }

            // The external content, SCORM summary and stats classes are removed along with
            // RealmCourse once all courses are stored.
            realm.schema.remove("RealmCourse")
            realm.schema.remove("RealmExternalContent")
            realm.schema.remove("RealmScormSummary")
            realm.schema.remove("RealmStats")
        }
    }

    private fun migrateToVersion23(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 23) return

        // The shared device mode flag is copied from the default preferences into the Settings
        // file, defaulting to false when it was never set. The old key is left in place.
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val newSharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        newSharedPreferences.edit().putBoolean(
            "shared_device_mode",
            defaultSharedPreferences.getBoolean("shared_device_mode", false)
        ).apply()

        // visibleGroups elements are read by their id field, while the other id lists use the
        // RealmString val field that step 2's copyToIdList wrote.
        runBlocking {
            realm.where("RealmSharedModeContents").findAll()
                .map { realmContent ->
                    SharedModeContent(
                        companyId = realmContent.getString("companyId"),
                        visibleGroupIds = realmContent.getList("visibleGroups").map { it.getString("id") },
                        visibleUserIds = realmContent.getList("visibleUserIds").map { it.getString("val") },
                        visibleProgramSessions = realmContent.getList("visibleSessions").map { realmSession ->
                            SharedModeProgramSession(
                                id = realmSession.getString("id"),
                                assignedUsers = realmSession.getList("users").map { it.getString("val") },
                                offlinedAt = realmSession.getDate("offlinedAt")?.let { DateTime(it).toTimestamp() },
                                catalogGroups = realmSession.getList("groups", String::class.java),
                            )
                        },
                        visibleCourses = realmContent.getList("visibleCourses").map { realmCourse ->
                            SharedModeCourse(
                                id = realmCourse.getString("id"),
                                offlinedAt = realmCourse.getDate("offlinedAt")?.let { DateTime(it).toTimestamp() },
                                catalogGroups = realmCourse.getList("groups", String::class.java),
                            )
                        },
                        allCourseIds = realmContent.getList("allCourseIds").map { it.getString("val") },
                        allProgramSessionIds = realmContent.getList("allSessionIds").map { it.getString("val") },
                        syncedAt = Timestamp(realmContent.getLong("syncedAt")),
                    )
                }
                .forEach {
                    // Each content entry is stored under its own company id.
                    sharedModeDao.store(it.companyId, it)
                }

            // All four shared-mode classes are removed after storing, including the session class
            // that step 2 renamed.
            realm.schema.remove("RealmSharedModeContents")
            realm.schema.remove("RealmSharedModeSession")
            realm.schema.remove("RealmSharedModeCourse")
            realm.schema.remove("RealmSharedModeGroup")
        }
    }

    private fun migrateToVersion24(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 24) return

        // Only the welcome-message flag is handed to the repository, once per group and user pair,
        // and onEach serves purely as a loop. RealmGroupUserLocalData is not removed by this step.
        realm.where("RealmGroupUserLocalData").findAll()
            .onEach { realmGroupUser ->
                val groupId = realmGroupUser.getString("groupId").toId<IGroup>()
                val userId = realmGroupUser.getString("userId").toId<IUser>()

                groupMessageRepository.setWelcomeMessagePermanentlyHidden(
                    groupId = groupId,
                    userId = userId,
                    isPermanentlyHidden = realmGroupUser.getBoolean("isWelcomeMessagePermanentlyHidden"),
                )
            }
    }

    private fun migrateToVersion25(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 25) return

        // Delegated steps run at their place in the sequence, so they see the schema left by the
        // steps before them.
        correctionMigration25.execute(realm)
    }

    private fun migrateToVersion26(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 26) return

        courseElementMigration26.execute(realm)
    }

    private fun migrateToVersion27(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 27) return

        // A temporary nullable field stands in for maxDuration, and 0 is stored as null: 0 becomes
        // null, while 30 stays 30.
        realm.schema.get("RealmModule")!!
            .addField("maxDuration_optional", Int::class.java)
            .setNullable("maxDuration_optional", true)
            .transform { dynamicRealmObject: DynamicRealmObject ->
                val maxDuration = dynamicRealmObject.getInt("maxDuration")
                if (maxDuration == 0) {
                    dynamicRealmObject.setNull("maxDuration_optional")
                } else {
                    dynamicRealmObject.setInt("maxDuration_optional", maxDuration)
                }
            }
            .removeField("maxDuration")
            .renameField("maxDuration_optional", "maxDuration")
    }

    private fun migrateToVersion28(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 28) return

        // After this step RealmAttempt no longer has collectedAnswers, so steps 30 and 31 cannot
        // read answers from it.
        answerMigration28.execute(realm)
    }

    private fun migrateToVersion29(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 29) return

        runBlocking {
            // getStringOrNull lets fields missing from older template schemas yield null instead
            // of throwing, and mediaId becomes the template id.
            realm.where("RealmScormAttemptTemplate").findAll()
                .map { realmTemplate ->
                    ScormAttemptTemplate(
                        id = realmTemplate.getString("mediaId").toId(),
                        activities = getStringOrNull(realmTemplate, "activities"),
                        cam = getStringOrNull(realmTemplate, "cam"),
                        companyId = getStringOrNull(realmTemplate, "companyId"),
                        sharedData = getStringOrNull(realmTemplate, "sharedData"),
                        sharedObjectives = getStringOrNull(realmTemplate, "sharedObjectives"),
                        title = getStringOrNull(realmTemplate, "title"),
                        version = getStringOrNull(realmTemplate, "version"),
                    )
                }
                .forEach {
                    scormAttemptTemplateDao.saveScormAttemptTemplate(it)
                }

            realm.schema.remove("RealmScormAttemptTemplate")
        }
    }

    private fun migrateToVersion30(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 30) return

        runBlocking {
            // Attempts with a blank id or no nested scormAttempt are skipped. A blank companyId is
            // stored as null, and userId has no Realm source.
            realm.where("RealmAttempt").findAll()
                .map { realmAttempt -> realmAttempt.getString("id") to realmAttempt.getObject("scormAttempt") }
                .mapNotNull { (id, realmScormAttempt) ->
                    if (id.isBlank() || realmScormAttempt == null) return@mapNotNull null

                    ScormAttempt(
                        attemptId = id.toId(),
                        scormId = realmScormAttempt.getString("mediaId"),
                        activities = realmScormAttempt.getString("activities"),
                        cam = realmScormAttempt.getString("cam"),
                        companyId = realmScormAttempt.getString("companyId")?.takeIf { it.isNotBlank() },
                        isCompleted = realmScormAttempt.getBoolean("completed"),
                        lastActivityId = realmScormAttempt.getString("lastActivityId"),
                        sharedData = realmScormAttempt.getString("sharedData"),
                        sharedObjectives = realmScormAttempt.getString("sharedObjectives"),
                        score = realmScormAttempt.getInt("score"),
                        title = realmScormAttempt.getString("title"),
                        userId = null, // not stored in Realm
                        userName = realmScormAttempt.getString("userName"),
                        version = realmScormAttempt.getString("version"),
                    )
                }
                .forEach {
                    scormAttemptDao.saveScormAttempt(it)
                }

            // Only the scormAttempt link is dropped; RealmAttempt itself remains for step 31.
            realm.schema.get("RealmAttempt")!!
                .removeField("scormAttempt")
        }
    }

    private fun migrationToVersion31(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 31) return

        // This is the last step in migrate; a new version needs a new method and a call placed
        // after this one.
        attemptMigration31.execute(realm)
    }

    /**
     * Adds a RealmString list field and, for each object, fills it with the idFieldName values of
     * the objects in oldFieldName. Objects whose old list is null are left untouched. The schema
     * is returned so calls can chain, as in step 2.
     */
    private fun RealmObjectSchema.copyToIdList(
        realm: DynamicRealm,
        oldFieldName: String,
        newIdFieldName: String,
        idFieldName: String = "id"
    ): RealmObjectSchema {
        return addRealmListField(newIdFieldName, realm.schema.get("RealmString")!!)
            .transform { obj ->
                obj.getList(oldFieldName)?.let { oldList ->
                    val newList = RealmList<DynamicRealmObject>()
                    // Each id gets its own new RealmString object created in the realm, and
                    // repeated ids are not merged.
                    oldList.forEach { oldObject ->
                        newList.add(
                            realm.createObject("RealmString").apply {
                                setString("val", oldObject.getString(idFieldName))
                            }
                        )
                    }
                    // setList replaces the new field's contents with the built list, keeping the
                    // old list's order.
                    obj.setList(newIdFieldName, newList)
                }
            }
    }
}

// Reads a string field, giving null when the field is missing or null.
internal fun getStringOrNull(realmObject: DynamicRealmObject, fieldName: String): String? =
    if (realmObject.hasField(fieldName) && !realmObject.isNull(fieldName)) {
        realmObject.getString(fieldName)
    } else {
        null
    }

@JvmName("getStringFieldOrNull")
private fun DynamicRealmObject.getStringFieldOrNull(fieldName: String): String? =
    try {
        getString(fieldName)
    } catch (e: IllegalArgumentException) {
        null
    }
