/*
 * Times an action, catches anything it throws, and hands the action's name, outcome and duration
 * in milliseconds to a delegate. The delegate is looked up once from the default Koin context.
 * Without a delegate, the action just runs untimed.
 */
package com.m360.mobile.monitoring

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.isSuccess
import org.koin.mp.KoinPlatformTools
import kotlin.time.TimeSource
import kotlin.time.measureTimedValue

object Monitor {

    interface Delegate {
        fun save(monitoring: Monitoring)
    }

    /**
     * Resolved once, on first access. It stays null when no Koin context has been started or no
     * delegate is registered, even if one is registered later.
     */
    val delegate: Delegate? by lazy {
        KoinPlatformTools.defaultContext().getOrNull()?.get<Delegate>()
    }
}

fun <Result> monitored(
    delegate: Monitor.Delegate? = Monitor.delegate,
    actionName: String = callingFunctionName(),
    action: () -> Result,
): Result {
    // With no delegate there is no timing and no record, and exceptions from the action propagate
    // directly.
    if (delegate == null) {
        return action()
    }
    val timedValue = TimeSource.Monotonic.measureTimedValue {
        try {
            Success(action())
        } catch (e: Throwable) {
            Failure(e)
        }
    }
    // An action returning an Either counts as failed when that Either is a failure
    val success = timedValue.value.isSuccess() &&
        (timedValue.value.getOrThrow() as? Either<*, *>)?.isFirst() != false
    delegate.save(Monitoring(actionName, success, timedValue.duration.inWholeMilliseconds))
    return timedValue.value.getOrThrow()
}

/**
 * The suspending form of monitored: times [action] under [actionName] and saves the result with
 * the delegate, if there is one.
 */
suspend fun <Result> measured(
    actionName: String,
    action: suspend () -> Result,
): Result {
    // Follows the same flow as monitored, except that the delegate is always Monitor.delegate and
    // the action name must be given.
    val delegate = Monitor.delegate ?: return action()
    val timedValue = TimeSource.Monotonic.measureTimedValue {
        try {
            Success(action())
        } catch (e: Throwable) {
            Failure(e)
        }
    }
    val success = timedValue.value.isSuccess() &&
        (timedValue.value.getOrThrow() as? Either<*, *>)?.isFirst() != false
    delegate.save(Monitoring(actionName, success, timedValue.duration.inWholeMilliseconds))
    return timedValue.value.getOrThrow()
}
