/*
 * Converts values from one type to another, either singly or element by element over a list.
 */
package com.m360.android.core.utils.mapper

interface Mapper<FROM, TO> {

    fun map(value: FROM): TO

    fun mapList(value: List<FROM>): List<TO> {
        return value.map(::map)
    }
}
