/*
 * Activity base class that drives a presenter from getPresenter through the lifecycle. The first
 * onResume starts it, every onResume resumes it, pause and destroy follow onPause and onDestroy,
 * and saved state passes through saveState and resumeState. isAlive is true from onCreate until
 * onDestroy.
 */
package com.m360.android.core.ancestors;

import android.os.Bundle;

public abstract class PresentedActivity extends M360Activity implements IBaseView {

    /**
     * Cleared on the first onResume, so start runs once per activity instance while resume runs
     * every time.
     */
    private boolean firstLaunch = true;
    private boolean isActivityAlive = false;

    @Override
    public boolean isAlive() {
        return isActivityAlive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isActivityAlive = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (firstLaunch) {
            firstLaunch = false;

            getPresenter().start();
        }

        getPresenter().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        getPresenter().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        isActivityAlive = false;
        getPresenter().destroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        getPresenter().resumeState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getPresenter().saveState(outState);

        super.onSaveInstanceState(outState);
    }
}
