/*
 * Lays out one PausableProgressBar per story in a horizontal row, with gaps between them. The
 * count comes from the StepProgressView attribute or from setStoriesCount, and either one rebuilds
 * the row. setDuration gives each bar its duration and an index-bound callback. Those callbacks
 * update currentIndex and forward next, complete and pause events to the StoriesListener.
 * startFrom fills the earlier bars and animates the chosen one.
 */
package com.pelrovex.soulbook.plugins.stepprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.R;

import java.util.ArrayList;
import java.util.List;

public class StepProgressView extends LinearLayout {
	/**
	 * Zero width with weight 1 makes the bars share the row width equally.
	 */
	private final LinearLayout.LayoutParams segmentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
	/**
	 * Gaps are 5 raw pixels wide.
	 */
	private final LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(5, ViewGroup.LayoutParams.WRAP_CONTENT);
	private final List<PausableProgressBar> bars = new ArrayList<>();

	private int storiesCount = -1;
	private int currentIndex = 0;
	private StoriesListener listener;
	/**
	 * isSkipping is set by completeStory and cleared when a bar finishes. isComplete becomes true
	 * once the last bar finishes and is never reset.
	 */
	boolean isSkipping, isComplete;

	/**
	 *
	 * Constructor
	 *
	 * */

	public StepProgressView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
			initFromAttributes(context, attrs);

	}

	/**
	 *
	 * Layout
	 *
	 * */

	private void createBars() {
		bars.clear();
		removeAllViews();
		// Populate bars with segments
		for (int i = 0; i < storiesCount; i++) {
			PausableProgressBar p = createBar();
			bars.add(p);
			addView(p);

			// Gaps go only between bars, so 3 stories give bar, gap, bar, gap, bar.
			if ((i + 1) < storiesCount) {
				addView(createGap());
			}
		}
	}

	private PausableProgressBar createBar() {
		PausableProgressBar pausableProgressBar = new PausableProgressBar(getContext());
		pausableProgressBar.setLayoutParams(segmentParams);
		return pausableProgressBar;
	}

	private View createGap() {
		View v = new View(getContext());
		v.setLayoutParams(gapParams);
		return v;
	}

	private PausableProgressBar.Callback createCallback(final int index) {
		return new PausableProgressBar.Callback() {

			@Override
			public void onStart() {
				currentIndex = index;
			}

			@Override
			public void onFinish() {
				if (isSkipping){
					isSkipping = false;
				}
				// Uses currentIndex from the latest onStart. With 3 bars, index 1 leads to onNext
				// and index 2 leads to onComplete.
				if ((currentIndex + 1) < bars.size()) {
						if(listener!=null){
							Logger.log("NEXT............");
							listener.onNext();
						}
				}

				else {
					// Once this is set, completeStory and rewindStory return without doing anything.
					isComplete = true;
						if (listener != null) {
							Logger.log("COMPLETE............");
							listener.onComplete();
						}
				}
			}

			@Override
			public void onPaused() {
				currentIndex = index;
				if (listener != null) {
					Logger.log("COMPLETE............");
					listener.onPause();
				}
			}
		};
	}

	/**
	 *
	 * Resources
	 *
	 * */
	private void initFromAttributes(Context context, @Nullable AttributeSet attrs) {
		setOrientation(LinearLayout.HORIZONTAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StepProgressView);
		// Reads the first styleable entry, defaulting to 0 bars.
		storiesCount = a.getInt(0, 0);
		a.recycle();
		this.createBars();
	}

	public interface StoriesListener {
		void onNext();
		void onComplete();
		void onPause();
	}

	/**
	 *
	 * API
	 */

	public void completeStory(int position) {
		// Out-of-range positions are ignored. The bar is filled silently, so no onFinish follows
		// from this call.
		if (position >= 0 && position < bars.size()) {
			if (isComplete) return;
			isSkipping = true;
				bars.get(position).completeProgress();
		}
	}

	public void rewindStory(int position) {
		// Only the upper bound is checked, so position must not be negative.
		if (position < bars.size()) {
			if (isComplete) return;
			isSkipping = false;
			bars.get(position).finishFrontProgress();
		}
	}

	public void reset() {
		Logger.log("CURRENT... "+currentIndex);
		Logger.log("CURRENT... "+bars.size());
		// Removes bars from currentIndex onward, from both the layout and the list. For example,
		// with 5 bars and currentIndex 2, bars 0 and 1 remain. currentIndex must be below
		// bars.size() or the get below throws.
		for (int i=currentIndex;i<bars.size();i++){
			bars.get(i).cancelProgressAnimation();
			this.removeView(bars.get(i));
		}
		StepProgressView.this.invalidate();
		bars.get(currentIndex).reset();
		bars.subList(currentIndex, bars.size()).clear();
		Logger.log("CURRENT... "+bars.size());
	}

	public void pause() {
		if (currentIndex < bars.size()) {
			bars.get(currentIndex).pause();
		}
	}

	public void resume() {
		// Only emptiness is checked, so currentIndex must still be a valid index.
		if (bars.size() > 0) {
			bars.get(currentIndex).resume();
		}
	}

	/**
	 * This also installs the bar's callback. A bar that never gets setDuration starts without one
	 * and never reports next, complete or pause.
	 */
	public void setDuration(int index, long duration) {
		bars.get(index).setDuration2(duration);
		bars.get(index).setCallback(createCallback(index));
	}

	public void startFrom(int index) {
		if (bars.size() > 0) {
			// Earlier segments are shown full with no callbacks. For example, startFrom(2) fills
			// bars 0 and 1 and animates bar 2.
			for (int i = 0; i < index; i++) {
				bars.get(i).finishFrontProgress();
			}
		// index must be below bars.size().
		bars.get(index).start();
		}
	}

	public void setStoriesCount(int storiesCount) {
		this.storiesCount = storiesCount;
		// Rebuilding discards earlier durations and callbacks, so setDuration must be called again
		// afterwards.
		this.createBars();
	}

	public void setStoriesListener(StoriesListener listener) {
		this.listener = listener;
	}
}
