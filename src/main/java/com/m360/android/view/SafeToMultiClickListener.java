/*
 * Base click listener that disables the clicked view; overrides must call super, and nothing here
 * re-enables it.
 */
package com.m360.android.view;

import android.view.View;

import androidx.annotation.CallSuper;

public abstract class SafeToMultiClickListener implements View.OnClickListener {

    @CallSuper
    @Override
    public void onClick(View v) {
        v.setEnabled(false);
    }
}
