package com.lorlenix.salesorder.Helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ListView rows for the pickers and lists with a search box. mData aliases the caller's list,
 * which filter narrows; fullList is the full copy made in the constructor. A row shows the
 * model's texts in the row layout's TextViews, in the order of the ids given.
 */
public abstract class FilterListAdapter<T> extends BaseAdapter {

    private List<T> mData = null;
    private LayoutInflater mInflater;
    private ArrayList<T> fullList;
    private int layoutResourceId;
    private int[] textIds;

    FilterListAdapter(Context context, List<T> data, int layoutResourceId, int... textIds) {
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
        this.layoutResourceId = layoutResourceId;
        this.textIds = textIds;
        fullList = new ArrayList<>();
        fullList.addAll(data);
    }

    // the texts that a row shows, in the order of the ids
    abstract String[] texts(T model);

    // the texts that the search box looks in
    abstract String[] keys(T model);

    // total number of rows
    @Override
    public int getCount() {
        return mData.size();
    }

    // the model shown at this position
    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // inflates the row layout when needed and binds the model to it
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(layoutResourceId, parent, false);
        }
        String[] texts = texts(mData.get(position));
        for (int i = 0; i < textIds.length; i++) {
            ((TextView) view.findViewById(textIds[i])).setText(texts[i]);
        }
        return view;
    }

    // Filter
    public void filter(String query) {
        // An empty query restores every row; otherwise one of the model's keys must contain it,
        // both lower-cased with the device locale.
        query = query.toLowerCase(Locale.getDefault());
        mData.clear();
        for (T dl : fullList) {
            for (String key : keys(dl)) {
                if (key.toLowerCase(Locale.getDefault()).contains(query)) {
                    mData.add(dl);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }
}
