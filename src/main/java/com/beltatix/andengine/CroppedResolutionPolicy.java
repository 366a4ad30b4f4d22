/*
 * Sizes the render surface so it keeps the camera's width-to-height ratio and covers the whole
 * measured space. Width is tried first against the full spec width, and height takes over when
 * that falls short, so one side may be larger than the screen.
 */
package com.beltatix.andengine;

import android.view.View.MeasureSpec;

import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Fills the whole screen at the camera's aspect ratio; what doesn't fit is cropped.
 */
public class CroppedResolutionPolicy implements IResolutionPolicy {

	private final float ratio;

	public CroppedResolutionPolicy(final float width, final float height) {
		this.ratio = width / height;
	}

	@Override
	public void onMeasure(final RenderSurfaceView pRenderSurfaceView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		final int specWidth = MeasureSpec.getSize(pWidthMeasureSpec);
		final int specHeight = MeasureSpec.getSize(pHeightMeasureSpec);

		int measuredWidth = specWidth;
		int measuredHeight = Math.round(specWidth / ratio);
		// Example: a ratio of 800/480 on a 1280x800 spec gives a height of round(1280/1.667) =
		// 768, which is under 800. The height then becomes 800 and the width becomes 1333, so the
		// sides are cropped.
		if (measuredHeight < specHeight) {
			measuredHeight = specHeight;
			measuredWidth = Math.round(specHeight * ratio);
		}

		pRenderSurfaceView.setMeasuredDimensionProxy(measuredWidth, measuredHeight);
	}
}
