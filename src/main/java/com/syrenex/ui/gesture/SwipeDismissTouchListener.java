package com.syrenex.ui.gesture;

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

import com.syrenex.ui.animation.HeightAnimation;

/**
 * Touch listener for one list row. Dragging sideways fades and shifts the row. A far enough swipe
 * or a fling slides it off, then collapses its height, then reports the dismiss.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener, Animation.AnimationListener {
	public interface DismissListener {
		public void onDismiss(long id, View view);
	}

	private int mSlop;
	private int mMinFlingVelocity;
	private int mMaxFlingVelocity;
	private int mAnimationTime;

	// Fixed properties
	private View mView;
	private long mId;
	private DismissListener mDismissListener;
	private int mViewWidth = 1; // 1 and not 0 to prevent dividing by zero

	// Transient properties
	private float mDownX;
	boolean mWasRemoved;
	private boolean mSwiping = false;
	VelocityTracker mVelocityTracker;
	private float mDeltaX;
	private float mAlpha;

	/**
	 * Creates a listener for one swipeable item.
	 * 
	 * @param context
	 * 
	 * @param id
	 *            Item identifier.
	 * 
	 * @param callback
	 *            User-provided {@link DismissListener}.
	 */
	@SuppressWarnings("deprecation")
	public SwipeDismissTouchListener(Context context, long id, DismissListener callback) {
		ViewConfiguration vc = ViewConfiguration.get(context);

		mSlop = vc.getScaledTouchSlop();
		// Sixteen times the system minimum, so only a quick flick counts as a fling when the drag
		// is under half the width.
		mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
		mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		mAnimationTime = context.getResources().getInteger(
				android.R.integer.config_mediumAnimTime);

		mId = id;
		mDismissListener = callback;
	}

	/**
	 * This is required in order to assign an {@link android.view.View.OnTouchListener} to the {@link ListView}.
	 *
	 * @param view
	 *            View to listen to the touch events.
	 * @param motionEvent
	 *            The {@link android.view.MotionEvent}.
	 * @return Returns whether we have consumed the event.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// dynamically set the width of the view being swiped pro-grammatically:
		if (mViewWidth < 2) {
			// The width is read on the first touch, when the view has been laid out; values below
			// 2 count as not yet known.
			mViewWidth = view.getWidth();
		}

		// Masking drops the pointer index, so multi-touch variants match the base actions.
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// save the raw x position where the touch started:
				mDownX = motionEvent.getRawX();

				// set the velocity tracker for the view as well, so we can move it with the touch motions:
				mVelocityTracker = VelocityTracker.obtain();
				// A new tracker is obtained on each down and recycled on up.
				mVelocityTracker.addMovement(motionEvent);

				// set base background color, non transparent:
				view.setBackgroundColor(0xFF919191);

				// return true because of clicks etc. that may need to pass through:
				return true;

			case MotionEvent.ACTION_UP:
				// no swipe motion: clear the background and treat it as a click:
				if (!mSwiping) {
					view.setBackgroundColor(0x00000000);
					view.performClick();
					mVelocityTracker.recycle();
					break;
				}

				/**
				 * Here we do end calculations to see if we swiped enough
				 * distance to consider this view to be dismissed or just cancel
				 * the action.
				 */
				mVelocityTracker.addMovement(motionEvent);
				// Units of 1000 give pixels per second, the unit of the fling limits.
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocityX = mVelocityTracker.getXVelocity();
				float absVelocityX = Math.abs(velocityX);
				float absVelocityY = Math.abs(mVelocityTracker.getYVelocity());

				boolean dismiss = false;
				boolean dismissRight = false;

				// let's see if we swiped far enough to perform the action:
				if (Math.abs(mDeltaX) > mViewWidth / 2) {
					dismiss = true;
					dismissRight = mDeltaX > 0;
				}

				// if not, maybe it was a fling:
				else if (mMinFlingVelocity <= absVelocityX && absVelocityX <= mMaxFlingVelocity
						&& absVelocityY < absVelocityX) {
					// A fling counts only in the same direction as the drag; flicking back toward
					// the start cancels.
					dismiss = (mDeltaX < 0) == (velocityX < 0);
					dismissRight = velocityX > 0;
				}

				/**
				 * If we swiped enough, we animate out of the view and send a
				 * call to perform the action. Otherwise we just bring the view
				 * back to normal position and don't do anything.
				 */
				if (dismiss) {
					// a remove animation with listener:
					AnimationSet animationSet = new AnimationSet(true);
					// This is the time to cover the rest of a 1.5-width run at the fling speed,
					// capped at the medium animation time. Width 400, drag 100 and 2000 px/s give
					// (600 - 100) / 2000 * 1000 = 250 ms. Zero velocity gives infinity, so the cap
					// applies.
					animationSet.setDuration((long) Math.min(mAnimationTime,
							(mViewWidth * 1.5f - Math.abs(mDeltaX)) / absVelocityX * 1000f));
					// Fill-after keeps the row off screen and transparent until the height
					// collapse starts.
					animationSet.setFillAfter(true);

					animationSet.addAnimation(new AlphaAnimation(mAlpha, 0));
					animationSet.addAnimation(new TranslateAnimation(mDeltaX, dismissRight ? mViewWidth * 1.5f
							: -mViewWidth * 1.5f, 0, 0));

					animationSet.setAnimationListener(this);

					view.startAnimation(animationSet);

					// Kept for onAnimationEnd, which collapses and reports this view.
					mView = view;

				} else {
					// clear the background:
					view.setBackgroundColor(0x00000000);

					// animate back to the original position:
					AnimationSet animationSet = new AnimationSet(true);
					animationSet.setDuration(mAnimationTime);
					animationSet.setFillAfter(true);

					animationSet.addAnimation(new AlphaAnimation(mAlpha, 1));
					animationSet.addAnimation(new TranslateAnimation(mDeltaX, 0, 0, 0));

					view.startAnimation(animationSet);
				}

				// reset everything:
				mSwiping = false;
				mVelocityTracker.recycle();
				break;

			case MotionEvent.ACTION_MOVE:
				mVelocityTracker.addMovement(motionEvent);

				float deltaX = motionEvent.getRawX() - mDownX;

				// if we move more than expected, we must be swiping:
				if (Math.abs(deltaX) > mSlop) {
					mSwiping = true;
					// Stops the ListView from taking the gesture over for scrolling once a
					// horizontal swipe starts.
					view.getParent().requestDisallowInterceptTouchEvent(true);

					// once mSwiping is set to true, cancel the on click event
					// here's how:
					MotionEvent cancelTapEvent = MotionEvent.obtain(motionEvent);
					// The cancel keeps the pointer index bits, so the ListView drops its pending
					// tap. The parent must be a ListView for the cast below.
					cancelTapEvent
							.setAction(((motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) << 8)
									| MotionEvent.ACTION_CANCEL);
					((ListView) view.getParent())
							.onTouchEvent(cancelTapEvent);
					cancelTapEvent.recycle();
				}

				if (mSwiping) {
					// set the transparency and translation X as well:
					mAlpha = Math.max(0, Math.min(1, 1 - 1.0f * Math.abs(deltaX) / mViewWidth));

					mDeltaX = deltaX;

					AnimationSet animationSet = new AnimationSet(true);
					// A zero-length animation with fill-after simply applies the current offset
					// and alpha on each move.
					animationSet.setDuration(0);
					animationSet.setFillAfter(true);

					animationSet.addAnimation(new AlphaAnimation(mAlpha, mAlpha));
					animationSet.addAnimation(new TranslateAnimation(mDeltaX, mDeltaX, 0, 0));

					view.startAnimation(animationSet);

					// Moves are consumed while swiping; otherwise false lets them pass on.
					return true;
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				view.setBackgroundColor(0x00000000);
				mSwiping = false;
				mVelocityTracker.recycle();
				break;
		}

		return false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the dismiss animations have this listener. The first end, after the slide-out, sets
		// mWasRemoved and starts the collapse. The second end, after the collapse, reports to the
		// listener.
		if (mWasRemoved) {
			/**
			 * When user selects to remove an item, it is sent to the
			 * DismissListener for action.
			 */
			mDismissListener.onDismiss(mId, mView);
		} else {
			mWasRemoved = true;
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.setDuration(mAnimationTime);
			animationSet.setFillAfter(true);

			animationSet.addAnimation(new HeightAnimation(mView, 0));
			// Alpha 0 to 0 keeps the row invisible while its height collapses.
			animationSet.addAnimation(new AlphaAnimation(0, 0));

			animationSet.setAnimationListener(this);

			mView.setBackgroundColor(0x00000000);
			mView.startAnimation(animationSet);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
