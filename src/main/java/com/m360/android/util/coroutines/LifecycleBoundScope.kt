/*
 * Once cancelJob has run, the job stays cancelled and coroutines launched later in the same scope
 * are cancelled at once, so a new lifetime needs a new instance. PresenterScope adds only a
 * distinct type.
 */
package com.m360.android.util.coroutines

import com.m360.mobile.util.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Runs on the main dispatcher under its own job, which [cancelJob] cancels (see boundTo); one
 * failing child does not cancel the others.
 */
open class LifecycleBoundScope : CoroutineScope {
    private val job: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    fun cancelJob() {
        job.cancel()
    }
}

/** The scope a presenter launches its work in, for as long as its screen lives. */
class PresenterScope : LifecycleBoundScope()
