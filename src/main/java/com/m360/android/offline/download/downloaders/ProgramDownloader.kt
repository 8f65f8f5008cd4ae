/*
 * Downloads a program for offline use and removes it again. download fetches the program and the
 * user's online status, gathers the media and course ids it depends on into a Dependencies object,
 * and stores them. It then hands media to the element downloader, courses to the course
 * downloader, and finally fetches the session thumbnail. Progress goes through a per-program
 * AndroidTracker chained to an optional parent tracker. forceDelete walks the stored dependencies
 * and reports whether every part went. ProgramDownloadCallback reacts to the download manager's
 * finish, error and cancel events.
 */
package com.m360.android.offline.download.downloaders

import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.utils.Freshness
import com.m360.android.offline.download.notification.AndroidTracker
import com.m360.android.offline.download.notification.DownloadManager
import com.m360.android.offline.download.notification.GlobalDownloadNotificationHandler
import com.m360.android.offline.download.notification.NotificationTypeWrapper
import com.m360.android.offline.download.utils.BaseDownloadCallback
import com.m360.android.offline.download.utils.DiskSpaceWatcher
import com.m360.android.offline.download.utils.DownloadCallback
import com.m360.android.offline.download.utils.InvalidServerResponseException
import com.m360.android.offline.download.utils.NotEnoughSpaceException
import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineCourse
import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineElement
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.entity.Dependencies
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.offline.util.CannotBeDeletedException
import com.m360.mobile.offline.util.SharedContentException
import com.m360.mobile.offline.util.Tracker
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.mobile.program.core.entity.ApiModuleType
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.core.entity.ProgramStatus
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log
import com.m360.mobile.util.network.UrlConfigProvider
import com.m360.mobile.util.toId
import java.io.IOException
import kotlin.time.Duration
import kotlinx.coroutines.runBlocking

/**
 * Blocking repository work is wrapped in runBlocking on the IO dispatcher, so the public methods
 * are synchronous and must not be called from a thread that cannot block.
 */
