/*
 * Converts a groups library between its API, Realm and model forms by copying the catalog and
 * coaches string lists at each step. toDBObject fills a new or reused Realm record and wraps each
 * string in a RealmString. toModelObject unwraps those strings back into plain lists.
 */
package com.m360.android.core.program.data.mapper

import com.m360.android.core.program.core.entity.ApiGroupsLibrary
import com.m360.android.core.training.core.entity.GroupsLibrary
import com.m360.android.core.training.realm.entity.RealmGroupsLibrary
import com.m360.android.core.utils.mapper.ObjectMapper
import com.m360.android.core.utils.realm.RealmString
import io.realm.RealmList

class GroupsLibraryMapper : ObjectMapper<ApiGroupsLibrary, RealmGroupsLibrary, GroupsLibrary>() {

    override fun toDBObject(apiObject: ApiGroupsLibrary, copyOfOldDbObject: RealmGroupsLibrary?): RealmGroupsLibrary {
       // A reused old record has only catalog and coaches overwritten.
       return (copyOfOldDbObject ?: RealmGroupsLibrary()).apply {
            // A null API list becomes an empty RealmList, never null.
            catalog = apiObject.catalog.orEmpty().mapTo(RealmList()) { RealmString(it) }
            coaches = apiObject.coaches.orEmpty().mapTo(RealmList()) { RealmString(it) }
        }
    }

    override fun toModelObject(dbObject: RealmGroupsLibrary) = GroupsLibrary().apply {
        catalog = dbObject.catalog.map { it.value }
        coaches = dbObject.coaches.map { it.value }
    }
}
