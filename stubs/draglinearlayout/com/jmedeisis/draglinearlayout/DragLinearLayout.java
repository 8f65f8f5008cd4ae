// Stand-in for the DragLinearLayout library (com.jmedeisis:draglinearlayout), which no registry
// here serves: a vertical LinearLayout whose children registered with setViewDraggable can be
// moved up or down by dragging their handle; each time a dragged child passes the middle of its
// neighbour the two swap places and the OnViewSwapListener is told. Only the members the app calls.
package com.jmedeisis.draglinearlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DragLinearLayout extends LinearLayout {

    public interface OnViewSwapListener {
        void onSwap(View firstView, int firstPosition, View secondView, int secondPosition);
    }

    private OnViewSwapListener swapListener;

    public DragLinearLayout(Context context) {
        this(context, null);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnViewSwapListener(OnViewSwapListener listener) {
        swapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setViewDraggable(final View child, View dragHandle) {
        dragHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
                    return event.getActionMasked() == MotionEvent.ACTION_DOWN;
                }
                float y = child.getTop() + v.getTop() + event.getY();
                int position = indexOfChild(child);
                if (position > 0) {
                    View above = getChildAt(position - 1);
                    if (y < above.getTop() + above.getHeight() / 2f) {
                        swap(position - 1, position);
                        return true;
                    }
                }
                if (position >= 0 && position < getChildCount() - 1) {
                    View below = getChildAt(position + 1);
                    if (y > below.getTop() + below.getHeight() / 2f) {
                        swap(position, position + 1);
                    }
                }
                return true;
            }
        });
    }

    private void swap(int upper, int lower) {
        View first = getChildAt(upper);
        View second = getChildAt(lower);
        removeViewAt(lower);
        addView(second, upper);
        if (swapListener != null) {
            swapListener.onSwap(first, upper, second, lower);
        }
    }
}
