/*
 * Uploads offline course attempts that are finished, not failed and not yet uploaded, oldest
 * first. Each attempt first has its not-yet-uploaded answer media sent through UploadManagerImpl,
 * with the calling thread blocked until all of them finish or one fails. Only then is the attempt
 * itself posted through OfflineApi and flagged as uploaded in Realm. A failing attempt is reported
 * and the rest are still tried, but any failure makes upload() return a failed Result.
 */
package com.m360.android.offline.sync.service.upload

import com.m360.android.core.amplitude.OfflineAnalytics
import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.data.api.entity.offline.OfflineAttempt
import com.m360.android.core.attempt.data.mapper.RealmToApiAttemptMapper
import com.m360.android.core.attempt.data.realm.entity.RealmAttempt
import com.m360.android.core.attempt.data.realm.mapper.RealmToModelAttachmentMapper
import com.m360.android.core.network.requireSuccess
import com.m360.android.core.offline.data.api.OfflineApi
import com.m360.android.core.upload.core.boundary.UploadCallback
import com.m360.android.core.upload.data.api.UploadManagerImpl
import com.m360.android.core.upload.core.entity.UploadError
import com.m360.android.core.upload.core.entity.UploadTask
import com.m360.android.core.utils.realm.RealmEnumMapper
import com.m360.mobile.util.log.Logger

import io.realm.Realm
import io.realm.Sort

import java.io.IOException
import java.util.concurrent.CountDownLatch

import javax.inject.Inject

class UploadAttempts @Inject constructor(
    private val api: OfflineApi,
    private val answerRepository: QuestionAnswerRepository,
    private val analytics: OfflineAnalytics
) {
    private val realmToApiAttemptMapper: RealmToApiAttemptMapper = RealmToApiAttemptMapper()
    private val attachmentMapper: RealmToModelAttachmentMapper = RealmToModelAttachmentMapper()

    /**
     * runCatching turns the IOException from uploadCourseAttempts, or any other exception, into a
     * failed Result. The query keeps attempts whose id begins with "offline", whose result is set
     * and not FAILED, and that are not yet uploaded.
     */
    fun upload(): Result<Unit> = runCatching {
        Logger.i(this, "Getting courseAttempts")
        Realm.getDefaultInstance().use { realm ->
            val result = realm.where(RealmAttempt::class.java)
                .beginsWith(RealmAttempt::id.name, "offline")
                .isNotNull(RealmAttempt::result.name)
                .sort(RealmAttempt::createdAt.name, Sort.ASCENDING)
                .equalTo(RealmAttempt::uploaded.name, false)
                .notEqualTo(
                    RealmAttempt::result.name,
                    RealmEnumMapper.enumToString(ApiModuleResult.FAILED)
                )
                .findAll()
            // Attempts are copied out of Realm so they can be read and changed after this instance
            // closes.
            uploadCourseAttempts(result.map { realm.copyFromRealm(it) })
        }
    }

    private fun uploadCourseAttempts(courseAttempts: List<RealmAttempt>) {
        Logger.i(this, "${courseAttempts.size} attempts found : ")
        for (courseAttempt in courseAttempts) Logger.i(this, " - $courseAttempt")
        if (courseAttempts.isNotEmpty()) {
            analytics.onOfflineAttemptUpload(courseAttempts.size)
            // map runs every attempt before any is checked, so a failure does not skip later ones.
            // With three attempts where the second fails, all three are tried and then the
            // IOException is thrown.
            if (courseAttempts.map(::tryToUploadCourseAttempt).any { !it })
                throw IOException("Failed uploading attempts")
        }
    }

    /**
     * Only IOException is caught here, so any other exception ends the whole run at that attempt.
     */
    private fun tryToUploadCourseAttempt(courseAttempt: RealmAttempt): Boolean {
        return try {
            uploadCourseAttempt(courseAttempt)
            true
        } catch (e: IOException) {
            Logger.report(e)
            false
        }
    }

    /**
     * Media go first so the attempt object is mapped with the new media ids.
     */
    private fun uploadCourseAttempt(attempt: RealmAttempt) {
        Logger.i(this, "Uploading attempt ${attempt.id} date ${attempt.createdAt}")
        uploadAnswerAttachment(attempt)
        uploadAttemptObject(attempt)
    }

    private fun uploadAnswerAttachment(attempt: RealmAttempt) {
        // These are the same objects held by the attempt's answers, so changing their mediaId
        // changes what uploadAttemptObject maps.
        val realmAttachments = attempt.collectedAnswers.flatMap {
            val medias = it.openCollectedAnswer?.medias ?: emptyList()
            val media = it.videoPitchScreencastCollectedAnswer?.media?.let { listOf(it) } ?: emptyList()
            medias + media
        }
        val attachments: List<Attachment> = realmAttachments
            .map(attachmentMapper::map)
            .filter { !it.isUploaded() }
        if (attachments.isEmpty()) {
            return
        }
        // The count starts at the number of pending attachments, and each success lowers it by
        // one.
        val countDownLatch = CountDownLatch(attachments.size)
        var failure: Pair<UploadTask, UploadError>? = null
        val callback = object : UploadCallback {
            override fun onOneUploadSuccess(oldMediaId: String?, newMediaId: String) {
                // A success with a null old id renames nothing but still counts down.
                oldMediaId?.let {
                    answerRepository.updateAndGetAttachment(it, newMediaId)
                    realmAttachments.firstOrNull { attachment ->
                        attachment.mediaId == oldMediaId
                    }?.let { attachment ->
                        attachment.mediaId = newMediaId
                    }
                }
                countDownLatch.countDown()
            }

            override fun onUploadFail(task: UploadTask, uploadError: UploadError) {
                failure = task to uploadError
                // Release all remaining counts so await() returns right away
                val oldCount = countDownLatch.count.toInt()
                for (i in 0 until oldCount) countDownLatch.countDown()
            }
        }
        UploadManagerImpl().upload(UploadTask.Factory.fromAttachments(attachments), callback, null)
        // Blocks the calling thread until every attachment succeeds or one failure releases the
        // latch.
        countDownLatch.await()
        // Only the most recently recorded failure is reported.
        failure?.let { (task, error) ->
            throw IOException("Unable to upload ${task.file} due to $error")
        }
    }

    private fun uploadAttemptObject(attempt: RealmAttempt) {
        val offlineAttempt: OfflineAttempt = realmToApiAttemptMapper.map(attempt)
        // The attempt is flagged only after the server call succeeds, so a failed call leaves it
        // for the next run.
        api.uploadOfflineAttempt(offlineAttempt).execute().requireSuccess()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // The attempt is looked up again by id because the argument is a detached copy.
                realm.where(RealmAttempt::class.java)
                    .equalTo(RealmAttempt::id.name, attempt.id)
                    .findFirst()?.let { it.uploaded = true }
            }
        }
    }
}
