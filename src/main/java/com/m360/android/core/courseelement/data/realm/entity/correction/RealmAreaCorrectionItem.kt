/*
 * Persists one rectangular area of a correction as Realm-stored start and end coordinates.
 */
package com.m360.android.core.courseelement.data.realm.entity.correction

import io.realm.RealmObject

open class RealmAreaCorrectionItem(
    var startX: Float = 0f,
    var startY: Float = 0f,
    var endX: Float = 0f,
    var endY: Float = 0f
) : RealmObject()
