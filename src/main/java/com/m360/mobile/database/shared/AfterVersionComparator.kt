/*
 * Orders SQLDelight AfterVersion migration callbacks ascending by the schema version each follows.
 */
package com.m360.mobile.database.shared

import app.cash.sqldelight.db.AfterVersion

internal class AfterVersionComparator : Comparator<AfterVersion> {

    override fun compare(o1: AfterVersion, o2: AfterVersion): Int =
        compareValues(o1.afterVersion, o2.afterVersion)
}
