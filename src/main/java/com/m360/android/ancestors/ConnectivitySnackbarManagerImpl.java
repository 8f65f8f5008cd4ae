/*
 * Shows and hides a no-connection banner inside an activity's content view.
 * showConnectivitySnackbar finds the android.R.id.content root, builds the banner once, and on
 * first attachment puts the root's first child and the banner together in a vertical LinearLayout.
 * Dismissing and disabling both act on that same banner instance. The enableAlert flag decides
 * whether any later show goes ahead.
 */
package com.m360.android.ancestors;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.m360.android.R;
import com.m360.android.core.ancestors.interfaces.ConnectivitySnackbarManager;
import com.m360.android.view.CustomSnackbarView;

public class ConnectivitySnackbarManagerImpl implements ConnectivitySnackbarManager {

    private Activity activity;
    private CustomSnackbarView connectivitySnackbar;
    /**
     * Starts true. While it is false, showConnectivitySnackbar does nothing, and switching it off
     * also dismisses a banner that is already showing.
     */
    private boolean enableAlert = true;

    ConnectivitySnackbarManagerImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showConnectivitySnackbar(int duration) {
        ViewGroup rootView = getRootView();
        // When findViewById finds no content root, nothing happens and the banner is not built.
        if (rootView != null && enableAlert) {
            initConnectivitySnackbar(rootView);
            connectivitySnackbar.show(duration);
        }
    }

    @Override
    public void dismissConnectivityError() {
        if (connectivitySnackbar != null) {
            connectivitySnackbar.dismiss();
        }
    }

    @Override
    public void enableConnectivityAlert(boolean enable) {
        enableAlert = enable;
        if (!enableAlert) {
            dismissConnectivityError();
        }
    }

    private void initConnectivitySnackbar(ViewGroup rootView) {
        if (connectivitySnackbar == null) {
            connectivitySnackbar = new CustomSnackbarView(activity);
            connectivitySnackbar.setIcon(R.drawable.ic_no_connectivity_white);
            connectivitySnackbar.setText(R.string.alert_no_connection);
            connectivitySnackbar.setVisibility(View.GONE);
        }

        // The re-parenting runs only while the banner has no parent, so repeated shows reuse the
        // existing wrapper instead of nesting another one.
        if (connectivitySnackbar.getParent() == null) {
            View viewToUpdate = rootView.getChildAt(0);
            rootView.removeViewAt(0);

            LinearLayout linearLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams rootViewbaseViewLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(rootViewbaseViewLayoutParams);

            // Copies the child's existing width and height and adds weight 1, so the vertical
            // layout gives it the extra space, with the banner added after it at the bottom.
            LinearLayout.LayoutParams subViewLayoutParams = new LinearLayout.LayoutParams(viewToUpdate.getLayoutParams());
            subViewLayoutParams.weight = 1f;
            viewToUpdate.setLayoutParams(subViewLayoutParams);
            linearLayout.addView(viewToUpdate);

            linearLayout.addView(connectivitySnackbar);
            rootView.addView(linearLayout);
            rootView.requestLayout();
        }
    }

    private ViewGroup getRootView() {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
