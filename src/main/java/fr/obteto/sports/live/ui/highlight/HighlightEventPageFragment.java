/*
 * Shows one highlighted event as a pager page. newInstance puts the event into the argument
 * Bundle, which the system keeps when it re-creates the fragment, and onCreate reads it back.
 * onViewCreated fills the sport name, date, event type and event name from it. The fragment is
 * also the Picasso Target for the sport background, so the loaded bitmap reaches the container
 * through onBitmapLoaded.
 */
package fr.obteto.sports.live.ui.highlight;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import fr.obteto.sports.live.R;
import fr.obteto.sports.live.core.fragment.BaseFragment;
import fr.obteto.sports.live.core.misc.Compatibility;
import fr.obteto.sports.live.model.Event;
import fr.obteto.sports.live.model.SportType;

/**
 * Offer page item for the highlight section
 */
public class HighlightEventPageFragment extends BaseFragment implements View.OnClickListener, Target {


    private static final String EXTRA_EVENT = "EXTRA_EVENT";

    @InjectView(R.id.container)
    ViewGroup mContainer;

    @InjectView(R.id.highlight_item_sport_name)
    TextView mSportName;
    @InjectView(R.id.highlight_item_date)
    TextView mDate;
    @InjectView(R.id.highlight_item_event_type)
    TextView mEventType;
    @InjectView(R.id.highlight_item_event_name)
    TextView mEventName;
    Event mEvent;

    public static Fragment newInstance(Event event) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_EVENT, event);

        HighlightEventPageFragment fragment = new HighlightEventPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework uses this empty public constructor when it re-creates the fragment.
     */
    public HighlightEventPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mEvent stays null without arguments, and onViewCreated reads it without a null check, so
        // the event argument is required.
        if (getArguments() != null) {
            mEvent = getArguments().getParcelable(EXTRA_EVENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.highlight_event_page_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The sport type maps to a string resource id, and the resolved name is upper-cased for
        // display.
        mSportName.setText(getString(SportType.getNameResForSportType(mEvent.getSport())).toUpperCase());
        mDate.setText(getString(R.string.highlight_event_date, mEvent.getFormattedDate(), mEvent.getFormattedTime()));

        // The background resource loads asynchronously and arrives in onBitmapLoaded, not in this
        // method.
        Picasso.with(mActivity).load(SportType.getBgResForSportType(mEvent.getSport())).into(this);

        mEventType.setText(mEvent.getHtmlTypeName().toUpperCase());
        mEventName.setText(mEvent.getHtmlName());
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.container)
    public void onItemEventClicked() {
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
        // Skips the background when the container field is not set or has no context.
        if ((mContainer != null) && (mContainer.getContext() != null)) {
            // Building the BitmapDrawable with the container's Resources lets it scale the bitmap
            // for the display density.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(mContainer.getResources(), bitmap);

            Compatibility.setBackground(mContainer, bitmapDrawable);

        }
    }

    @Override
    public void onBitmapFailed(final Drawable errorDrawable) {
        // Noop
    }

    @Override
    public void onPrepareLoad(final Drawable placeHolderDrawable) {
        // Noop
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
