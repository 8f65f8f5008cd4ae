/*
 * Converts program data from the API response into a Realm record for local storage, and from that
 * stored record into the domain Program model. When both the old record and a Realm are given,
 * toDBObject starts from a detached copy of the old record, so fields it never assigns (such as
 * tutors, the downloaded flag and user session progress) keep their stored values. It then
 * overwrites every API-sourced field and stamps the local sync times. Nested skills, modules and
 * groups library go through their own mappers, and duration goes through DurationMapper on the way
 * out.
 */
package com.m360.android.core.program.data.mapper

import com.m360.android.core.program.data.api.entity.ApiProgram
import com.m360.android.core.program.data.realm.entity.RealmProgram
import com.m360.android.core.training.mapper.DurationMapper
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.program.core.entity.Program.RunningState
import com.m360.mobile.util.Timestamp
import io.realm.Realm
import io.realm.RealmList
import java.util.Date
import org.joda.time.DateTime

class ProgramMapper(
    private val groupsLibraryMapper: GroupsLibraryMapper,
    private val skillMapper: SkillsMapper,
    private val moduleMapper: ModuleMapper,
    private val durationMapper: DurationMapper,
) {

    /**
     * A null API object returns null. Because realm defaults to null, a caller that passes
     * oldDbObject but no realm still gets a fresh RealmProgram, and the old record's unassigned
     * fields are lost.
     */
    fun toDBObject(
        apiObject: ApiProgram?,
        oldDbObject: RealmProgram?,
        userId: String,
        realm: Realm? = null,
    ): RealmProgram? {
        if (apiObject == null) {
            return null
        }
        // copyFromRealm returns an unmanaged copy, so the apply block can write to it outside a
        // write transaction. The caller must still save the result.
        return (if (oldDbObject != null && realm != null) realm.copyFromRealm(oldDbObject) else RealmProgram()).apply {
            id = apiObject._id
            author = apiObject.author
            name = apiObject.name
            description = apiObject.description
            company = apiObject.company
            mainMediaId = apiObject.media
            running = apiObject.running
            // A missing isOpenProgram is stored as a closed program.
            openProgram = apiObject.isOpenProgram ?: false
            openUserLimit = apiObject.userLimit
            nbOpenUsers = apiObject.nbOpenUsers
            // Missing referents or groups become empty RealmLists, never null.
            referents = (apiObject.referents ?: emptyList()).toCollection(RealmList())
            groups = (apiObject.groups ?: emptyList()).toCollection(RealmList())
            // Unlike referents and groups, skills stays null when the API sends none.
            skills = apiObject.skills?.let {
                skillMapper.toRealmList(it)
            }
            // If startDate or endDate is null, Joda treats a null instant as the current time, so
            // the stored date becomes now.
            startDate = DateTime(apiObject.startDate).toDate()
            endDate = DateTime(apiObject.endDate).toDate()
            modifiedAt = apiObject.modifiedAt?.let { DateTime(it).toDate() }
            offlinedAt = apiObject.offlinedAt?.let { DateTime(it).toDate() }
            duration = apiObject.programDuration
            durationType = apiObject.programDurationType
            modules = moduleMapper.toRealmList(apiObject.modules)
            // Both stamps are reset on every mapping. toModelObject later exposes updatedDate as
            // syncedAt.
            updatedDate = Date()
            widgetUpdatedDate = Date()
            groupsLibrary = apiObject.groupsLibrary?.let {
                groupsLibraryMapper.toDBObject(it)
            }
            // Only this userId is added or removed, so other users' requests kept from the copied
            // record survive.
            if (apiObject.hasAlreadySentARequest == true) {
                addRegistrationRequestedby(userId)
            } else {
                removeRegistrationRequestedby(userId)
            }
            // A missing openSubscription means no validation is required.
            registrationValidationRequired = apiObject.openSubscription?.validationRequired ?: false
        }
    }

    /**
     * The id, author, name, company, start, end and modified dates, updatedDate and every list
     * field must be non-null; any null among them throws NullPointerException. Stored registration
     * entries are unwrapped to plain strings through value.
     */
    fun toModelObject(dbObject: RealmProgram): Program {
        return Program(
            id = dbObject.id!!,
            author = dbObject.author!!,
            name = dbObject.name!!,
            description = dbObject.description,
            company = dbObject.company!!,
            mainMediaId = dbObject.mainMediaId,
            runningState = getRunningState(dbObject.isRunning),
            isOpenProgram = dbObject.isOpenProgram,
            openUserLimit = dbObject.openUserLimit,
            nbOpenUsers = dbObject.nbOpenUsers,
            startDate = Timestamp(dbObject.startDate!!.time),
            endDate = Timestamp(dbObject.endDate!!.time),
            modifiedAt = Timestamp(dbObject.modifiedAt!!.time),
            duration = durationMapper.map(dbObject.duration, dbObject.durationType),
            referents = dbObject.referents!!.toList(),
            groups = dbObject.groups!!.toList(),
            tutors = dbObject.tutors!!.toList(),
            modules = moduleMapper.toModelList(dbObject.modules!!),
            skills = skillMapper.toModelList(dbObject.skills!!),
            isDownloaded = dbObject.downloaded,
            registrationRequestedBy = dbObject.registrationRequestedBy!!.map { it.value },
            registrationValidationRequired = dbObject.registrationValidationRequired,
            syncedAt = Timestamp(dbObject.updatedDate!!.time)
        )
    }

    /**
     * The nullable running flag acts as three states. For example, a program whose API response
     * has no running value maps to NOT_STARTED rather than ENDED.
     */
    private fun getRunningState(isRunning: Boolean?): RunningState =
        when (isRunning) {
            null -> RunningState.NOT_STARTED
            true -> RunningState.RUNNING
            false -> RunningState.ENDED
        }
}
