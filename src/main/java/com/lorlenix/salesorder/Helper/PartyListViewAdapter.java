package com.lorlenix.salesorder.Helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlenix.salesorder.DO.PartyDO;
import com.lorlenix.salesorder.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Customer rows (code and name) for the PartyList picker. mData aliases the caller's list, which
 * filter narrows; arrayList is the full copy made in the constructor.
 */
public class PartyListViewAdapter extends BaseAdapter {

    Context context;
    private List<PartyDO> mData = null;
    private LayoutInflater mInflater;
    private ArrayList<PartyDO> arrayList;

    public PartyListViewAdapter(Context context, List<PartyDO> data) {
        this.context = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
        arrayList = new ArrayList<>();
        arrayList.addAll(data);
    }

    // total number of rows
    @Override
    public int getCount() {
        return mData.size();
    }

    // the PartyDO shown at this position
    @Override
    public PartyDO getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // inflates the row layout when needed and binds the party to it
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.party_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_code = (TextView) view.findViewById(R.id.tvCode);
            holder.tv_title = (TextView) view.findViewById(R.id.tvTitle);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_code.setText(mData.get(position).getCode());
        holder.tv_title.setText(mData.get(position).getTitle());
        return view;
    }

    // keeps the row's views so a recycled row needs no lookups
    public class ViewHolder {
        public TextView tv_code;
        public TextView tv_title;
    }

    // Filter
    public void filter(String query) {
        // An empty query restores every party; otherwise title or code must contain it, both
        // lower-cased with the device locale.
        query = query.toLowerCase(Locale.getDefault());
        mData.clear();
        if (query.length() == 0) {
            mData.addAll(arrayList);
        } else {
            for (PartyDO dl : arrayList) {
                if (dl.getTitle().toLowerCase(Locale.getDefault()).contains(query)
                        || dl.getCode().toLowerCase(Locale.getDefault()).contains(query)) {
                    mData.add(dl);
                }
            }
        }
        notifyDataSetChanged();
    }
}
