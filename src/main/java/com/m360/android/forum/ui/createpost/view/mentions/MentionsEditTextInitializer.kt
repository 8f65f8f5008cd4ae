package com.m360.android.forum.ui.createpost.view.mentions

/**
 * The upper limit on words read as one mention.
 */
private const val MENTION_MAX_WORD = 5
/**
 * Two spaces, not one, stop a mention, since names contain single spaces.
 */
private const val MENTION_STOP_DELIMITER = "  "
