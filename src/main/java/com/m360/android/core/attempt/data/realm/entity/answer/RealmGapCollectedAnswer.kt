package com.m360.android.core.attempt.data.realm.entity.answer

import com.m360.android.core.utils.realm.RealmString
import io.realm.RealmList
import io.realm.RealmObject

/**
 * The texts a fill-the-gaps answer puts in its gaps, in order, as stored.
 */
open class RealmGapCollectedAnswer(
    var list: RealmList<RealmString> = RealmList(),
) : RealmObject()
