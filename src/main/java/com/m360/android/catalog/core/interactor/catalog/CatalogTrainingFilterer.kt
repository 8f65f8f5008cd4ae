/*
 * Stateless and injectable; filter keeps the input order and returns a new list.
 */
package com.m360.android.catalog.core.interactor.catalog

import com.m360.android.catalog.core.entity.CatalogFilter
import com.m360.android.catalog.core.entity.CatalogTraining
import javax.inject.Inject

/**
 * Keeps the trainings that have one of the filter's skills and belong to one of its groups; a
 * filter without skills, or without groups, does not filter on them.
 */
class CatalogTrainingFilterer @Inject constructor() {
    fun filter(trainings: List<CatalogTraining>, filter: CatalogFilter): List<CatalogTraining> {
        val skillIds = filter.skills.map { it.id }.toSet()
        // The group check tests filter.groups, not this set, so groups that list no trainings drop
        // every training. Example: with skill a and a group holding t1, t1 tagged a stays and t2
        // tagged a goes.
        val groupTrainingIds = filter.groups.flatMap { it.trainings }.toSet()
        return trainings.filter { training ->
            (skillIds.isEmpty() || training.skills.any { it in skillIds }) &&
                (filter.groups.isEmpty() || training.id in groupTrainingIds)
        }
    }
}
