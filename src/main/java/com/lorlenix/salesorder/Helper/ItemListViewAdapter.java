package com.lorlenix.salesorder.Helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlenix.salesorder.DO.ItemDO;
import com.lorlenix.salesorder.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rate-list item rows (code, title, rate) for the ItemList picker. mData aliases the caller's
 * list, which filter narrows; arrayList is the full copy made in the constructor.
 */
public class ItemListViewAdapter extends BaseAdapter {

    Context context;
    private List<ItemDO> mData = null;
    private LayoutInflater mInflater;
    private ArrayList<ItemDO> arrayList;

    public ItemListViewAdapter(Context context, List<ItemDO> data) {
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

    // the ItemDO shown at this position
    @Override
    public ItemDO getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // inflates the row layout when needed and binds the item to it
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_code = (TextView) view.findViewById(R.id.DtlCode);
            holder.tv_title = (TextView) view.findViewById(R.id.DtlTitle);
            holder.tv_rate = (TextView) view.findViewById(R.id.AcRate);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_code.setText(mData.get(position).getDtlCode());
        holder.tv_title.setText(mData.get(position).getDtlTitle());
        holder.tv_rate.setText(mData.get(position).getAcRate());
        return view;
    }

    // keeps the row's views so a recycled row needs no lookups
    public class ViewHolder {
        public TextView tv_code;
        public TextView tv_title;
        public TextView tv_rate;
    }

    // Filter
    public void filter(String query) {
        // An empty query restores every item; otherwise title or code must contain it, both
        // lower-cased with the device locale.
        query = query.toLowerCase(Locale.getDefault());
        mData.clear();
        if (query.length() == 0) {
            mData.addAll(arrayList);
        } else {
            for (ItemDO dl : arrayList) {
                if (dl.getDtlTitle().toLowerCase(Locale.getDefault()).contains(query)
                        || dl.getDtlCode().toLowerCase(Locale.getDefault()).contains(query)) {
                    mData.add(dl);
                }
            }
        }
        notifyDataSetChanged();
    }
}
