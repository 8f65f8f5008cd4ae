/*
 * Builds a Realm-stored correction for one question from an API correction. Scalar fields are
 * copied directly, and each list is converted into a RealmList. The combined linker/order list is
 * split by item type, and area items go through a mapper.
 */
package com.m360.android.core.courseelement.data.realm.entity.correction

import com.m360.android.core.courseelement.core.entity.correction.Gap
import com.m360.android.core.courseelement.data.api.entity.correction.ApiCorrection
import com.m360.android.core.courseelement.data.api.entity.correction.ApiLinkerCorrectionItem
import com.m360.android.core.courseelement.data.api.entity.correction.ApiOrderCorrectionItem
import com.m360.android.core.courseelement.data.mapper.AreaCorrectionItemMapper
import com.m360.android.core.courseelement.data.mapper.OrderCorrectionItemMapper

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * Realm needs an empty constructor; the secondary constructor delegates to it and then fills every
 * field.
 */
open class RealmCorrection(): RealmObject() {

    companion object {
        /**
         * Holds the primary-key property name, so queries can refer to it by string.
         */
        const val KEY_ID = "questionId"
    }
    @PrimaryKey
    @Required
    var questionId: String = ""

    var correctionText: String? = null
    var success: Boolean? = null
    var trueFalseCorrection: Boolean? = null
    var mcCorrection: RealmList<Int> = RealmList()
    var gapsCorrection: RealmList<Gap> = RealmList()
    var linkerCorrection: RealmList<Int> = RealmList()
    var orderCorrection: RealmList<RealmOrderCorrectionItem> = RealmList()
    var areaCorrection: RealmList<RealmAreaCorrectionItem> = RealmList()

    /**
     * The key comes from the caller, not from apiObject.
     */
    constructor(questionId: String, apiObject: ApiCorrection): this() {

        this.questionId = questionId
        correctionText = apiObject.correctionText
        success = apiObject.success
        trueFalseCorrection = apiObject.booleanCorrection
        // A null list from the API becomes an empty RealmList, never null.
        mcCorrection = apiObject.mcCorrection.orEmpty().toCollection(RealmList())
        gapsCorrection = apiObject.gapsCorrection.orEmpty().mapTo(RealmList()) {
            Gap(it.text, it.alternativeSolutions.toCollection(RealmList()))
        }

        // If the list is null, both target lists keep their empty defaults. Items of neither type
        // are dropped. For example, [linker 2, order A, linker 0] gives linkerCorrection [2, 0]
        // and orderCorrection [A].
        apiObject.linkerOrOrderCorrection?.let {
            val mapper = OrderCorrectionItemMapper()
            linkerCorrection = RealmList()
            orderCorrection = RealmList()
            for (item in it) {
                when (item) {
                    is ApiLinkerCorrectionItem -> linkerCorrection.add(item.value)
                    is ApiOrderCorrectionItem -> orderCorrection.add(mapper.toDBObject(item))
                }
            }
        }

        // A null area list is mapped as an empty one.
        areaCorrection = AreaCorrectionItemMapper().toRealmList(apiObject.areaCorrection.orEmpty())
    }
}
