/*
 * A skill and its trainings, as listed in the discover sections.
 */
package com.m360.android.catalog.core.entity

data class CatalogSkill(val id: String, val name: String, val trainings: List<CatalogTraining>)
