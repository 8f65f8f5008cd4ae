/*
 * Wraps ProgramApi calls whose Either carries the result first and a Throwable second. get
 * rewrites every module that has a classroomId with that classroom's slot data, and a failed slot
 * fetch leaves the module unchanged rather than failing the program. The other calls pass through,
 * and removeOpenUser drops the response body.
 */
package com.m360.android.core.program.data.api

import com.m360.android.core.program.core.entity.IdListArguments
import com.m360.android.core.program.data.api.entity.ApiAddToOpenUsersResponse
import com.m360.android.core.program.data.api.entity.ApiClassroomSlot
import com.m360.android.core.program.data.api.entity.ApiModule
import com.m360.android.core.program.data.api.entity.ApiProgram
import com.m360.android.core.program.data.api.entity.ApiProgramStatus
import com.m360.android.core.program.data.api.entity.ApiProgramWidget
import com.m360.mobile.program.core.entity.ApiModuleType
import com.m360.mobile.util.Either
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.mapFirst

class ProgramNetworkRepository(
    private val backend: ProgramApi,
) {
    /**
     * Slot filling runs only on a successful program fetch; an error is returned as is.
     */
    suspend fun get(id: String): Either<ApiProgram, Throwable> =
        backend.getProgram(id)
            .mapFirst { apiProgram -> withSyncEventReplacedByClassroomSlots(apiProgram) }

    /**
     * Slots are fetched one module at a time, in module order, so a program with three classroom
     * modules makes three sequential slot requests.
     */
    private suspend fun withSyncEventReplacedByClassroomSlots(program: ApiProgram): ApiProgram {
        return program.copy(
            modules = program.modules.map { module ->
                module.classroomId
                    ?.let { classroomId -> fetchSlot(program._id, classroomId) }
                    ?.let { slot -> fillWithClassroomSlot(module, slot) }
                    ?: module
            }
        )
    }

    /**
     * getOrNull turns any slot error into null, which makes the caller keep the original module.
     */
    private suspend fun fetchSlot(programId: String, classroomId: String): ApiClassroomSlot? =
        backend.getClassroomSlot(programId, classroomId).getOrNull()

    // Replaces the module's event data with the classroom slot's data; modules without a classroom stay as they are
    private fun fillWithClassroomSlot(event: ApiModule, slot: ApiClassroomSlot): ApiModule {
        // A virtual slot puts its location into url and leaves address null, while an in-person
        // slot does the reverse, and type becomes WEBINAR or CLASSROOM to match.
        return event.takeIf { it.classroomId != null }?.copy(
            synchronousEvent = slot.id,
            type = if (slot.isVirtual) ApiModuleType.WEBINAR else ApiModuleType.CLASSROOM,
            name = slot.name,
            startDate = slot.startDate.toString(),
            endDate = slot.endDate.toString(),
            url = slot.location.takeIf { slot.isVirtual },
            address = slot.location.takeUnless { slot.isVirtual },
            message = slot.message,
            team = slot.team,
            medias = slot.medias,
        ) ?: event
    }

    suspend fun getProgramStatus(id: String): Either<ApiProgramStatus, Throwable> =
        backend.getProgramStatus(id)

    suspend fun getProgramWidgets(ids: Collection<String>): Either<Map<String, ApiProgramWidget>, Throwable> =
        backend.getProgramsWidget(programIds = IdListArguments(ids))

    suspend fun addOpenUser(id: String): Either<ApiAddToOpenUsersResponse, Throwable> =
        backend.addToOpenUsers(id)

    /**
     * The empty mapFirst block turns the success value into Unit.
     */
    suspend fun removeOpenUser(programId: String): Either<Unit, Throwable> =
        backend.removeFromOpenUsers(programId).mapFirst { }
}
