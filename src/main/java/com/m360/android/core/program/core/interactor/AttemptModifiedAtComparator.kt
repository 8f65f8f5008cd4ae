/*
 * Orders attempts by their modifiedAt value, earliest first.
 */
package com.m360.android.core.program.core.interactor

import com.m360.mobile.attempt.core.entity.Attempt

import java.util.Comparator

import kotlin.comparisons.compareValues

class AttemptModifiedAtComparator<T : Any?> : Comparator<T> {
    /**
     * Both arguments must be Attempt instances or the casts throw, and compareValues puts a null
     * value before any non-null one.
     */
    override fun compare(
        a: T,
        b: T,
    ) = compareValues((a as Attempt).modifiedAt, (b as Attempt).modifiedAt)
}
