package com.m360.android.core.courseelement.data.realm.entity.correction

import io.realm.RealmObject

/**
 * An item of an order question's correction, as stored: its label and its place in the order.
 */
open class RealmOrderCorrectionItem(
    var label: String = "",
    var index: Int = 0,
) : RealmObject()
