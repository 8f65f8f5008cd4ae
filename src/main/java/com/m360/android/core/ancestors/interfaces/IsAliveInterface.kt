/*
 * Single query reporting whether the implementing object is still alive.
 */
package com.m360.android.core.ancestors.interfaces

interface IsAliveInterface {

    fun isAlive(): Boolean
}
