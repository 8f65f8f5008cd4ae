/*
 * Abstract fragment that passes its lifecycle to an optional presenter: start on the first resume
 * only, then resume, pause, destroy and instance-state save and restore, with every call skipped
 * when presenter is null.
 */
package com.m360.android.core.ancestors.fragment

import android.os.Bundle
import com.m360.android.core.ancestors.IBaseView

abstract class PresentedFragment : M360Fragment(), IBaseView {

    /**
     * Cleared on the first onResume so start never repeats for this instance.
     */
    private var firstLaunch = true

    override fun isAlive(): Boolean = activity != null

    override fun onResume() {
        super.onResume()

        if (firstLaunch) {
            firstLaunch = false
            presenter?.start()
        }
        presenter?.resume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter?.resumeState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        presenter?.saveState(outState)
        super.onSaveInstanceState(outState)
    }
}
