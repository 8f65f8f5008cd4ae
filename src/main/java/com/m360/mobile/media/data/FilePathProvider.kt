/*
 * Declares string paths and URIs for per-course directories and zip files keyed by course id, and
 * for one shared player's directory, zip file, configuration file and home page.
 */
package com.m360.mobile.media.data

interface FilePathProvider {
    fun getCourseDirectoryPath(courseId: String): String
    fun getCourseZipFilePath(courseId: String): String
    fun getCourseDirectoryUri(courseId: String): String
    fun getPlayerDirectoryPath(): String
    fun getPlayerZipFilePath(): String
    fun getPlayerConfigurationFilePath(): String
    fun getPlayerHomeWebPageUri(): String

    /**
     * Name segments for directories and files; because the companion is private, these constants
     * are reachable only from inside this interface.
     */
    private companion object {
        const val RUSTICI_DIRECTORY = "rustici"

        const val COURSE_DIRECTORY = "courses"

        const val PLAYER_DIRECTORY = "player"
        const val HOME_WEB_PAGE_FILE = "modern.html"
        const val PLAYER_ZIP_FILE = "player.zip"
        const val CONFIGURATION_FILE = "configuration.js"
    }
}
