// Stand-in for the pre-2.12 ExoPlayer 2 API (com.google.android.exoplayer2.upstream): data source
// factories over Media3's. Only the members the app calls.
package com.google.android.exoplayer2.upstream

import android.content.Context
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource

interface DataSource {
    interface Factory {
        val factory: androidx.media3.datasource.DataSource.Factory
    }
}

class DefaultDataSourceFactory(context: Context, userAgent: String) : DataSource.Factory {
    override val factory: androidx.media3.datasource.DataSource.Factory = DefaultDataSource.Factory(
        context,
        DefaultHttpDataSource.Factory().setUserAgent(userAgent)
    )
}
