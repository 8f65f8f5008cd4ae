/*
 * Single event value that tells the view to close the chooser.
 */
package com.m360.mobile.path.ui.sessionchooser

object SessionChooserDismiss
