package com.lorlenix.salesorder.Helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlenix.salesorder.DO.SaleOrderListDO;
import com.lorlenix.salesorder.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Downloaded sale orders for SavedSaleOrderList. The model's code is the order date and its title
 * the amount. mData aliases the caller's list, which filter narrows; arrayList is the full copy
 * made in the constructor.
 */
public class SaleOrderListViewAdapter extends BaseAdapter {

    Context context;
    private List<SaleOrderListDO> mData = null;
    private LayoutInflater mInflater;
    private ArrayList<SaleOrderListDO> arrayList;

    public SaleOrderListViewAdapter(Context context, List<SaleOrderListDO> data) {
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

    // the SaleOrderListDO shown at this position
    @Override
    public SaleOrderListDO getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // inflates the row layout when needed and binds the order to it
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.sale_order_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_mid = (TextView) view.findViewById(R.id.tvMID);
            holder.tv_date = (TextView) view.findViewById(R.id.tvDate);
            holder.tv_amount = (TextView) view.findViewById(R.id.tvAmount);
            holder.tv_status = (TextView) view.findViewById(R.id.tvStatus);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_mid.setText(mData.get(position).getMID());
        holder.tv_date.setText(mData.get(position).getCode());
        holder.tv_amount.setText(mData.get(position).getTitle());
        holder.tv_status.setText(mData.get(position).getStatus());
        return view;
    }

    // keeps the row's views so a recycled row needs no lookups
    public class ViewHolder {
        public TextView tv_mid;
        public TextView tv_date;
        public TextView tv_amount;
        public TextView tv_status;
    }

    // Filter
    public void filter(String query) {
        // An empty query restores every order; otherwise the amount (title) or date (code) must
        // contain it, both lower-cased with the device locale.
        query = query.toLowerCase(Locale.getDefault());
        mData.clear();
        if (query.length() == 0) {
            mData.addAll(arrayList);
        } else {
            for (SaleOrderListDO dl : arrayList) {
                if (dl.getTitle().toLowerCase(Locale.getDefault()).contains(query)
                        || dl.getCode().toLowerCase(Locale.getDefault()).contains(query)) {
                    mData.add(dl);
                }
            }
        }
        notifyDataSetChanged();
    }
}
