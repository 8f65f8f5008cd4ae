/*
 * Reads offline programs from the default Realm and turns them into domain ProgramSession and
 * Timestamp values. Each public method opens its own Realm instance inside use, so the instance is
 * closed when the method returns. Because of that, all reading and mapping happens inside the
 * block. getOfflineProgramsWithCourse filters and sorts program rows, then maps each one through
 * toProgramSession. getOfflinedDate finds one row through getRealmProgram and converts its offline
 * date.
 */
package com.m360.android.core.program.data.realm

import com.m360.android.core.program.data.realm.entity.RealmProgram
import com.m360.mobile.offline.core.boundary.ProgramOfflineRepository
import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.core.entity.ProgramTemplate
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.toId

import io.realm.Realm
import io.realm.Sort
import io.realm.kotlin.where

class ProgramOfflineRealmRepository() : ProgramOfflineRepository {

    override fun getOfflineProgramsWithCourse(
        userId: String,
        courseId: String,
    ): Either<List<ProgramSession>, Throwable> {
        // Keeps programs whose modules reference the course and that the user downloaded or has
        // shared to them; beginGroup/endGroup make the course condition apply to both sides of the
        // or.
        Realm.getDefaultInstance().use { realm ->
            val realmPrograms = realm.where<RealmProgram>()
                .contains("modules.course", courseId)
                .beginGroup()
                .contains("downloadedBy.val", userId)
                .or()
                .contains("sharedUsers.val", userId)
                .endGroup()
                .sort("startDate", Sort.ASCENDING)
                .findAll()

            // Mapping runs before use closes the instance, since managed Realm results are read
            // during it.
            return Success(realmPrograms.map { it.toProgramSession() })
        }
    }
    /**
     * Throws if id, name, company, startDate or endDate is null. The template is a fixed
     * placeholder and syncedAt is the time of mapping, not a stored value.
     */
    private fun RealmProgram.toProgramSession(): ProgramSession {
        return ProgramSession(
            id = this.id!!.toId(),
            templateId = "unknown".toId<ProgramTemplate>(),
            name = this.name!!,
            authorId = this.author,
            companyId = this.company!!,
            startDate = Timestamp(this.startDate!!.time),
            endDate = Timestamp(this.endDate!!.time),
            syncedAt = Timestamp.now(),
        )
    }

    /**
     * Null when no program has this id or its offlinedAt is unset.
     */
    override fun getOfflinedDate(programId: String): Timestamp? {
        Realm.getDefaultInstance().use { realm ->
            return getRealmProgram(programId, realm)?.offlinedAt?.let { Timestamp(it.time) }
        }
    }

    /**
     * Uses the caller's open instance and returns the first match or null.
     */
    private fun getRealmProgram(id: String, realm: Realm): RealmProgram? {
        return realm.where<RealmProgram>().equalTo("id", id).findFirst()
    }
}
