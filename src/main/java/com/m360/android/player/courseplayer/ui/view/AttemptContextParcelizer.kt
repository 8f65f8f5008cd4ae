/*
 * Converts AttemptContext values to and from an Android Parcel by writing an integer tag for the
 * variant and then its string fields. For Path, the tag and fields are followed by a counted list
 * of key/value string pairs. readAttemptContext must read fields in exactly the order
 * writeAttemptContext writes them, so tags 0 to 3 and the field order are a contract between the
 * two functions.
 */
package com.m360.android.player.courseplayer.ui.view

import android.os.Parcel
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.id.toId

private fun buildMap(parcel: Parcel): Map<String, String> {
    val count = parcel.readInt()
    // A count of zero or less gives an empty map without reading anything more.
    if (count <= 0) return emptyMap()

    val map = HashMap<String, String?>(count)

    repeat(count) {
        val key = parcel.readString()
        val value = parcel.readString()

        // Entries whose key reads as null are dropped, but their value string has already been
        // read, so the next pair stays aligned.
        if (key != null) {
            map[key] = value
        }
    }

    @Suppress("UNCHECKED_CAST")
    return map.toMap() as Map<String, String>
}

private fun Map<String, String>.writeToMap(parcel: Parcel) {
    // The size goes first so that buildMap knows how many pairs to read.
    parcel.writeInt(size)

    for ((key, value) in entries) {
        parcel.writeString(key)
        parcel.writeString(value)
    }
}

fun Parcel.readAttemptContext(): AttemptContext {
    val ordinal = readInt()

    // Each ordinal matches the tag written by writeAttemptContext, and any other value throws
    // IllegalStateException.
    return when (ordinal) {
        0 -> {
            AttemptContext.Challenge(
                courseId = readString()!!.toId(),
            )
        }

        1 -> {
            AttemptContext.Free(
                courseId = readString()!!.toId(),
            )
        }

        2 -> {
            AttemptContext.Path(
                courseId = readString()!!.toId(),
                pathSessionId = readString()!!,
                data = buildMap(this)
            )
        }

        3 -> {
            AttemptContext.Program(
                courseId = readString()!!.toId(),
                programSessionId = readString()!!,
            )
        }

        else -> error("Can't read AttemptContext with ordinal $ordinal")
    }
}

fun Parcel.writeAttemptContext(attemptContext: AttemptContext): Unit? =
    when (attemptContext) {
        is AttemptContext.Challenge -> {
            writeInt(0)
            writeString(attemptContext.courseId.raw)
        }

        is AttemptContext.Free -> {
            writeInt(1)
            writeString(attemptContext.courseId.raw)
        }

        is AttemptContext.Path -> {
            writeInt(2)
            writeString(attemptContext.courseId.raw)
            writeString(attemptContext.pathSessionId)

            // The reader always expects an entry count, so a missing map is written as empty
            attemptContext.data?.writeToMap(this) ?: writeInt(0)
        }

        is AttemptContext.Program -> {
            writeInt(3)
            writeString(attemptContext.courseId.raw)
            writeString(attemptContext.programSessionId)
        }
    }
