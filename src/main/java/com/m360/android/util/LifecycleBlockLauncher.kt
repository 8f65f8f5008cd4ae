/*
 * Turns a suspend block into a plain callback; each invoke launches a new coroutine in the owner's
 * lifecycleScope, which is cancelled when that lifecycle is destroyed.
 */
package com.m360.android.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LifecycleBlockLauncher(
    private val lifecycleOwner: LifecycleOwner,
    private val block: suspend CoroutineScope.() -> Unit,
) : () -> Unit {
    override fun invoke() {
        lifecycleOwner.lifecycleScope.launch(block = block)
    }
}
