/*
 * Lays out a highlights container at the top, a sliding pane that starts just below it and can be
 * dragged up over it, and a download banner pinned to the bottom. onInterceptTouchEvent decides
 * whether ViewDragHelper takes a gesture, onTouchEvent feeds it events, HomeDragCallback clamps
 * the pane between top 0 and the highlights bottom and snaps it on release, and computeScroll
 * drives the settle. mSlidingPaneTop is the shared position written by dragging, release,
 * setSlidingPaneTop and the show-highlights animation, and read by onLayout so a relayout keeps
 * the pane where it is. A ShowHighlightsMsg received on the bus while attached animates the pane
 * back down, and layout and dragging are held off while that runs.
 */
package fr.obteto.sports.live.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import fr.obteto.sports.live.BuildConfig;
import fr.obteto.sports.live.R;
import fr.obteto.sports.live.SportsApplication;
import fr.obteto.sports.live.core.adapter.BaseFragmentPagerAdapter;
import fr.obteto.sports.live.core.misc.ComScore;
import fr.obteto.sports.live.core.misc.Weborama;

import timber.log.Timber;

public class HomeView extends FrameLayout {
	
	@InjectView(R.id.live_container) FrameLayout mHighlightsContainer;
	@InjectView(R.id.next_match_viewpager_container) ViewPager mViewPager;
	@InjectView(R.id.sliding_pane) ViewGroup mSlidingPane;
	@InjectView(R.id.download_banner) ImageView mDownloadBanner;
	/**
	 * Created in onFinishInflate, so the touch and scroll methods need the view to be inflated
	 * first.
	 */
	ViewDragHelper mDragHelper;

	/**
	 * current top of the sliding pane, -1 until the first layout
	 */
	private int mSlidingPaneTop = -1;
	/**
	 * Position of the last ACTION_DOWN, recorded by both touch methods and used to get the move
	 * direction.
	 */
	private float mInitialMotionX, mInitialMotionY;
	
	/**
	 * Bus message with no data; the private constructor leaves the shared instance as the only
	 * one.
	 */
	public static class ShowHighlightsMsg {
		public static final ShowHighlightsMsg instance = new ShowHighlightsMsg();

		private ShowHighlightsMsg() {}
	}
	
	public HomeView(Context context) {
		super(context);
	}

