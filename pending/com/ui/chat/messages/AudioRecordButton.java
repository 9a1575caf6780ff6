/*
 * An image button that drives audio recording for the chat input by reporting touch gestures to
 * the listener given in setRecordView. Every touch, whether from the listener interface or
 * onTouchEvent, goes through onTouch, which picks one of three modes. When locked, lifting the
 * finger reports a locked-recording touch-up. Without hold mode, or when recording is disabled,
 * lifting counts as a click. In hold mode, pressing starts recording, a long upward drag locks it,
 * a long leftward drag cancels it, and lifting without a swipe-up stops it. The listener is called
 * without a null check, so it must be set before touches reach it.
 */
package com.ui.chat.messages;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.ui.chat.R;

public class AudioRecordButton extends AppCompatImageView implements View.OnTouchListener {

    /**
     * Raw screen coordinates of the press that began the gesture, where zero means not yet
     * recorded; the swipe handlers set them back to zero.
     */
    private float startX;
    private float startY;
    /**
     * Raw coordinates of the previous move event, used to tell which side of the origin the finger
     * was on.
     */
    private float lastX;
    private float lastY;
    private float slideLimit;
    private float cancelLimit;
    private boolean recordEnabled = true;
    /**
     * Set when a move locks the recording, so that the following lift does not also stop it.
     */
    private boolean swipedUp = false;
    private boolean recordOnHold = false;
    private boolean locked=false;
    private MessageInput.AttachmentsListener listener;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void scaleUp(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 2f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 2f);
        animatorSet.setDuration(150);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(scaleY, scaleX);
        animatorSet.start();
    }

    /**
     * Clears the gesture origin so the next press records a new one, then asks the listener to
     * cancel the recording.
     */
    private void onSwipeLeft(float translationX) {
        startX = 0;
        startY = 0;
        lastX = 0f;
        lastY = 0f;
        listener.cancelRecording(true);
    }

    /**
     * Clears the gesture origin like onSwipeLeft, but asks the listener to lock the recording so
     * it continues after the finger lifts.
     */
    private void onSwipeUp(float translationY) {
        startX = 0;
        startY = 0;
        lastX = 0f;
        lastY = 0f;
        listener.lockRecording();
    }

    private void init(Context context, AttributeSet attrs) {
        //Set style attr
        if (attrs != null) {
            // A missing buttonImage attribute falls back to -1, which leaves the current image
            // unchanged; the typed array is recycled afterwards.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioRecordButton);

            int imageRes = typedArray.getResourceId(R.styleable.AudioRecordButton_buttonImage, -1);
            if (imageRes != -1) {
                setTheImageResource(imageRes);
            }

            typedArray.recycle();
        }

        setOnTouchListener(this);
    }

    private void setTheImageResource(int imageResource) {
        final Drawable image = AppCompatResources.getDrawable(getContext(), imageResource);
        setImageDrawable(image);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setRecordOnHold(boolean recordOnHold) {
        this.recordOnHold = recordOnHold;
    }

    public boolean isRecordEnabled() {
        return recordEnabled;
    }

    /**
     * Animates both scales back to 1 over 150 ms, undoing scaleUp.
     */
    void resetScale(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f);
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f);
        animatorSet.setDuration(150);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(yAnim, xAnim);
        animatorSet.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // fix for clipchildren for all  parents
        setClip(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(locked){
            // Each mode clears the background before checking the action.
            setBackgroundResource(0);
            if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                listener.onLockedRecordingTouchUp();
            }
        }
        else{
            // Without hold mode, or when recording is disabled, lifting the finger
            // calls onRecordButtonClicked.
            if (!recordOnHold || !isRecordEnabled()) {
                setBackgroundResource(0);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    listener.onRecordButtonClicked();
                }
            } else {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scaleUp(view);
                        swipedUp = false;
                        slideLimit = (float) (view.getX() / 2.8);
                        cancelLimit = (float) (view.getX() / 2.5);
                        // The origin is captured only while unset, so a press after a swipe
                        // records a new one, but one after a plain lift keeps the old origin.
                        if (Math.round(startX) == 0) startX = motionEvent.getRawX();
                        if (Math.round(startY) == 0) startY = motionEvent.getRawY();
                        listener.startRecording();
                        break;
                    case MotionEvent.ACTION_UP:
                        // After a swipe-up lock the view has already been reset and recording
                        // continues, so stopping is skipped.
                        if (!swipedUp) {
                            resetScale(view);
                            listener.stopRecording(false);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        float xLength = Math.abs(startX - motionEvent.getRawX());
                        float yLength = Math.abs(startY - motionEvent.getRawY());

                        // A lock needs more than 150 px of vertical travel that exceeds the
                        // horizontal travel. For example, with startY 1000, a move to y 820 and x
                        // drift 40 gives 180 against 40; the lock fires if the previous y was
                        // above 1000, which is also true just after a reset, when lastY is 0.
                        if (yLength > 150.0f) {
                            if (yLength > xLength) {
                                if (lastY < startY) {
                                    resetScale(view);
                                    swipedUp = true;
                                    onSwipeUp(-(startY - motionEvent.getRawY()));
                                }
                            }
                        }
                        // A cancel follows the same rule on the horizontal axis and needs the
                        // previous x to be left of the origin.
                        if (xLength > 150.0f) {
                            if (xLength > yLength) {
                                if (lastX < startX) {
                                    resetScale(view);
                                    swipedUp = false;
                                    onSwipeLeft(-(startY - motionEvent.getRawY()));
                                }
                            }
                        }

                        // The position is stored only after the checks, so they compare against
                        // the previous event.
                        lastX = motionEvent.getRawX();
                        lastY = motionEvent.getRawY();
                        break;
                    }

                }
            }
        }
        // Every event is consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return onTouch(this, motionEvent);
    }

    //fix for clipchildren for all  parents
    public void setClip(View v) {
        // Walks up the parents and turns off child and padding clipping on each ViewGroup, so that
        // the doubled scale can draw outside its bounds; the walk stops at the first view that has
        // no parent.
        if (v.getParent() == null) return;
        if (v instanceof ViewGroup) {
            ((ViewGroup) v).setClipChildren(false);
            ((ViewGroup) v).setClipToPadding(false);
        }
        if (v.getParent() instanceof View) setClip(((View) v.getParent()));
    }

    public void setRecordView(MessageInput.AttachmentsListener listener){
        this.listener = listener;
    }
}
