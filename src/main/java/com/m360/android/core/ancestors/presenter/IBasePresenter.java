/*
 * Lifecycle contract every presenter implements: start, resume, save and restore state, pause, and
 * destroy.
 */
package com.m360.android.core.ancestors.presenter;

import android.os.Bundle;

public interface IBasePresenter {

    void start();

    void resume();

    void saveState(Bundle stateToSave);

    void resumeState(Bundle savedState);

    void pause();

    void destroy();

}
