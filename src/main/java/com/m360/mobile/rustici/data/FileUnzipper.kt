package com.m360.mobile.rustici.data

/**
 * The Boolean return is the only failure signal this signature declares.
 */
interface FileUnzipper {
    /**
     * Unzip the file from [zipFile] to [destinationDirectory].
     *
     * @param zipFile input zip file to unzip.
     * @param destinationDirectory destination folder to unzip [zipFile] content into.
     *
     * @return true if the unzip operation was successful.
     */
    fun unzip(zipFile: String, destinationDirectory: String): Boolean
}
