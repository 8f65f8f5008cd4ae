/*
 * Activity collection kinds used by search API entities, with lowercase constant names.
 */
package com.m360.mobile.search.data.api.entity

enum class ApiActivityCollectionType {
	questions,

	polls,

	medias,

	sheets,
}
