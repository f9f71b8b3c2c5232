package com.drarolor.src.adi_demo;

import android.view.animation.Interpolator;

/**
 * Bounce for the buttons' animation: a cosine of the given frequency damped by the amplitude.
 */
public class MyBounceInterpolator implements Interpolator {
	private final double amplitude;
	private final double frequency;

	public MyBounceInterpolator(double amplitude, double frequency) {
		this.amplitude = amplitude;
		this.frequency = frequency;
	}

	@Override
	public float getInterpolation(float time) {
		return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
	}
}