	public HomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Events are only received while attached, and unregistering on detach stops the bus from
		// keeping a detached view.
		SportsApplication.BUS.register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		SportsApplication.BUS.unregister(this);
	}

	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this, this);

        // A sensitivity above 1 lowers the slop the helper needs before it starts a drag.
        mDragHelper = ViewDragHelper.create(this, 1.3f, new HomeDragCallback());
        
        // show download appli banner
        mDownloadBanner.post(new Runnable() {
			@Override
			public void run() {
				mDownloadBanner.setVisibility(View.VISIBLE);
				Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.translate_from_bottom);
				mDownloadBanner.startAnimation(slideIn);
			}
		});
    }
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// While the show-highlights animation runs, the pane is moved with offsetTopAndBottom, so
		// relaying it out here would put it back at a stale position.
		if (!listenableAnimator.isAnimating()) {
			final int height = mHighlightsContainer.getMeasuredHeight();
			mHighlightsContainer.layout(left, top, right, top + height);
			
			if (mSlidingPaneTop == -1) {
				// the first time, the sliding pane is right after the live header
				mSlidingPaneTop = top + height;
			}
			
			// Reusing mSlidingPaneTop keeps the pane where it was dragged: with highlights 300
			// high and top 0 it first sits at 300, and after a drag to 0 later layouts keep it at
			// 0.
			mSlidingPane.layout(left, mSlidingPaneTop, right, mSlidingPaneTop + mSlidingPane.getMeasuredHeight());
			mDownloadBanner.layout(left, getMeasuredHeight() - mDownloadBanner.getMeasuredHeight(), right, getMeasuredHeight());
			
			// keep the bottom of the sliding pane content clear of the download banner
			mSlidingPane.setPadding(mSlidingPane.getPaddingLeft(), mSlidingPane.getPaddingTop(), mSlidingPane.getPaddingRight(), mDownloadBanner.getMeasuredHeight());
		}
	}
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();

		final float x = ev.getX();
		final float y = ev.getY();
		final float adx = x - mInitialMotionX;
		final float ady = y - mInitialMotionY;
		final int slop = mDragHelper.getTouchSlop();

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mInitialMotionX = x;
			mInitialMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Since && binds before ||, the gesture is left to the children when pulling down
			// while the pane is already at its lowest position, or pushing up while it is already
			// at or above 0.
			if (ady > 0 && mSlidingPane.getTop() == mHighlightsContainer.getBottom() || ady < 0 && mSlidingPane.getTop() <= 0) {
				mDragHelper.cancel();
				return false;
			}
			break;
		}

		// A running animation makes this view take the gesture so children get no touches
		// meanwhile.
		boolean interceptTouch = listenableAnimator.isAnimating();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			// Cancel, reset everything and quit.
			mDragHelper.cancel();
			interceptTouch = false;
		} else {
			// a tap on the sliding pane is not intercepted
			final boolean sldPaneUnder = mDragHelper.isViewUnder(mSlidingPane, (int) x, (int) y);
			if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP && (adx * adx + ady * ady) < (slop * slop) && sldPaneUnder) {
				mDragHelper.cancel();
				interceptTouch = false;
			} else {
				// The current page can veto a drag by implementing DraggableFragment and returning
				// false from canBeDragged; any other page allows it.
				boolean allowDragging = true;
				// check if this current fragment offers another scroll (i.e.: list) and if its offset is greater than 0
				// if yes, we shouldn't start the move of the lower list
				PagerAdapter adapter = mViewPager.getAdapter();
				if (adapter instanceof BaseFragmentPagerAdapter) {
					BaseFragmentPagerAdapter pagerAdapter = (BaseFragmentPagerAdapter) adapter;
					Fragment fragment = pagerAdapter.getRegisteredFragment(mViewPager.getCurrentItem());
					if (fragment instanceof DraggableFragment) {
						DraggableFragment draggableFragment = (DraggableFragment) fragment;
						allowDragging = draggableFragment.canBeDragged();
					}
				}
				// Short-circuit order means the drag helper is not consulted while animating or
				// when dragging is vetoed.
				interceptTouch = interceptTouch
						|| allowDragging && mDragHelper.shouldInterceptTouchEvent(ev)
						|| super.onInterceptTouchEvent(ev);

			}
		}
		return interceptTouch;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		boolean wantsTouchEvents = true;

		// While animating, events are consumed without reaching the drag helper.
		if (listenableAnimator.isAnimating()) {
			mDragHelper.cancel();
		} else {		
			final boolean sldPaneUnder = mDragHelper.isViewUnder(mSlidingPane, (int) x, (int) y);
			// An IllegalArgumentException from the helper is logged and dropped so the event still
			// completes.
			try {
				mDragHelper.processTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				Timber.e(e, "Error while processing event");
			}
	
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mInitialMotionX = x;
				mInitialMotionY = y;
				break;
			}
	
			// Claiming touches that land on the pane keeps the rest of that gesture coming here.
			wantsTouchEvents = sldPaneUnder || super.onTouchEvent(ev);
		}

		return wantsTouchEvents;
	}

	@Override
    public void computeScroll() {
		super.computeScroll();
		// Each frame advances the slide started by smoothSlideViewTo, and invalidation is posted
		// until it reports it has settled.
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * Only read by onLayout, so the pane moves on the next layout, not at once.
	 */
	public void setSlidingPaneTop(int slidingPaneTop) {
		this.mSlidingPaneTop = slidingPaneTop;
	}
	
	private class HomeDragCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View view, int pointerId) {
			// Only the sliding pane, matched by id, can be dragged.
			return view.getId() == mSlidingPane.getId();
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return mHighlightsContainer.getMeasuredHeight();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// With highlights 300 high the threshold is 100: released at top 80, or with any
			// upward velocity, the pane goes to 0; released at 150 moving down, it returns to the
			// highlights bottom and the other tabs scroll to top.
			boolean shouldScrollTop = !(mSlidingPane.getTop() < mHighlightsContainer.getMeasuredHeight()/3 || yvel < 0);
			if (!shouldScrollTop) {
				mSlidingPaneTop = 0;
			} else {
				mSlidingPaneTop = mHighlightsContainer.getBottom();
				scrollFragmentsToTop();
			}
			mDragHelper.smoothSlideViewTo(mSlidingPane, 0, mSlidingPaneTop);
			ViewCompat.postInvalidateOnAnimation(HomeView.this);
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			super.onViewPositionChanged(changedView, left, top, dx, dy);
			invalidate();
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			final int topBound = 0;
			final int bottomBound = mHighlightsContainer.getBottom();
			// Clamping example with bottom 300: a requested top of -20 gives 0 and 400 gives 300;
			// storing it keeps a layout during the drag in step.
			final int newTop = Math.min(Math.max(top, topBound), bottomBound);
			mSlidingPaneTop = newTop;
			return newTop;
		}
	}
	
	/**
	 * Implemented by pager fragments that hold their own scroll: canBeDragged gates a pane drag,
	 * scrollToTop resets them.
	 */
	public interface DraggableFragment {
		boolean canBeDragged();
		void scrollToTop();
	}
	/**
	 * scroll fragments in other tabs to top
	 */
	private void scrollFragmentsToTop() {
		// Skips the current page and any fragment that is null or not a DraggableFragment; nothing
		// happens unless the adapter is a BaseFragmentPagerAdapter.
		PagerAdapter adapter = mViewPager.getAdapter();
		if (adapter instanceof BaseFragmentPagerAdapter) {
			for (int i = 0, items = adapter.getCount(); i < items; i++) {
				if (i == mViewPager.getCurrentItem()) {
					continue;
				}
				BaseFragmentPagerAdapter pagerAdapter = (BaseFragmentPagerAdapter) adapter;
				Fragment fragment = pagerAdapter.getRegisteredFragment(i);
				if (fragment instanceof DraggableFragment) {
					DraggableFragment draggableFragment = (DraggableFragment) fragment;
					draggableFragment.scrollToTop();
				}
			}
		}
	}
	
	/**
	 * Flag true from the start to the end of the show-highlights animation, read by layout, touch
	 * handling and the event handler.
	 */
	public class ListenableAnimator implements Animator.AnimatorListener {
		private boolean animating = false;
		
		@Override
		public void onAnimationStart(Animator animation) {
			animating = true;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			animating = false;
			// Once the pane is back down, the pages other than the current one scroll to top.
			scrollFragmentsToTop();
		}

		@Override
		public void onAnimationCancel(Animator animation) {
			
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
			
		}
		
		public boolean isAnimating() {
			return animating;
		}
	}
	
	/**
	 * The animated value is the total distance moved since start, so each update offsets only the
	 * difference: values 0, 40, 100 give offsets 0, 40, 60.
	 */
	private class PaneAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		private int previousValue = 0;
		
		@Override
		public void onAnimationUpdate(ValueAnimator valueAnimator) {
			final int top = (Integer) valueAnimator.getAnimatedValue();
			mSlidingPane.offsetTopAndBottom(top - previousValue);
			mSlidingPaneTop = mSlidingPane.getTop();
			
			invalidate();
			previousValue = top;
		}
		
		/**
		 * Must run before each restart, or the first offset would subtract the last run's final
		 * value.
		 */
		public void reset() {
			previousValue = 0;
		}
	}
	
	@OnClick(R.id.download_banner)
	public void onDownloadBannerClicked(){		
		getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.LP_URL)));
		
		ComScore.hit("home.clic.banniere_telecharger_appli");
		Weborama.sendHitToWeborama();
	}
	
	private ListenableAnimator listenableAnimator = new ListenableAnimator();

	/**
	 * Created lazily on the first ShowHighlightsMsg and reused afterwards.
	 */
	private ValueAnimator valueAnimator;
	private PaneAnimatorUpdateListener paneAnimatorUpdateListener = new PaneAnimatorUpdateListener();
	
	/**
	 * start an animation to show the highlights
	 */
	public void onEventMainThread(ShowHighlightsMsg event) {
		// A message that arrives during an animation is ignored.
		if (!listenableAnimator.isAnimating()) {
			// target top of the sliding pane
			mSlidingPaneTop = mHighlightsContainer.getBottom();
			
			if (valueAnimator == null) {
				// Animates from 0 to the gap between the pane and the highlights bottom: pane at 0
				// with bottom 300 gives 0 to 300.
				valueAnimator = ObjectAnimator.ofInt(0, mHighlightsContainer.getBottom() - mSlidingPane.getTop());
				valueAnimator.addUpdateListener(paneAnimatorUpdateListener);
				valueAnimator.addListener(listenableAnimator);
			} else {
				valueAnimator.setIntValues(0, mHighlightsContainer.getBottom() - mSlidingPane.getTop());
				paneAnimatorUpdateListener.reset();
			}
			valueAnimator.start();
		}
	}
}
