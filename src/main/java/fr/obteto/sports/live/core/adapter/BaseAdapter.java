/*
 * Supplies AdapterView rows for a single data object of any type. getView inflates the one layout
 * only when no recycled view is offered, then hands the view to the subclass's bindView.
 * switchData swaps the object and tells the attached view to query its count and rows again.
 */
package fr.obteto.sports.live.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter over one data object, whose rows are inflated from one layout and bound by subclasses.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    private final LayoutInflater mLayoutInflater;
    private final int mViewResId;
    private T mData;

    public BaseAdapter(Context context, int viewResId, T data) {
        mLayoutInflater = LayoutInflater.from(context);
        mViewResId = viewResId;
        mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view still carries the previous row's values, so bindView must set every
        // field it shows.
        View view = convertView != null ? convertView
                : mLayoutInflater.inflate(mViewResId, parent, false);
        bindView(position, view);
        return view;
    }

    protected abstract void bindView(int position, View view);

    public T getData() {
        return mData;
    }

    public void switchData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    protected LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    protected int getViewResId() {
        return mViewResId;
    }
}
