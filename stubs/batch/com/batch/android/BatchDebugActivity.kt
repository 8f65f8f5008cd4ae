// Stands in for the Batch push SDK's debug screen (com.batch.android:batch-sdk), which no
// registry here serves: it shows what the app gave Batch.
package com.batch.android

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class BatchDebugActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            TextView(this).apply {
                text = "API key: ${Batch.apiKey}\nUser: ${Batch.Profile.customUserId}\nLogger: ${Batch.loggerLevel}"
            },
        )
    }
}
