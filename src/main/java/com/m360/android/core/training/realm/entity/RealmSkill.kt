/*
 * Stores a skill's id and name, plus a used count that defaults to zero.
 */
package com.m360.android.core.training.realm.entity

import io.realm.RealmObject

/**
 * A skill of a training, as stored.
 */
open class RealmSkill : RealmObject() {
    var id: String? = null
    var name: String? = null
    var used: Int = 0
}
