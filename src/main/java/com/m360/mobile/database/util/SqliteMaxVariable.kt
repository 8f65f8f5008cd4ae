package com.m360.mobile.database.util

/**
 * Kept under SQLite's bound-parameter limit, so that each chunk fits in one query.
 */
private const val SQLITE_MAX_VARIABLE_NUMBER = 500

/**
 * Splits the receiver collection into chunks not greater than [size] elements (500 by default)
 * and applies the [mapper] function to each chunk, returning a list containing all the results.
 */
fun <E, R> Collection<E>.mapByChunk(
    size: Int = SQLITE_MAX_VARIABLE_NUMBER,
    mapper: (Collection<E>) -> Collection<R>,
): List<R> {
    // Results are kept in chunk order; an empty receiver calls the mapper zero times.
    val result = arrayListOf<R>()
    this.chunked(size)
        .forEach { chunk -> result.addAll(mapper(chunk)) }
    return result
}
