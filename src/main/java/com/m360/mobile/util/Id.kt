/*
 * Aliases Id and delegates toId to their definitions in the id package.
 */
package com.m360.mobile.util

import com.m360.mobile.id.toId as idToId

// Files that import Id and toId from this package get the ones of com.m360.mobile.id.
typealias Id<Type> = com.m360.mobile.id.Id<Type>

/**
 * The import alias keeps this call from resolving to itself.
 */
fun <T> String.toId(): Id<T> = idToId()