class ProgramDownloader(
    urlConfigProvider: UrlConfigProvider,
    richTextParser: RichTextParser,
    val programRepository: ProgramRepository,
    private val attemptRepository: AttemptRepository,
    private val offlineContentRepository: OfflineContentRepository,
    private val sharedModeRepository: SharedModeRepository,
    private val mediaContentRepository: MediaContentRepository,
    private val courseDownloader: CourseDownloader,
    private val elementDownloader: ElementDownloader,
    downloadManager: DownloadManager,
    notificationHandler: GlobalDownloadNotificationHandler,
    val accountRepository: AccountRepository,
    private val deleteOfflineCourse: DeleteOfflineCourse,
    private val deleteOfflineElement: DeleteOfflineElement,
    diskSpaceWatcher: DiskSpaceWatcher,
) : Downloader(urlConfigProvider, downloadManager, notificationHandler, diskSpaceWatcher, richTextParser) {

    /**
     * A new ProgramDownloadCallback replaces this at the start of each program download, so it
     * refers to the most recent one.
     */
    private var downloadCallback: DownloadCallback? = null

    fun download(
        id: String,
        tracker: Tracker?
    ) {
        // Serializes calls for the same id, so the already-downloading check and startDownload
        // cannot interleave between two threads.
        synchronized(locker.getLocker(id)) {
            // If the id is already in progress, the call returns without doing anything else.
            if (downloadManager.isAlreadyDownloading(id, tracker).not()) {
                val accountUser: AccountUser = runBlocking(Dispatchers.IO) {
                    // A failed account lookup is thrown out of download before any tracker is
                    // created.
                    accountRepository.getAccountUser().getOrThrow()
                }
                // Already downloaded for this user: the parent tracker is told this child finished
                // and the manager marks the id finished, with no network work.
                if (programRepository.isDownloadedByUser(id, accountUser.id.raw)) {
                    tracker?.childHasFinished()
                    downloadManager.hasFinished(id)
                    return
                }
                val notificationTypeWrapper = NotificationTypeWrapper.ProgramNotificationWrapper(notificationHandler, id)
                val programTracker = AndroidTracker(id, downloadManager, notificationTypeWrapper)
                // Linking to the parent lets a parent download count this program as one of its
                // children.
                programTracker.addFatherTracker(tracker)
                // InvalidServerResponseException from handleError is not caught here; it
                // propagates with the parent tracker already failed but programTracker untouched.
                try {
                    runBlocking(Dispatchers.IO) {
                        downloadProgramAndDependencies(id, tracker, programTracker)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    programTracker.failed(e)
                    throw e
                } catch (e: NotEnoughSpaceException) {
                    e.printStackTrace()
                    programTracker.failed(e)
                    throw e
                }
            }
        }
    }

    private suspend fun downloadProgramAndDependencies(
        idStr: String,
        tracker: Tracker?,
        programTracker: Tracker
    ) {
        // downloadProgram throws before returning when the program or its status is missing, so
        // both values are present here.
        val (program, dependencies) = downloadProgram(idStr, tracker)
        val callback: DownloadCallback = ProgramDownloadCallback()
        downloadCallback = callback
        // Adds one slot for the thumbnail. For example, if getDependenciesCount returns 5, the
        // tracker expects 6 children, and the sixth is reported by downloadThumbnail.
        programTracker.setRunningChildNumber(dependencies.getDependenciesCount() + 1)
        // The child count is set before startDownload and before any dependency starts, so no
        // child can report to a tracker whose total is not yet known.
        downloadManager.startDownload(idStr, programTracker, callback)
        downloadDependencies(idStr, programTracker, dependencies)
        downloadThumbnail(program, programTracker)
        log(Logger.Level.INFO) { "Finish program download " }
    }

    private suspend fun downloadProgram(idStr: String, parentTracker: Tracker?): Pair<Program, Dependencies> {
        log(Logger.Level.INFO) { "download program : $idStr" }
        // Checked before any request; NotEnoughSpaceException is caught and rethrown by download.
        checkDiskSpace()
        val dependencies = Dependencies()
        // A failed lookup becomes null through getOrNull, and the null is handled by the check
        // below.
        val program = programRepository.getProgram(idStr, Freshness.NOW).getOrNull()
        val programStatus = programRepository.getOnlineProgramStatus(
            idStr,
            accountRepository.getAccountUser().getOrThrow().id.raw
        ).getOrNull()
        if (program == null || programStatus == null) {
            // handleError always throws, so the program!! at the return is reached only with a
            // non-null program.
            handleError(parentTracker, "Program not downloaded")
        } else {
            // Every step writes into the same Dependencies, and storeDependencies runs last so the
            // persisted set is complete.
            addAttemptDependencies(dependencies, parentTracker, programStatus)
            addMainMediaDependencies(dependencies, program)
            addDescriptionDependencies(dependencies, program)
            addModuleDependencies(dependencies, program)
            storeDependencies(dependencies, program)
        }
        return program!! to dependencies
    }

    private suspend fun addAttemptDependencies(dependencies: Dependencies, parentTracker: Tracker?, programStatus: ProgramStatus) {
        // One missing attempt aborts the whole program download through handleError.
        programStatus.onlineAttemptIds.values.forEach { attemptId ->
            val attempt = attemptRepository.getAttempt(attemptId.toId(), Duration.ZERO).getOrNull()
            if (attempt == null) {
                handleError(parentTracker, "Program course attempt not downloaded")
            } else {
                addOpenAnswerDependencies(dependencies, attempt)
            }
        }
    }

    private fun addOpenAnswerDependencies(dependencies: Dependencies, attempt: Attempt) {
        // Open answers add one id per attachment, and VideoPitch and Screencast add one each.
        // Other answer kinds add none.
        attempt.answers.forEach { answer ->
            when (val answerContent = answer.content) {
                is Answer.Content.Open -> dependencies.mediaIds.addAll(answerContent.attachments.map { it.mediaId })
                is Answer.Content.VideoPitch -> dependencies.mediaIds.add(answerContent.attachment.mediaId)
                is Answer.Content.Screencast -> dependencies.mediaIds.add(answerContent.attachment.mediaId)
                else -> Unit
            }
        }
    }

    private fun addMainMediaDependencies(dependencies: Dependencies, program: Program) {
        // A program without a main media adds nothing here.
        program.mainMediaId?.let { mainMediaId ->
            dependencies.mediaIds.add(mainMediaId)
        }
    }

    private fun addDescriptionDependencies(dependencies: Dependencies, program: Program) {
        // Adds the media ids referenced inside the rich-text description.
        dependencies.mediaIds.addAll(getMediasInRichText(program.description))
    }

    private fun addModuleDependencies(dependencies: Dependencies, program: Program) {
        // A module with null medias contributes only its course, if it has one.
        program.modules.forEach { module ->
            val medias = module.medias
            if (medias != null) {
                dependencies.mediaIds.addAll(medias)
            }
            val courseId = module.course
            // Non-course modules, and course modules with a null course, add no course id.
            if (module.type == ApiModuleType.COURSE && courseId != null) {
                // For example, a course module with canBeOffline true but mode EXAMINATION still
                // goes to notDownloadableCourseIds.
                if (module.canBeOffline && module.mode != ApiCourseMode.EXAMINATION) {
                    // Add the course to downloadableCourseIds that will be downloaded later
                    dependencies.downloadableCourseIds.add(courseId)
                } else {
                    // Courses that can't be taken offline are handed to the course downloader separately
                    dependencies.notDownloadableCourseIds.add(courseId)
                }
            }
        }
    }

    private fun storeDependencies(dependencies: Dependencies, program: Program) {
        // The program repository gets only media ids and downloadable course ids. The whole
        // Dependencies object is converted for the offline content store.
        programRepository.storeOfflineDependencies(program.id, dependencies.mediaIds, dependencies.downloadableCourseIds)
        offlineContentRepository.store(dependencies.toProgramOfflineContent(program.id))
    }

    private fun handleError(parentTracker: Tracker?, message: String) {
        // Only the parent tracker is failed, and with no exception. The throw stops the caller, so
        // later steps never run.
        parentTracker?.failed(null)
        throw InvalidServerResponseException(message)
    }

    private fun downloadDependencies(
        idStr: String,
        programTracker: Tracker,
        dependencies: Dependencies
    ) {
        // Media start before courses, and both report to programTracker as their parent.
        elementDownloader.downloadMedias(
            dependencies.mediaIds,
            programTracker
        )
        courseDownloader.downloadCourses(
            dependencies.downloadableCourseIds
                .map { AttemptContext.Program(it.toId(), idStr) },
            dependencies.notDownloadableCourseIds,
            programTracker
        )
    }

    private fun downloadThumbnail(program: Program, parentTracker: Tracker?) {
        // The thumbnail is looked up from the program id and its company id.
        val mediaContentToDownload = mediaContentRepository.getProgramSessionImage(
            program.id.toId(),
            program.company.toId()
        )
        runBlocking(Dispatchers.IO) {
            val result = mediaContentRepository.downloadMediaThumbnail(mediaContentToDownload, mediaDownloadCallback)
            // Success counts as the thumbnail child finishing. On failure, the tracker gets the
            // error value if it is an Exception, otherwise null.
            if (result is Either.First) {
                parentTracker?.childHasFinished()
            }
            if (result is Either.Second) {
                parentTracker?.failed(result.value as? Exception)
            }
            result
        }
    }

    fun delete(id: String): Boolean {
        // If the shared-mode cache cannot be read, it is treated as empty, so deletion goes ahead.
        val cachedContents = when (val allCachedContents = sharedModeRepository.getAllCachedContents()) {
            is Either.First -> allCachedContents.value
            is Either.Second -> emptyList()
        }
        for (sharedModeContent in cachedContents) {
            val associatedProgramSessionIds = sharedModeContent.allProgramSessionIds
            // Any cached shared content that references this id blocks deletion, and nothing is
            // removed.
            if (associatedProgramSessionIds.contains(id)) {
                throw SharedContentException()
            }
        }
        return forceDelete(id)
    }

    fun forceDelete(id: String): Boolean {
        return try {
            // Returns the stored dependencies. An unknown id throws NoSuchElementException, which
            // is caught below and gives false.
            val programDependencies = programRepository.delete(id)
            offlineContentRepository.remove(id)
            // Uses the non-short-circuit and, so every delete is attempted even after one fails.
            // Results of true, false and true leave false, but all three still run.
            var isFullyDeleted = true
            programDependencies.mediaIds.forEach {
                // A failed result counts as not deleted through getOrDefault(false).
                isFullyDeleted = isFullyDeleted and runBlocking { deleteOfflineElement.tryDelete(it).getOrDefault(false) }
            }
            programDependencies.courseIds.forEach {
                try {
                    isFullyDeleted = isFullyDeleted and runBlocking { deleteOfflineCourse.tryDelete(it).getOrDefault(false) }
                } catch (e: CannotBeDeletedException) {
                    log(e, Logger.Level.INFO)
                    isFullyDeleted = false
                }
            }
            // The && short-circuits, so the thumbnail is deleted only when every media and course
            // delete succeeded.
            isFullyDeleted && deleteThumbnail(id)
        } catch (e: NoSuchElementException) {
            log(Logger.Level.ERROR, throwable = e) { "The program to delete doesn't exist" }
            false
        }
    }

    private fun deleteThumbnail(programId: String) = mediaContentRepository.deleteLocalMediaThumbnail(programId.toId<ProgramSession>())

    override fun cancel(id: String) {
        // The download is marked cancelled before its stored content is removed.
        downloadManager.hasBeenCancelled(id)
        try {
            forceDelete(id)
        } catch (e: CannotBeDeletedException) {
            log(e)
        }
    }

    fun getDownloadState(id: String): DownloadState {
        // The id is null when the account lookup fails.
        val userId = runBlocking(Dispatchers.IO) {
            accountRepository.getAccountUser().getOrNull()?.id
        }
        // An in-progress download takes precedence over the stored state. Without a user, the
        // program is reported as DOWNLOADABLE.
        return when {
            downloadManager.isAlreadyDownloading(id) -> DownloadState.DOWNLOADING
            userId != null -> programRepository.getOfflineState(id, userId.raw)
            else -> DownloadState.DOWNLOADABLE
        }
    }

    /**
     * An inner class, so it reaches the outer repositories and forceDelete.
     */
    inner class ProgramDownloadCallback : BaseDownloadCallback() {

        /**
         * Removes whatever part of the program was stored before the error. Exceptions other than
         * CannotBeDeletedException propagate.
         */
        override fun error(e: Exception?, id: String) {
            try {
                forceDelete(id)
            } catch (e: CannotBeDeletedException) {
                log(e)
            }
        }

        /**
         * The downloaded flag is set only when the account lookup succeeds. Otherwise it stays
         * unset for this user.
         */
        override fun finished(id: String) {
            runBlocking(Dispatchers.IO) {
                val accountUser = accountRepository.getAccountUser()
                if (accountUser is Either.First) {
                    programRepository.setDownloaded(id, accountUser.value.id.raw, true)
                }
                accountUser
            }
        }

        /**
         * Dependent courses are marked cancelled before the program's content is removed. A null
         * course list skips that step.
         */
        override fun cancel(id: String) {
            try {
                programRepository.getDependentCourses(id)?.forEach {
                    downloadManager.hasBeenCancelled(it)
                }
                forceDelete(id)
            } catch (e: CannotBeDeletedException) {
                log(e)
            }
        }
    }
}
