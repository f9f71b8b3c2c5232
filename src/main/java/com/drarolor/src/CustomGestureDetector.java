package com.drarolor.src;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

/**
 * Flips the ads on a horizontal swipe: right to left shows the next ad, left to right the one before.
 */
public class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {
	private final ViewFlipper viewFlipper;

	public CustomGestureDetector(ViewFlipper viewFlipper) {
		this.viewFlipper = viewFlipper;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null)
			return false;
		if (e1.getX() > e2.getX())
			viewFlipper.showNext();
		else if (e1.getX() < e2.getX())
			viewFlipper.showPrevious();
		else
			return false;
		return true;
	}
}
