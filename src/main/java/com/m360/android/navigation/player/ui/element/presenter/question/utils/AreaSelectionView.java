/*
 * Shows a picture on which the learner taps to place a marker, stored as fractions of the
 * picture's size, and can later lay a correction overlay on top. The AttributeSet constructor
 * stacks the picture, the marker and an AreaCorrectionView. The caller loads an image into
 * getBackgroundImageView, then calls onImageLoaded or displayLoadingError. updateView acts only
 * when isPictureLoaded holds: it shows the correction once displayCorrection has been called and
 * repositions the marker from the stored fractions. A touch release inside the picture stores new
 * fractions, moves the marker and notifies the listener.
 */
package com.m360.android.navigation.player.ui.element.presenter.question.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.m360.android.R;
import com.m360.android.util.logger.Logger;

@SuppressLint("ViewConstructor")
public class AreaSelectionView extends RelativeLayout {

	public static final String TAG = "AreaView";

	/**
	 * Marker position
	 * float value between 0 & 1
	 */
	private float selectedPercentX = -1;
	private float selectedPercentY = -1;

	private ImageView backgroundPicture;
	private ImageView selectionMarker;
	private AreaCorrectionView correctionView;
	/**
	 * Used both for the correction overlay and as the background behind the broken-link icon.
	 */
	private int overlayColor;

	private OnAreaSelectedListener onAreaSelectedListener;

	/**
	 * Once displayCorrection sets this, every later updateView also redraws the overlay.
	 */
	private boolean shouldDisplayCorrection = false;
	private boolean isLoadingFailed = false;

	public interface OnAreaSelectedListener {
		void onAreaSelected();
	}

	public class PercentCoordinate {
		public float x;
		public float y;

		PercentCoordinate(float _x, float _y) {
			this.x = _x;
			this.y = _y;
		}
	}

	public AreaSelectionView(Context context) {
		super(context);
	}

