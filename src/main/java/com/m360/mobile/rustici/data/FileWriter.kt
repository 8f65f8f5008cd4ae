package com.m360.mobile.rustici.data

/**
 * The Boolean return is the only failure signal this signature declares.
 */
interface FileWriter {
    /**
     * Write the [content] into [destinationFilePath].
     *
     * @param content the content to write.
     * @param destinationFilePath the path of the file to write the [content] to.
     *
     * @return true if the file was successfully written.
     */
    fun write(content: String, destinationFilePath: String): Boolean
}
