/*
 * Holds one monitored action's name, outcome and time. For example, toString gives "load succeeded
 * in 42".
 */
package com.m360.mobile.monitoring

data class Monitoring(
    val actionName: String,
    val success: Boolean,
    val time: Long,
) {
    override fun toString(): String {
        val status = if (success) {
            "succeeded"
        } else {
            "failed"
        }
        return "$actionName $status in $time"
    }
}
