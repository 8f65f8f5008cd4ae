/*
 * Maps skills from the API shape into Realm records, and from either the API or the Realm shape
 * into the domain Skill. Every conversion copies the same three fields: id, name and used.
 */
package com.m360.android.core.program.data.mapper

import com.m360.android.core.program.core.entity.ApiSkill
import com.m360.android.core.training.realm.entity.RealmSkill
import com.m360.android.core.utils.mapper.ObjectMapper
import com.m360.mobile.training.core.entity.Skill

class SkillsMapper : ObjectMapper<ApiSkill, RealmSkill, Skill>() {

    /**
     * Updates the given copy of the old record in place when there is one, otherwise creates a new
     * one. Only id, name and used are overwritten.
     */
    override fun toDBObject(apiObject: ApiSkill, copyOfOldDbObject: RealmSkill?): RealmSkill? {
        return (copyOfOldDbObject ?: RealmSkill()).apply {
            id = apiObject._id
            name = apiObject.name
            used = apiObject.used
        }
    }

    /**
     * This API-to-model overload is not an override. It returns null for null input, while the
     * Realm overload always returns a Skill.
     */
    fun toModelObject(apiObject: ApiSkill?): Skill? {
        if (apiObject == null) {
            return null
        }
        return Skill(
            id = apiObject._id,
            name = apiObject.name,
            used = apiObject.used,
        )
    }

    override fun toModelObject(dbObject: RealmSkill): Skill? {
        return Skill(
            id = dbObject.id,
            name = dbObject.name,
            used = dbObject.used,
        )
    }
}
