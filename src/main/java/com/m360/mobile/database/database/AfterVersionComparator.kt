/*
 * Orders SQLDelight AfterVersion callbacks by ascending afterVersion, so the earliest migration
 * hooks sort first.
 */
package com.m360.mobile.database.database

import app.cash.sqldelight.db.AfterVersion

import java.util.Comparator

class AfterVersionComparator : Comparator<AfterVersion> {
    override fun compare(o1: AfterVersion, o2: AfterVersion): Int {
        return o1.afterVersion.compareTo(o2.afterVersion)
    }
}
