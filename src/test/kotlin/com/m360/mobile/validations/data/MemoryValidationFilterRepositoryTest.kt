/*
 * Checks that reset on the in-memory filter repository returns every user choice to its default.
 * The list given to setAvailableFilters is left as it was.
 */
package com.m360.mobile.validations.data

import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.core.entity.ValidationSorting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class MemoryValidationFilterRepositoryTest {

    @Test
    fun resetDropsTheUsersChoicesButKeepsTheAvailableFilters() {
        val group = MultipleSelectionFilter("group", MultipleSelectionFilter.Type.GROUP)
        val learner = MultipleSelectionFilter("learner", MultipleSelectionFilter.Type.LEARNER)
        // Each user choice is moved off its default first (learner applied, showOnlyMine on,
        // Oldest sorting), so every assertion after reset shows a real change.
        val repository = MemoryValidationFilterRepository().apply {
            setAvailableFilters(listOf(group, learner))
            appliedFilters = listOf(learner)
            showOnlyMine = true
            sortingStrategy = ValidationSorting.Oldest
        }

        repository.reset()

        assertEquals(emptyList<MultipleSelectionFilter>(), repository.appliedFilters)
        assertFalse(repository.showOnlyMine)
        assertEquals(ValidationSorting.Newest, repository.sortingStrategy)
        assertEquals(listOf(group, learner), repository.getAllAvailableFilters())
    }
}
