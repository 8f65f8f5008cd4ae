/*
 * Points to one training by a generic id, typed as course or path.
 */
package com.m360.mobile.catalog.core.entity

import com.m360.mobile.id.Id

data class CatalogTraining(val id: Id<*>, val type: Type) {

    enum class Type {

        COURSE,
        PATH
    }
}
