package com.m360.android.offline.download.notification

import com.m360.android.offline.download.utils.NotEnoughSpaceException
import com.m360.mobile.offline.util.Tracker
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.report
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tracks one download node: counts unfinished children, then tells every father tracker and the
 * download manager once it finishes or fails.
 */
internal class AndroidTracker(
    private val id: String,
    private val downloadManager: DownloadManager,
    private val wrapper: NotificationTypeWrapper
) : Tracker {

    /*
        IMPORTANT !

        Need to use a concurrent list here, otherwise, addTracker
        may occurs while downloads are running and that will cause
        concurrent modification Exception when starting the next
        download

     */
    private var guysToBeNotified: MutableList<Tracker> = CopyOnWriteArrayList()
    private var nbRunningChild = 0
    private var error = false
    private var description: String

    /**
     * Stays true until setRunningChildNumber accepts a count; child completions arriving before
     * that are logged and dropped.
     */
    private var computingChildNumber = true

    init {
        description = wrapper.description
        // depending on the notification type
        wrapper.start()
    }

    /**
     * Sets the number of children tracked by this tracker.
     * This method should only be called once for each tracker.
     *
     * @param nbRunningChild the number of running children to track
     */
    override fun setRunningChildNumber(nbRunningChild: Int) {
        // A negative count is ignored, so the tracker keeps waiting for a valid count.
        if (nbRunningChild < 0) {
            return
        }
        if (!error) {
            computingChildNumber = false
            this.nbRunningChild = nbRunningChild
            // With zero children nothing would ever call childHasFinished, so completion is
            // triggered here.
            if (nbRunningChild == 0) {
                // that case occurs only when there is no children
                finished()
            }
        }
    }

    override fun addFatherTracker(tracker: Tracker?) {
        if (tracker != null) {
            guysToBeNotified.add(tracker)
        }
        Logger.log(
            Logger.Level.INFO,
            "$description $id addFatherTracker : guysToBeNotified.size()= ${guysToBeNotified.size}"
        )
    }

    /**
     * Called when a tracked child has finished.
     *
     * This method keeps track of the number of finished children,
     * and when all of them are complete, the [finished] method is called.
     */
    override fun childHasFinished() {
        if (computingChildNumber) {
            Logger.log(
                Logger.Level.ERROR,
                "$description $id childHasFinished() should not be called as nbRunningChild was not set"
            )
            return
        }

        // After a failure, completions are no longer counted, so finished is never reached through
        // this path.
        if (!error) {
            nbRunningChild -= 1
            Logger.log(
                Logger.Level.INFO,
                "$description $id childHasFinished()" +
                        ", children remaining : $nbRunningChild"
            )


            // Uses <= so extra completions still end the tracker, though each one past zero calls
            // finished again.
            if (nbRunningChild <= 0) {
                finished()
            }
        }
    }

    /**
     * Called when children have finished or there were no children.
     */
    override fun finished() {
        Logger.log(
            Logger.Level.INFO,
            "$description $id nbRunningChild == 0, everybody has finished"
        )
        wrapper.end()

        // Each father counts this tracker as one of its children, so a completion here can cascade
        // up the tree.
        for (notifyMe: Tracker in guysToBeNotified) {
            notifyMe.childHasFinished()
        }
        downloadManager.hasFinished(id)
    }

    /**
     * Returns Unit only when the exception was reported; null means nothing was sent, including
     * for a null exception.
     */
    override fun reportIfNecessary(e: Exception?): Unit? {
        if (e != null && e !is IOException
            // we should never crash if there is not enough space available on the device
            && e !is NotEnoughSpaceException
        ) {
            report(e)
            return Unit
        }
        return null
    }

    override fun failed(e: Exception?) {
        reportIfNecessary(e)
        // first , avoid multiple error messages
        if (error) {
            return
        }
        error = true

        Logger.log(
            Logger.Level.WARN,
            "$description $id failed"
        )

        wrapper.failed()

        // Fathers fail with the same exception, so one failing child fails every ancestor.
        for (notifyMe: Tracker in guysToBeNotified) {
            notifyMe.failed(e)
        }
        downloadManager.hasFailed(id, e)

    }

    override fun toString(): String {
        return wrapper.toString() + " parents :[" + guysToBeNotified.size + "]"
    }

    companion object {
    }
}
