/*
 * Ties one downloadable item to the shared GlobalDownloadNotificationHandler. Each wrapper reports
 * a fixed length when it starts and the same length when it ends or fails, so paired calls keep
 * the handler's totals balanced. The id is passed along only as the log tag. Subclasses add
 * per-type counters on start and on failure.
 */
package com.m360.android.offline.download.notification

abstract class NotificationTypeWrapper(
    protected val notificationHandler: GlobalDownloadNotificationHandler,
    val id: String
) {

    /**
     * Fixed byte weight added on start and settled on end or failure. The handler shows it in KB,
     * so 7_500_001 appears as 7324 KB.
     */
    protected abstract val length: Long

    abstract val description: String

    open fun start() {
        notificationHandler.addLength(length, id)
    }

    open fun end() {
        notificationHandler.endLength(length, id)
    }

    /**
     * error() runs before endLength so the error flag is already set when the totals balance and
     * the end check is scheduled.
     */
    open fun failed() {
        notificationHandler.error()
        notificationHandler.endLength(length, id)
    }

    /**
     * Gives, for example, "CourseNotificationWrapper (5001)".
     */
    override fun toString(): String {
        return "${this::class.java.simpleName} ($length)"
    }

    class CourseNotificationWrapper(
        notificationHandler: GlobalDownloadNotificationHandler,
        id: String
    ) : NotificationTypeWrapper(notificationHandler, id) {

        override val length: Long = 5001

        override val description = "course"

        override fun start() {
            super.start()
            notificationHandler.addCourse()
        }

        /**
         * The failure count is raised before super.failed(), so it is already counted when error()
         * refreshes the handler.
         */
        override fun failed() {
            notificationHandler.failCourse()
            super.failed()
        }
    }

    /**
     * Reports only its length; no program counter changes on start or on failure.
     */
    class ProgramNotificationWrapper(
        notificationHandler: GlobalDownloadNotificationHandler,
        id: String
    ) : NotificationTypeWrapper(notificationHandler, id) {

        override val length: Long = 5001

        override val description = "program"
    }

    class RusticiNotificationWrapper(
        notificationHandler: GlobalDownloadNotificationHandler,
        id: String
    ) : NotificationTypeWrapper(notificationHandler, id) {

        override val length: Long = 7_500_001

        override val description = "rustici_player"

        override fun start() {
            super.start()
            notificationHandler.addRusticiPlayer()
        }

        /**
         * Same order as courses: count the failed player first, then flag the error and settle the
         * length.
         */
        override fun failed() {
            notificationHandler.failRusticiPlayer()
            super.failed()
        }
    }

    /**
     * Counts started elements but, unlike courses and players, records no failure count.
     */
    class ElementNotificationWrapper(
        notificationHandler: GlobalDownloadNotificationHandler,
        id: String
    ) : NotificationTypeWrapper(notificationHandler, id) {

        override val length: Long = 2001

        override val description = "element"

        override fun start() {
            super.start()
            notificationHandler.addCourseElement()
        }
    }
}
