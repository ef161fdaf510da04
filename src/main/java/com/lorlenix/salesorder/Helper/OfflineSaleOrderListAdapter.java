package com.lorlenix.salesorder.Helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlenix.salesorder.Model.GetOfflineOrderModel;
import com.lorlenix.salesorder.R;

import java.util.List;

/**
 * Sale orders saved on the device, for OfflineSaleOrder. A tap on a row's upload button is passed
 * to the list's item click with the button as the view, so the listener can tell upload from open
 * by the view's id.
 */
public class OfflineSaleOrderListAdapter extends BaseAdapter {

    Context context;
    private List<GetOfflineOrderModel> mData = null;
    private LayoutInflater mInflater;

    public OfflineSaleOrderListAdapter(Context context, List<GetOfflineOrderModel> data) {
        this.context = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
    }

    // total number of rows
    @Override
    public int getCount() {
        return mData.size();
    }

    // the GetOfflineOrderModel shown at this position
    @Override
    public GetOfflineOrderModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // inflates the row layout when needed and binds the order to it
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.offline_sale_order_item, parent, false);
            holder = new ViewHolder();
            holder.tv_customer = view.findViewById(R.id.tvCustomer);
            holder.tv_date = view.findViewById(R.id.tvDate);
            holder.tv_remarks = view.findViewById(R.id.tvRemarks);
            holder.btn_upload = view.findViewById(R.id.btn_listview_single_upload);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_customer.setText(mData.get(position).getCustomerName());
        holder.tv_date.setText(mData.get(position).getOrderDate());
        holder.tv_remarks.setText(mData.get(position).getRemarks());
        // Set on every bind so a recycled row reports its current position.
        holder.btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, getItemId(position));
            }
        });
        return view;
    }

    // keeps the row's views so a recycled row needs no lookups
    public class ViewHolder {
        public TextView tv_customer;
        public TextView tv_date;
        public TextView tv_remarks;
        public Button btn_upload;
    }
}
