package com.m360.mobile.rustici.data

/**
 * Returns nothing, so callers cannot tell whether a file was removed.
 */
interface FileDeleter {
    /**
     * Delete the file at [path].
     *
     * @param path the file to delete.
     */
    fun delete(path: String)
}
