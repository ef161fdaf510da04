/*
 * Shows sale type summaries in a RecyclerView, one row per SaleTypeDetailModel, with its type,
 * quantity and value. onBindViewHolder copies the three values into the row with no parsing or
 * formatting. The ViewHolder reports taps on the row body to an optional ItemClickListener, along
 * with the row position.
 */
package com.lorlenix.salesorder.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenix.salesorder.Model.SaleTypeDetailModel;
import com.lorlenix.salesorder.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SaleTypeListAdapters extends RecyclerView.Adapter<SaleTypeListAdapters.ViewHolder>{

    /**
     * Holds the caller's list reference; binding and getItemCount read it directly, so callers
     * must notify the adapter after changing it.
     */
    private List<SaleTypeDetailModel> mData = Collections.emptyList();
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private List<SaleTypeDetailModel> list = null;
    Context context;
    private ArrayList<SaleTypeDetailModel> arrayList;

    /**
     * data must be non-null, because addAll iterates it here.
     */
    public SaleTypeListAdapters(Context context, List<SaleTypeDetailModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.list = data;
        arrayList = new ArrayList<>();
        this.arrayList.addAll(data);
    }

    // inflates the row layout from xml when needed
    @Override
    public SaleTypeListAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.sale_type_recycle_list, parent, false);
        return new SaleTypeListAdapters.ViewHolder(view);

    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(SaleTypeListAdapters.ViewHolder holder, int position) {
        // Values are set exactly as the getters return them, unlike the invoice rows, which parse
        // and reformat numbers.
        holder.tv_sale_type.setText(mData.get(position).getSaleType());
        holder.tv_qty.setText(mData.get(position).getQty());
        holder.tv_value.setText(mData.get(position).getValue());
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns String.valueOf of the model; an id outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public String getItem(int id) {
        return String.valueOf(mData.get(id));
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView tv_sale_type;
        public TextView tv_qty;
        public TextView tv_value;
        public String string;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_sale_type = itemView.findViewById(R.id.tVSaleTypeST);
            tv_qty = itemView.findViewById(R.id.tvSaleTypeQty);
            tv_value = itemView.findViewById(R.id.tvSaleTypeValue);
            // Only the row body is wired for clicks, so the listener always receives the whole
            // row's View.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition may be RecyclerView.NO_POSITION (-1) while the row is being
            // removed, so the listener must check it before indexing.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(SaleTypeListAdapters.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        /**
         * Receives the tapped row View and its adapter position.
         */
        void onItemClick(View view, int position);
    }
}
