/*
 * Backs the repository's two properties with a Settings store: each get reads, and each set
 * writes, under a fixed key, with nothing cached here.
 */
package com.m360.mobile.player.rating.data

import com.m360.mobile.player.rating.core.boundary.RatingRepository
import com.m360.mobile.util.settings.Settings

class RatingSettingsRepository(val settings: Settings) : RatingRepository {
    override var didSeeResult: Boolean
        get() = settings.readBool(KEY_DID_SEE_RESULT)
        set(value) {
            settings.write(KEY_DID_SEE_RESULT, value)
        }
    /**
     * A caller's += here is a separate read and then a write.
     */
    override var eventCount: Int
        get() = settings.readInt(KEY_EVENT_COUNT)
        set(value) {
            settings.write(KEY_EVENT_COUNT, value)
        }

    companion object {
        const val KEY_DID_SEE_RESULT = "rating_prompt_did_see_result"
        const val KEY_EVENT_COUNT = "rating_prompt_event_count"
    }
}
