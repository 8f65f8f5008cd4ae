package com.m360.mobile.util

import java.util.UUID

/**
 * Creates a new random UUID. These kind of identifiers are unique in practice,
 * have a high entropy so hard to guess, and are not very long.
 */
fun randomUuid(): String = UUID.randomUUID().toString()
