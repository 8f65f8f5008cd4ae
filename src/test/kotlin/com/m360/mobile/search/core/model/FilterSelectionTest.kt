/*
 * Checks how FilterSelection.count adds up the selected filters, a chosen type and a group
 * context.
 */
package com.m360.mobile.search.core.model

import org.junit.Assert.assertEquals
import org.junit.Test

class FilterSelectionTest {

    private val english = Filter("en", "English")
    private val french = Filter("fr", "French")

    @Test
    fun countsEachSelectedFilterAndAChosenType() {
        val selection = FilterSelection(
            selected = mapOf(FilterCategory.Language to listOf(english, french)),
            type = FilterType.Courses,
        )

        // Two languages plus a specific type (Courses) give 3.
        assertEquals(3, selection.count())
    }

    @Test
    fun allTypesAndNoSelectionCountNothing() {
        // Type All with no selection counts 0.
        assertEquals(0, FilterSelection(selected = emptyMap(), type = FilterType.All).count())
    }

    @Test
    fun aGroupContextCountsOnce() {
        val selection = FilterSelection(
            selected = mapOf(FilterCategory.Language to listOf(english)),
            type = FilterType.All,
            context = listOf(FilterGroup.AllGroups to true),
        )

        // One language plus a group context give 2; as with All, the type adds nothing.
        assertEquals(2, selection.count())
    }
}
