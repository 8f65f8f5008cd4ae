/*
 * Holds mutable rating state: an event count and a seen-result flag.
 */
package com.m360.mobile.player.rating.core.boundary

interface RatingRepository {
    var eventCount: Int
    var didSeeResult: Boolean
}
