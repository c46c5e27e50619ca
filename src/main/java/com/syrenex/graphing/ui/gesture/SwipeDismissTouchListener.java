/*
 * Lets the user swipe a list row sideways to dismiss it, tracking the drag and fading it out. On
 * release it decides from drag distance or fling speed whether to dismiss or slide back. onTouch
 * keeps the per-gesture state (down position, last offset and alpha, swiping flag, velocity
 * tracker) between DOWN, MOVE and UP/CANCEL. A dismissal runs two chained animations through
 * onAnimationEnd: first the slide-out, then a height collapse. Only after the second does it
 * notify the DismissListener with the row's id and view.
 */
package com.syrenex.graphing.ui.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.syrenex.graphing.ui.animation.HeightAnimation;

public class SwipeDismissTouchListener implements View.OnTouchListener, Animation.AnimationListener {

    private boolean mSwiping = false;
    /**
     * False during the slide-out phase, true once the height collapse has started; onAnimationEnd
     * uses it to tell the two phases apart.
     */
    boolean mWasRemoved;
    /**
     * Horizontal offset from the last MOVE, reused on release as the start of the slide-out or
     * slide-back animation.
     */
    private float mDeltaX;
    private float mAlpha;
    private View mView;
    private float mDownX;
    /**
     * Starts at 1 so the first touch reads the real width, and it avoids dividing by zero before
     * that.
     */
    private int mViewWidth = 1;
    private final int mSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final int mAnimationTime;
    private final long mId;
    private final DismissListener mDismissListener;

    VelocityTracker mVelocityTracker;


    public SwipeDismissTouchListener(Context context, long id, DismissListener dismissListener) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        mSlop = vc.getScaledTouchSlop();
        // The platform minimum fling velocity is multiplied by 16, so only a much faster fling
        // counts as a dismissal.
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mAnimationTime = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        mId = id;
        mDismissListener = dismissListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The width is re-read until it is at least 2, which covers a view that had not been laid
        // out yet.
        if (mViewWidth < 2) {
            mViewWidth = view.getWidth();
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen coordinates are used because the view itself is being translated
                // during the drag.
                mDownX = event.getRawX();
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(event);
                view.setBackgroundColor(0xff919191);
                // Returning true claims the gesture so the following MOVE and UP events are
                // delivered here.
                return true;
            }

