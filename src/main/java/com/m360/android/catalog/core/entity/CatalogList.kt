/*
 * The whole catalog's trainings and the time they were synced.
 */
package com.m360.android.catalog.core.entity

import org.joda.time.DateTime

data class CatalogList(val trainings: List<CatalogTraining>, val syncAt: DateTime)
