/*
 * Copies an order correction item's label and index between API, Realm and model forms, one field
 * to one field.
 */
package com.m360.android.core.courseelement.data.mapper

import com.m360.android.core.courseelement.core.entity.correction.OrderCorrectionItem
import com.m360.android.core.courseelement.data.api.entity.correction.ApiOrderCorrectionItem
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmOrderCorrectionItem
import com.m360.android.core.utils.mapper.ObjectMapper

class OrderCorrectionItemMapper : ObjectMapper<ApiOrderCorrectionItem, RealmOrderCorrectionItem, OrderCorrectionItem>() {

    /**
     * The old Realm object is ignored. A fresh RealmOrderCorrectionItem is always built from the
     * API values, so nothing from the stored copy carries over.
     */
    override fun toDBObject(apiObject: ApiOrderCorrectionItem, copyOfOldDbObject: RealmOrderCorrectionItem?): RealmOrderCorrectionItem {
        return RealmOrderCorrectionItem(
            apiObject.label,
            apiObject.index
        )
    }

    override fun toModelObject(dbObject: RealmOrderCorrectionItem): OrderCorrectionItem {
        return OrderCorrectionItem(
            dbObject.label,
            dbObject.index
        )
    }
}
