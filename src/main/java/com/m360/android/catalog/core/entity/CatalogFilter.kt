/*
 * A group's trainings are ids matched against training ids, and an empty skill or group list means
 * no filtering on it.
 */
package com.m360.android.catalog.core.entity

/**
 * The skills and groups a catalog can be filtered on; a group lists the ids of its trainings.
 */
data class CatalogFilter(val skills: List<Skill>, val groups: List<Group>) {
    data class Skill(val id: String, val name: String)
    data class Group(val id: String, val name: String, val trainings: List<String>)
}
