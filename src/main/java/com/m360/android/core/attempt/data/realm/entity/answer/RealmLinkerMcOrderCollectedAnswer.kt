/*
 * Stores an integer list for an answer in Realm; toString prints it bracketed and comma-separated,
 * or empty text when null.
 */
package com.m360.android.core.attempt.data.realm.entity.answer

import io.realm.RealmList
import io.realm.RealmObject

/**
 * List of elements selected in each zone/gap.
 */
open class RealmLinkerMcOrderCollectedAnswer(
        var list: RealmList<Int>? = null
) : RealmObject() {
    override fun toString(): String {
        return list?.joinToString(prefix = "[", postfix = "]") ?: return ""
    }
}
