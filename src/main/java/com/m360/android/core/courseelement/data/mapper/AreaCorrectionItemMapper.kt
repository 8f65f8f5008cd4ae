/*
 * Converts rectangular correction areas between API, Realm and model forms. The API gives an
 * origin plus a width and height, while Realm and the model store two corner points.
 */
package com.m360.android.core.courseelement.data.mapper

import com.m360.android.core.courseelement.core.entity.correction.AreaCorrectionItem
import com.m360.android.core.courseelement.data.api.entity.correction.ApiAreaCorrectionItem
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmAreaCorrectionItem
import com.m360.android.core.utils.mapper.ObjectMapper

class AreaCorrectionItemMapper : ObjectMapper<ApiAreaCorrectionItem, RealmAreaCorrectionItem, AreaCorrectionItem>() {

    override fun toDBObject(apiObject: ApiAreaCorrectionItem, copyOfOldDbObject: RealmAreaCorrectionItem?): RealmAreaCorrectionItem {
        // When an old Realm object is given it is reused, so fields other than the four
        // coordinates keep their stored values.
        val newDbObject = copyOfOldDbObject ?: RealmAreaCorrectionItem()
        newDbObject.startX = apiObject.x
        newDbObject.startY = apiObject.y
        // The far corner is derived: x=10 and width=30 give endX=40, and endY comes from y and
        // height the same way.
        newDbObject.endX = apiObject.x + apiObject.width
        newDbObject.endY = apiObject.y + apiObject.height
        return newDbObject
    }

    override fun toModelObject(dbObject: RealmAreaCorrectionItem): AreaCorrectionItem {
        return AreaCorrectionItem(dbObject.startX,
                                  dbObject.startY,
                                  dbObject.endX,
                                  dbObject.endY
        )
    }
}