            case MotionEvent.ACTION_UP: {
                if (!mSwiping) {
                    view.setBackgroundColor(0x00000000);
                    view.performClick();
                } else {
                    mVelocityTracker.addMovement(event);
                    // Units of 1000 give velocities in pixels per second.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocityX = mVelocityTracker.getXVelocity();
                    float absVelocityX = Math.abs(velocityX);
                    float absVelocityY = Math.abs(mVelocityTracker.getYVelocity());
                    boolean dismiss = false;
                    boolean dismissRight = false;
                    // Dragging past half the width dismisses regardless of speed: with width 1000,
                    // an offset of 501 dismisses and one of 500 does not.
                    if (Math.abs(mDeltaX) > mViewWidth / 2) {
                        dismiss = true;
                        dismissRight = mDeltaX > 0;
                    } else if (mMinFlingVelocity <= absVelocityX && absVelocityX <= mMaxFlingVelocity && absVelocityY < absVelocityX) {
                        // dismiss only if flinging in the same direction as dragging
                        dismiss = (mDeltaX < 0) == (velocityX < 0);
                        // For a fling the direction comes from the velocity sign, which the line
                        // above has required to match the drag direction.
                        dismissRight = mVelocityTracker.getXVelocity() > 0;
                    }
                    if (dismiss) {
                        // dismiss
                        AnimationSet set = new AnimationSet(true);
                        // The remaining distance to 1.5 widths is divided by the speed to get
                        // milliseconds, capped at the medium animation time. Example: width 1000,
                        // offset 600, speed 4000 px/s gives (1500 − 600) / 4000 × 1000 = 225 ms.
                        set.setDuration((long)Math.min(mAnimationTime, (1.5f * mViewWidth - Math.abs(mDeltaX))/ absVelocityX * 1000));
                        set.setFillAfter(true);
                        set.addAnimation(new AlphaAnimation(mAlpha, 0));
                        set.addAnimation(new TranslateAnimation(mDeltaX, (dismissRight ? 1 : -1) * 1.5f * mViewWidth, 0, 0));
                        set.setAnimationListener(this);
                        view.startAnimation(set);
                        // The view is kept so onAnimationEnd can run the collapse on it and pass
                        // it to the listener.
                        mView = view;
                    } else {
                        // cancel
                        view.setBackgroundColor(0x00000000);
                        slideBack(view);
                    }
                    mSwiping = false;
                }
                // The tracker is recycled on every UP; the next DOWN obtains a fresh one.
                mVelocityTracker.recycle();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (mSwiping) {
                    // A cancelled drag slides back the same way as a drag released too short.
                    slideBack(view);
                }
                mSwiping = false;
                view.setBackgroundColor(0x00000000);
                mVelocityTracker.recycle();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                mVelocityTracker.addMovement(event);
                float deltaX = event.getRawX() - mDownX;
                // Movement within the touch slop is not yet treated as a swipe.
                if (Math.abs(deltaX) > mSlop) {
                    mSwiping = true;
                    // Stops the parent from intercepting the rest of the gesture, for example to
                    // scroll.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Cancel ListView's touch (un-highlighting the item)
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // A copy of the event marked as a cancel is sent to the parent, which is cast
                    // to ListView, so the parent drops its own pressed state for the row.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) << 8);
                    ((ListView) view.getParent()).onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (mSwiping) {
                    // Opacity falls linearly with distance, clamped to 0..1: an offset of 250 on a
                    // width of 1000 gives 0.75.
                    mAlpha = Math.max(0, Math.min(1, 1 - Math.abs(deltaX) / mViewWidth));
                    mDeltaX = deltaX;
                    AnimationSet set = new AnimationSet(true);
                    // A zero-length animation with fill-after just holds the row at the current
                    // offset and alpha.
                    set.setDuration(0);
                    set.setFillAfter(true);
                    set.addAnimation(new AlphaAnimation(mAlpha, mAlpha));
                    set.addAnimation(new TranslateAnimation(mDeltaX, mDeltaX, 0, 0));
                    view.startAnimation(set);
                    return true;
                }
                break;
            }
        }
        // False for UP, CANCEL and sub-slop moves, so the event is not reported as consumed.
        return false;
    }

    /** Slides a partly dragged row back into place and fades it in again. */
    private void slideBack(View view) {
        // No listener is set, so finishing this animation does not trigger the dismissal chain in
        // onAnimationEnd.
        AnimationSet set = new AnimationSet(true);
        set.setDuration(mAnimationTime);
        set.setFillAfter(true);
        set.addAnimation(new AlphaAnimation(mAlpha, 1));
        set.addAnimation(new TranslateAnimation(mDeltaX, 0, 0, 0));
        view.startAnimation(set);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only animation sets started with this as listener arrive here: the slide-out from
        // onTouch and the collapse started below.
        if (mWasRemoved) {
            mDismissListener.onDismiss(mId, mView);
        } else {
            mWasRemoved = true;
            AnimationSet set = new AnimationSet(true);
            set.setDuration(mAnimationTime);
            set.setFillAfter(true);
            // The zero-to-zero alpha keeps the already faded row invisible while its height
            // shrinks to 0.
            set.addAnimation(new HeightAnimation(mView, 0));
            set.addAnimation(new AlphaAnimation(0, 0));
            set.setAnimationListener(this);
            mView.setBackgroundColor(0x00000000);
            mView.startAnimation(set);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Called once the collapse animation has finished, with the id given to the constructor.
     */
    public interface DismissListener {
        void onDismiss(long id, View view);
    }

}
