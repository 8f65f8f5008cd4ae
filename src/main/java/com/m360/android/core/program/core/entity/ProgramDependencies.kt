/*
 * Two lists that start empty and that callers fill in place; nothing here checks the ids or
 * removes duplicates.
 */
package com.m360.android.core.program.core.entity

/**
 * The medias and courses a deleted program depended on, which may now be deleted too.
 */
class ProgramDependencies {
    val mediaIds: MutableList<String> = mutableListOf()
    val courseIds: MutableList<String> = mutableListOf()
}
