/*
 * Draws a translucent overlay over the whole view except a set of rectangles given as fractions of
 * its width and height, so the correct areas stay uncovered. addPercentRect only queues fractions,
 * and setSize turns them into pixel rectangles and fixes the view's size. Rectangles must
 * therefore be added before setSize, and any added later are not drawn until it runs again. onDraw
 * clips out the rectangles and fills the rest with the overlay paint.
 */
package com.m360.android.navigation.player.ui.element.presenter.question.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

import java.util.ArrayList;

public class AreaCorrectionView extends View {

	/**
	 * Kept as fractions from 0 to 1 so that setSize can recompute the pixel rectangles for any
	 * size.
	 */
	private ArrayList<PercentArea> areas;
	private Path correctionPath;
	private Path backgroundPath;
	private int mesuredWidth = 0, measuredHeight = 0;
	private Paint overlayPaint;

	private class PercentArea {
		float startX, endX, startY, endY;

		PercentArea(float _startX, float _endX, float _startY, float _endY) {
			this.startX = _startX;
			this.endX = _endX;
			this.startY = _startY;
			this.endY = _endY;
		}
	}

	public AreaCorrectionView(Context context) {
		super(context);
		areas = new ArrayList<>();
		overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		overlayPaint.setStyle(Paint.Style.FILL);
		// The default overlay is black at alpha 50 out of 255; setOverlayColor replaces it.
		overlayPaint.setColor(Color.argb(50, 0, 0, 0));
		correctionPath = new Path();
		backgroundPath = new Path();
	}

	public void setOverlayColor(int color) {
		overlayPaint.setColor(color);
	}

	/**
	 * Layout params must already be assigned, as they are once the view is added to a parent,
	 * because getLayoutParams() is written to directly.
	 */
	public void setSize(int w, int h) {
		mesuredWidth = w;
		measuredHeight = h;
		getLayoutParams().height = h;
		getLayoutParams().width = w;

		backgroundPath.reset();
		backgroundPath.addRect(0, 0, w, h, Path.Direction.CW);

		correctionPath.reset();
		for (PercentArea area : areas) {
			// For example, startX 0.25 and endX 0.5 on a width of 400 give pixels 100 to 200;
			// floor drops fractional pixels.
			int startX = (int) Math.floor(area.startX * w);
			int endX = (int) Math.floor(area.endX * w);
			int startY = (int) Math.floor((area.startY * h));
			int endY = (int) Math.floor(area.endY * h);
			correctionPath.addRect(startX, startY, endX, endY, Path.Direction.CW);
		}

		invalidate();
	}

	public void addPercentRect(float _startX, float _endX, float _startY, float _endY) {
		areas.add(new PercentArea(_startX, _endX, _startY, _endY));
	}

	/**
	 * Based on the laid-out size, not the size stored by setSize, so nothing is drawn before a
	 * layout pass.
	 */
	public boolean isEmpty() {
		return getWidth() <= 0 || getHeight() <= 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's measure specs are ignored, so the view measures 0x0 until setSize is
		// called.
		setMeasuredDimension(mesuredWidth, measuredHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isEmpty()) {
			canvas.save();
			// DIFFERENCE removes the correction rectangles from the clip, so the fill covers
			// everything except them; save and restore keep the clip from reaching later drawing.
			canvas.clipPath(correctionPath, Region.Op.DIFFERENCE);
			canvas.drawPath(backgroundPath, overlayPaint);
			canvas.restore();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
