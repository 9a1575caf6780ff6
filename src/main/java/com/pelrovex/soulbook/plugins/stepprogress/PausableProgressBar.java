/*
 * Shows one segment of a step progress row. A front view grows from the left edge to full width
 * over duration, and a max view is shown as the filled bar. PausableScaleAnimation freezes
 * progress by moving its start time while paused. When the animation ends, the listener reports
 * onPaused if the pause flag is set, otherwise onFinish. cancelProgressAnimation,
 * finishFrontProgress and completeProgress remove the listener before cancelling, so those paths
 * never reach the callback.
 */
package com.pelrovex.soulbook.plugins.stepprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.dorvavio.mobile.R;

final class PausableProgressBar extends FrameLayout {

	interface Callback {
		void onStart();

		void onFinish();

		void onPaused();
	}

	private Callback callback;
	private View frontProgress;
	private View maxProgress;
	/**
	 * In milliseconds; setDuration2 changes it, and the new value only applies to the next
	 * start().
	 */
	private long duration = 2000L;
	private PausableScaleAnimation animation;

	/**
	 *
	 * Constructors
	 *
	 */

	public PausableProgressBar(Context context) {
		this(context, null);
	}

	public PausableProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PausableProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.pausable_progress, this);

		frontProgress = findViewById(R.id.front_progress);
		maxProgress = findViewById(R.id.max_progress);
		findViewById(R.id.back_progress);
	}

	private void setMaxProgressActive(boolean active) {
		// Activating also applies the gray background; deactivating only hides the view.
		if (active)
			maxProgress.setBackgroundResource(com.selrario.app.R.color.gray_scale);
		maxProgress.setVisibility(active ? VISIBLE : GONE);
	}

	/**
	 * The listener is detached before cancel so no callback fires. Nulling the animation turns
	 * later pause and resume calls into no-ops.
	 */
	void cancelProgressAnimation() {
		if (animation != null) {
			animation.setAnimationListener(null);
			animation.cancel();
			animation = null;
			hideMaxProgress();
		}
	}

	public void reset() {
		cancelProgressAnimation();
	}

	public void pause() {
		if (animation != null) {
			animation.pause();
		}
	}

	public void resume() {
		if (animation != null) {
			animation.resume();
		}
	}

	public void setCallback(@NonNull Callback callback) {
		this.callback = callback;
	}

	public void setDuration2(long duration) {
		this.duration = duration;
	}

	/**
	 * Shows the segment as full without running it. Unlike cancelProgressAnimation, the animation
	 * reference is kept.
	 */
	void finishFrontProgress() {
		frontProgress.setVisibility(GONE);
		maxProgress.setVisibility(VISIBLE);
		if (animation != null) {
			animation.setAnimationListener(null);
			animation.cancel();
		}
	}

	void hideMaxProgress() {
		setMaxProgressActive(false);
	}

	/**
	 * Shows the full bar over the front one and stops the animation silently, so neither onFinish
	 * nor onPaused is called.
	 */
	void completeProgress() {
		maxProgress.setVisibility(VISIBLE);
		if (animation != null) {
			animation.setAnimationListener(null);
			animation.cancel();
		}
	}

	public void start() {
		maxProgress.setVisibility(GONE);
		// Scales X from 0 to 1 with Y fixed at 1, pivoting at absolute x 0, so the bar fills from
		// its left edge.
		animation = new PausableScaleAnimation(0f, 1f, 1f, 1f,
				Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(duration);
		animation.setInterpolator(new LinearInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				frontProgress.setVisibility(View.VISIBLE);
				// onStart is suppressed when the animation is already flagged as paused.
				if (callback != null && !PausableScaleAnimation.isPaused(PausableProgressBar.this.animation)) {
					callback.onStart();
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (callback != null) {
					if(PausableScaleAnimation.isPaused(PausableProgressBar.this.animation)) {
						callback.onPaused();

					} else {
						callback.onFinish();

					}
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		// Keeps the final full-width transformation once the animation ends.
		animation.setFillAfter(true);
		// A newly built animation is not paused, so the front bar starts animating here.
		if (!PausableScaleAnimation.isPaused(animation)) {
			frontProgress.startAnimation(animation);
		}
	}

	private static class PausableScaleAnimation extends ScaleAnimation {

		private long pausedTime = 0L;
		private boolean paused = false;

		PausableScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
			super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
		}

		static boolean isPaused(PausableScaleAnimation anim) {
			return anim.paused;
		}

		/**
		 * Clearing pausedTime makes the next frame measure the elapsed time again.
		 */
		void pause() {
			pausedTime = 0L;
			paused = true;
		}

		void resume() {
			paused = false;
		}

		@Override
		public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
			// On the first frame after pause, the elapsed time is recorded. Each later paused
			// frame moves the start time to currentTime minus that value, so progress stays put.
			// Example: paused 800 ms into 2000 ms, it holds at 40%, and after resume it continues
			// from 40%.
			if (paused && pausedTime == 0L)
				pausedTime = currentTime - getStartTime();
			if (paused)
				setStartTime(currentTime - pausedTime);
			return super.getTransformation(currentTime, outTransformation, scale);
		}

	}
}