	public AreaSelectionView(Context context, AttributeSet att) {
		super(context, att);

		backgroundPicture = new ImageView(context);
		backgroundPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		backgroundPicture.setLayoutParams(params);

		selectionMarker = new ImageView(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		selectionMarker.setImageResource(R.drawable.ic_control_point_black_36dp);
		selectionMarker.setLayoutParams(params);

		correctionView = new AreaCorrectionView(context);
		overlayColor = ContextCompat.getColor(context, R.color.black_overlay);
		correctionView.setOverlayColor(overlayColor);

		// The order of adding sets the z-order, so the correction overlay is drawn above both the
		// marker and the picture.
		addView(backgroundPicture);
		addView(selectionMarker);
		addView(correctionView);
		selectionMarker.setVisibility(View.INVISIBLE);
		correctionView.setVisibility(View.INVISIBLE);

		// Touch is active from the start; enableMarker(false) removes it.
		setOnTouchListener(new AreaSelectionView.OnTouchAreaListener());
	}

	public ImageView getBackgroundImageView() {
		return backgroundPicture;
	}

	public void onImageLoaded() {
		setVisibility(View.VISIBLE);
		isLoadingFailed = false;
		// Posting runs updateView on a later pass of the UI thread, after the new image has had a
		// chance to be measured; otherwise isPictureLoaded could still see a zero height.
		backgroundPicture.post(new Runnable() {
			@Override
			public void run() {
				updateView();
			}
		});
	}

	public void displayLoadingError() {
		setVisibility(View.VISIBLE);
		backgroundPicture.setImageResource(R.drawable.icon_linkbroken);
		// Setting this makes isPictureLoaded false, so no marker or correction is shown until
		// onImageLoaded resets it.
		backgroundPicture.setBackgroundColor(overlayColor);
		isLoadingFailed = true;
	}

	private class OnTouchAreaListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Returning true for ACTION_DOWN is what lets the view receive the ACTION_UP that
			// follows.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) { // put the marker if its into the picture !
				// For example, a release at (150, 300) on a 600x400 picture gives 0.25 and 0.75; a
				// release outside the picture gives a value outside 0 to 1, which is ignored.
				float percentX = event.getX() / backgroundPicture.getMeasuredWidth();
				float percentY = event.getY() / backgroundPicture.getMeasuredHeight();
				if (isPercentageValid(percentX, percentY)) {
					selectedPercentX = percentX;
					selectedPercentY = percentY;
					setMarker();
				}
			}
			return true;
		}
	}

	private void setMarker() {
		setMarkerAtPosition(selectedPercentX * backgroundPicture.getMeasuredWidth(), selectedPercentY * backgroundPicture.getMeasuredHeight());
	}

	private void setMarkerAtPosition(float x, float y) {
		// A point at exactly (0, 0) leaves the marker as it was and does not call the listener.
		if (x > 0 || y > 0) {
			selectionMarker.setVisibility(View.VISIBLE);
			LayoutParams params = (LayoutParams) selectionMarker.getLayoutParams();
			// The margins center the marker on the point: a marker 40 pixels wide at x = 100 gets
			// leftMargin 80 and rightMargin equal to the picture width minus 120.
			params.leftMargin = Math.round(x - ((float) selectionMarker.getWidth()) / 2f);
			params.topMargin = Math.round(y - ((float) selectionMarker.getHeight()) / 2f);
			params.rightMargin = Math.round((float) backgroundPicture.getMeasuredWidth() - x - ((float) selectionMarker.getWidth()) / 2f);
			params.bottomMargin = Math.round((float) backgroundPicture.getMeasuredHeight() - y - ((float) selectionMarker.getHeight()) / 2f);
			selectionMarker.setLayoutParams(params);

			Logger.i(TAG, "Set marker : selected X (percentage)" + selectedPercentX);
			Logger.i(TAG, "Set marker : selected Y (percentage)" + selectedPercentY);

			// This fires for taps and also for positions restored through updateView, whenever the
			// picture is loaded.
			if (onAreaSelectedListener != null) {
				onAreaSelectedListener.onAreaSelected();
			}
		}
	}

	public void setMarkerAtPercent(float x, float y) {
		// Out-of-range values are ignored and the old marker is kept; if the picture is not loaded
		// yet, the next onImageLoaded applies the position.
		if (isPercentageValid(x, y)) {
			selectedPercentX = x;
			selectedPercentY = y;
			updateView();
		}
	}

	public PercentCoordinate getMarkerCoordinates() {
		// Returns (-1, -1) when no marker has been placed.
		return new PercentCoordinate(selectedPercentX, selectedPercentY);
	}

	public boolean isPictureLoaded() {
		// The picture must have a non-zero measured height equal to this layout's, which means it
		// has been laid out to fill the view.
		return backgroundPicture != null && !isLoadingFailed
				&& backgroundPicture.getMeasuredHeight() != 0
				&& backgroundPicture.getMeasuredHeight() == this.getMeasuredHeight();
	}

	/**
	 * Rectangles must be added before displayCorrection, since AreaCorrectionView converts them to
	 * pixels only when setSize runs.
	 */
	public void addCorrectionElement(float _startX, float _endX, float _startY, float _endY) {
		correctionView.addPercentRect(_startX, _endX, _startY, _endY);
	}

	public void displayCorrection() {
		shouldDisplayCorrection = true;
		updateView();
	}

	private void drawCorrectionBitmap() {
		correctionView.setVisibility(VISIBLE);
		// The overlay is sized to the whole layout, using the same fractions as the marker.
		correctionView.setSize(this.getMeasuredWidth(), this.getMeasuredHeight());
	}

	private void updateView() {
		if (isPictureLoaded()) {
			if (shouldDisplayCorrection) {
				Logger.i(TAG, "=> CorrectionValid, show correction");
				drawCorrectionBitmap();
			}
			if (isPercentageValid(selectedPercentX, selectedPercentY)) {
				Logger.i(TAG, "=> MarkerValid, show marker");
				setMarker();
			}
		}
	}

	public void enableMarker(boolean enable) {
		if (enable) {
			setOnTouchListener(new AreaSelectionView.OnTouchAreaListener());
		} else {
			setOnTouchListener(null);
		}
	}

	public void setOnAreaSelectedListener(OnAreaSelectedListener onAreaSelectedListener) {
		this.onAreaSelectedListener = onAreaSelectedListener;
	}

	/**
	 * Both bounds are inclusive, so 0 and 1 are accepted and the -1 sentinel is not.
	 */
	private boolean isPercentageValid(float x, float y) {
		return x >= 0
				&& y >= 0
				&& x <= 1
				&& y <= 1;
	}
}
