/*
 * Converts API user attempts into Realm records, and reduces a stored attempt to just its id
 * string in the domain model. ProgramStatusMapper relies on it to build the stored attempt list.
 */
package com.m360.android.core.program.data.mapper

import com.m360.android.core.program.data.api.entity.ApiUserAttempt
import com.m360.android.core.program.data.realm.entity.RealmUserAttempt
import com.m360.android.core.utils.mapper.ObjectMapper

class UserAttemptMapper : ObjectMapper<ApiUserAttempt, RealmUserAttempt, String>() {

    override fun toDBObject(
        apiObject: ApiUserAttempt,
        copyOfOldDbObject: RealmUserAttempt?
    ): RealmUserAttempt? =
        (copyOfOldDbObject ?: RealmUserAttempt()).apply {
            // Reuses the given copy when there is one; only id and courseId are written.
            id = apiObject._id
            courseId = apiObject.course
        }

    override fun toModelObject(dbObject: RealmUserAttempt): String =
        dbObject.id
}
