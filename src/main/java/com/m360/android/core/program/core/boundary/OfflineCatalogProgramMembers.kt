/*
 * Extension functions on ProgramRepository that work on Realm directly and ignore the receiver's
 * state. Each one opens the default Realm and closes it on return through use. Downloaded programs
 * record their users in downloadedBy, whose entries are matched through the "val" field.
 */
package com.m360.android.core.program.core.boundary

import com.m360.android.core.program.data.realm.entity.RealmProgram
import io.realm.Realm

// The program members that the older catalog's offline cache calls, on the program repository the
// app builds, over the stored programs as the course repository does for its courses.

/** The ids of the downloaded programs that the user has access to. */
fun ProgramRepository.getOfflineProgramsIds(userId: String): List<String> =
    Realm.getDefaultInstance().use { realm ->
        realm.where(RealmProgram::class.java)
            .equalTo("downloaded", true)
            .contains("downloadedBy.val", userId)
            .findAll()
            .mapNotNull(RealmProgram::id)
    }

/**
 * The user keeps access to the downloaded programs among the accessible ones only, and gains it to
 * the downloaded ones of them that the user could not reach yet.
 */
fun ProgramRepository.updateOfflineProgramsAccess(currentUserId: String, accessiblePrograms: List<String>) {
    // Both steps run in one transaction, so the removals and additions are committed together or
    // not at all. With downloaded programs A and B held by the user, a downloaded C without the
    // user, and accessible ids [B, C]: A loses the user, B is left as it is, and C gains the user.
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { r ->
            var programs = r.where(RealmProgram::class.java)
                .equalTo("downloaded", true)
                .contains("downloadedBy.val", currentUserId)
            // The exclusion filter is applied only when ids are given. With an empty list no
            // program is excluded, so the user is removed from every downloaded program.
            accessiblePrograms.takeIf(List<String>::isNotEmpty)?.let { ids ->
                programs = programs.not().`in`("id", ids.toTypedArray())
            }
            // Removes every entry equal to the user id, duplicates included.
            programs.findAll().forEach { program -> program.downloadedBy.removeAll { it.value == currentUserId } }

            // This step is skipped for an empty list, so removing all access never grants any.
            accessiblePrograms.takeIf(List<String>::isNotEmpty)?.let { ids ->
                r.where(RealmProgram::class.java)
                    .`in`("id", ids.toTypedArray())
                    .equalTo("downloaded", true)
                    .not().contains("downloadedBy.val", currentUserId)
                    .findAll()
                    .forEach { program -> program.addDownloadedBy(currentUserId) }
            }
        }
    }
}
