/*
 * Writes a string to a path, replacing any existing content. IOException and SecurityException are
 * logged at ERROR and return false, while other exceptions propagate.
 */
package com.m360.android.rustici.data

import com.m360.mobile.rustici.data.FileWriter
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log
import java.io.File
import java.io.IOException

class AndroidFileWriter : FileWriter {
    override fun write(content: String, destinationFilePath: String): Boolean {
        val file = File(destinationFilePath)

        return try {
            file.writeText(content)
            true
        } catch (ex: IOException) {
            log(ex, Logger.Level.ERROR)
            false
        } catch (ex: SecurityException) {
            log(ex, Logger.Level.ERROR)
            false
        }
    }
}
