/*
 * Defines a closed set of app errors that each wrap a cause and may carry an HTTP status code.
 * Every message ends with a report id suffix built from reportTime and a hash of the cause
 * message, so the id gains its time part only once report() has stamped reportTime.
 */
package com.m360.mobile.util.error

sealed class M360Error(cause: Throwable?, message: String? = null) : Throwable(message, cause) {

    var reportTime: Long = 0L

    /**
     * Joins uppercase base-36 parts with a dash. For example, reportTime 35 with no cause message
     * gives "Z". A zero reportTime or a null cause message drops that part.
     */
    val reportId: String get() =
        listOfNotNull(reportTime.takeIf { it > 0L }?.toString(MAX_RADIX)?.uppercase(), cause?.message?.hashCode()?.toString(MAX_RADIX)?.uppercase())
            .joinToString("-")

    override val message: String
        get() = super.message + getReportIdSuffix()

    /**
     * Maintenance is fixed at 503, while Network, Business and Technical carry no status.
     */
    fun getStatusCode(): Int? = when (this) {
        is ApiRequest -> statusCode
        is Maintenance -> 503
        is Server -> statusCode
        is Network, is Business,
        is Technical -> null
    }

    /**
     * Open, so it can be subclassed. Its id is the key that recoverBusinessError matches against.
     */
    open class Business(val id: String, cause: Throwable? = null) : M360Error(cause) {
        override val message: String
            get() = "${super.message} : $id${getReportIdSuffix()}"
    }

    class ApiRequest(cause: Throwable, val statusCode: Int) : M360Error(cause, "Request error")
    class Server(cause: Throwable, val statusCode: Int) : M360Error(cause, "Server error")
    class Maintenance(cause: Throwable) : M360Error(cause, "Server maintenance error")
    class Network(cause: Throwable) : M360Error(cause, "Network error")
    class Technical(cause: Throwable) : M360Error(cause, "Technical error")

}
