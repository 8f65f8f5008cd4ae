/*
 * Holds a view and a UI-thread Handler so that presenters can run background work and hand results
 * back to the view. All lifecycle hooks are empty except destroy, which drops the view reference.
 * That dropped reference makes isViewAlive false, and work still queued through
 * runOnUiThreadIfViewLives is then skipped. The view is checked both before posting and again when
 * the posted task runs.
 */
package com.m360.android.core.ancestors.presenter;

import android.os.Bundle;
import android.os.Handler;

import com.m360.android.core.ancestors.IBaseView;

public abstract class BasePresenter<T extends IBaseView>
        implements IBasePresenter {

    private T presentedView;
    private Handler uiHandler;

    public BasePresenter(T view, Handler uiThreadHandler) {
        this.presentedView = view;
        this.uiHandler = uiThreadHandler;
    }

    public T getPresentedView() {
        return presentedView;
    }

    /**
     * Copies the field to a local so that a concurrent destroy cannot null it between the null
     * check and the isAlive call.
     */
    public boolean isViewAlive() {
        T view = presentedView;
        return view != null && view.isAlive();
    }

    /**
     * Presenter destruction operations
     */
    @Override
    public void destroy() {
        presentedView = null;
    }

    @Override
    public void resume() {

    }

    @Override
    public void resumeState(Bundle savedState) {

    }

    @Override
    public void saveState(Bundle stateToSave) {

    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * Execute a runnable on the UI handler
     */
    public void runOnUiThreadIfViewLives(final Runnable runnable) {
        // Both checks fail fast at the call site rather than later on the UI thread, where the
        // stack trace would not show who posted the work.
        if (runnable == null) {
            throw new RuntimeException("Runnable should not be null");
        }

        if (uiHandler == null) {
            throw new RuntimeException("UI thread handler should not be null");
        }

        // A dead view causes nothing to be posted, so the runnable is silently dropped rather than
        // queued.
        if (isViewAlive()) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The view can die, or destroy can run, between posting and execution, so
                    // liveness is checked again on the UI thread before running.
                    if (isViewAlive()) {
                        runnable.run();
                    }
                }
            });
        }
    }

    /**
     * Execute a runnable on a new worker thread
     */
    protected void runOnWorkerThread(final Runnable runnable) {
        // Starts a new, unpooled thread on every call, with no link to the view's lifecycle. A
        // null runnable gives a thread that does nothing.
        new Thread(runnable).start();
    }
}
