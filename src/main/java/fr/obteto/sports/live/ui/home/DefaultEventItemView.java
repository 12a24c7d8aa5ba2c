/*
 * Shows one event as a list row. Once the layout is inflated, its child views are injected. bind
 * then stores the event and, in order, fills the coloured header, the titles and the sport icon,
 * and the top padding. A live event gets the live colour and a fixed label in place of its date.
 * Clicks are accepted but do nothing.
 */
package fr.obteto.sports.live.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import fr.obteto.sports.live.R;
import fr.obteto.sports.live.core.misc.Compatibility;
import fr.obteto.sports.live.model.Event;
import fr.obteto.sports.live.model.SportType;

/**
 * Default view for an event list item.
 */
public class DefaultEventItemView extends LinearLayout implements View.OnClickListener, EventItemView {

    @InjectView(R.id.date)
    TextView mDate;
    @InjectView(R.id.time)
    TextView mTime;
    @InjectView(R.id.sport_type)
    ImageView mSportType;
    @InjectView(R.id.title_header)
    ViewGroup mTitleHeader;
    @InjectView(R.id.tournament_title)
    TextView mTournamentTitle;
    @InjectView(R.id.match_title)
    TextView mMatchTitle;

    private Event mEvent;
    /**
     * Ten dp converted to pixels once, when the view is built, using the current display density.
     * It becomes the top padding of the first row.
     */
    private final int mExtraPadding = (int) Compatibility.convertDpToPixel(10, getContext());

    public DefaultEventItemView(Context context) {
        super(context);
    }

    public DefaultEventItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection happens here, so the view fields stay null until the children are inflated.
        // bind must not run before this point.
        ButterKnife.inject(this, this);
    }

    public Event getEvent() {
        return mEvent;
    }

    @Override
    public void bind(Event match, boolean displayExtraPaddingTop) {
        // The event is stored first because each handle step reads it from the field. A null event
        // fails in handleHeader.
        mEvent = match;
        handleHeader();
        handleDetails();
        handleExtraPadding(displayExtraPaddingTop);
    }

    private void handleHeader() {
        if (mEvent.getIsLive()) {
            mTitleHeader.setBackgroundColor(getResources().getColor(R.color.default_live));
            mDate.setText(R.string.liveInRun);
        } else {
            mTitleHeader.setBackgroundColor(getResources().getColor(R.color.default_blue));
            mDate.setText(mEvent.getFormattedDate());
        }
        // The time is shown for both live and scheduled events. Only the date line changes.
        mTime.setText(mEvent.getFormattedTime());
    }

    private void handleDetails() {
        String title = mEvent.getHtmlName();
        mMatchTitle.setText(title);
        mTournamentTitle.setText(mEvent.getHtmlTypeName());
        mSportType.setImageResource(SportType.getIconForSportType(mEvent.getSport()));
        // The icon is always tinted the default blue, even when the header uses the live colour.
        mSportType.setColorFilter(getResources().getColor(R.color.default_blue));
    }

    private void handleExtraPadding(boolean displayExtraPaddingTop) {
        if (displayExtraPaddingTop) {
            // Both branches set padding because rows are recycled. A reused first row would
            // otherwise keep its extra padding at another position.
            setPadding(0, mExtraPadding, 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
