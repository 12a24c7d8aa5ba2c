/*
 * A list item that shows a progress area while the next events load and a retry area on error;
 * each flag method shows one area and hides the other. Tapping retry posts a LoadNextEventsMsg on
 * the app bus carrying the data type given to setDataType.
 */
package fr.obteto.sports.live.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import fr.obteto.sports.live.R;
import fr.obteto.sports.live.SportsApplication;
import fr.obteto.sports.live.bus.event.LoadNextEventsMsg;

/**
 * item shown while the next events are loading, with a retry button on error
 */
public class LoadNextEventsItemView extends FrameLayout {
	/**
	 * Stays 0 until setDataType is called, and that value is what a retry posts.
	 */
	private int mDataType;
	
	@InjectView(R.id.progress_container) ViewGroup mProgressContainer;
	@InjectView(R.id.retry_container) ViewGroup mRetryContainer;

	public LoadNextEventsItemView(Context context) {
		super(context);
	}

	public LoadNextEventsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		ButterKnife.inject(this, this);
	}

	@OnClick(R.id.retry_btn)
	public void onRetryLoadNextEventsClicked() {
		SportsApplication.BUS.post(new LoadNextEventsMsg(mDataType));
	}

	public void flagLoadingNextEvents() {
		mProgressContainer.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the hidden area's space, so switching states does not
		// change the item's height.
		mRetryContainer.setVisibility(View.INVISIBLE);
	}

	public void flagError() {
		mProgressContainer.setVisibility(View.INVISIBLE);
		mRetryContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * True shows the retry area and false the progress area.
	 */
	public void setLoadInError(boolean loadInError) {
		if (loadInError) {
			flagError();
		} else {
			flagLoadingNextEvents();
		}
	}

	/**
	 * the type of data to load again when retrying
	 */
	public void setDataType(int type) {
		this.mDataType = type;
	}
}
