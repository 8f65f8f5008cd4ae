package com.m360.android.core.courseelement.core.entity.correction

import io.realm.RealmList
import io.realm.RealmObject

/**
 * The correction of one gap, as stored: its expected text and the other answers accepted.
 */
open class Gap(
    var text: String? = null,
    var alternativeSolutions: RealmList<String> = RealmList(),
) : RealmObject() {

    /** The accepted solution the answer matches, ignoring case and surrounding spaces, or null. */
    fun getMatchingText(answer: String): String? =
        (listOfNotNull(text) + alternativeSolutions).firstOrNull { it.trim().equals(answer.trim(), ignoreCase = true) }
}
