/*
 * Names identifiers typed to IMedia, so media ids read distinctly.
 */
package com.m360.mobile.media.core.entity

import com.m360.mobile.id.Id

typealias MediaId = Id<IMedia>
