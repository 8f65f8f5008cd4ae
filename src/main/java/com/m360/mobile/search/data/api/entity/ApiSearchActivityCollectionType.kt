package com.m360.mobile.search.data.api.entity

/**
 * Data model for the API that powers the types of activities in the Activity search.
 */
enum class ApiSearchActivityCollectionType { question, poll, media, sheet }
