/*
 * Shows embedded media in a full-screen screen: newIntent puts the frame string into the intent,
 * and onCreate inflates the layout, attaches the optional lifecycle listener, wires the back
 * button, then hands that string to the embed view.
 */
package com.m360.android.media.ui.viewer.embed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.media.ui.databinding.EmbedMediaActivityBinding
import com.m360.android.util.extra
import com.m360.mobile.media.MediaViewerLifecycleListener

internal class EmbedMediaActivity : AppCompatActivity() {

    /**
     * Read from the launching intent's extras under ARG_IFRAME, the key newIntent writes.
     */
    private val iframe: String by extra(ARG_IFRAME)

    private lateinit var binding: EmbedMediaActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned before initViews and loadContent use it, because reading a
        // lateinit property earlier throws.
        binding = EmbedMediaActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The listener is optional; when instance is null no observer is added.
        MediaViewerLifecycleListener.instance?.let { lifecycle.addObserver(it) }
        initViews()
        loadContent()
    }

    private fun initViews() {
        binding.backButton.setOnClickListener { finish() }
    }

    private fun loadContent() {
        binding.embedMediaView.loadFrame(iframe)
    }

    companion object {

        /**
         * newIntent and the iframe property both use this one key, so writer and reader stay
         * matched.
         */
        private const val ARG_IFRAME = "arg_url"

        fun newIntent(
            c: Context,
            iframe: String,
        ): Intent {
            return Intent(c, EmbedMediaActivity::class.java)
                .putExtra(ARG_IFRAME, iframe)
        }
    }
}
