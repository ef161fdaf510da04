/*
 * Shows sale invoice lines in a RecyclerView, one row per SalesInvoiceModel, with item name,
 * quantity, rate, discount, sale type, a computed amount and a value. onBindViewHolder parses the
 * numeric strings to build the amount and reformat the value. It highlights the name when the
 * line's valid flag is "0", and sets the message button and row tint by sale type flag. The
 * ViewHolder sends taps on the delete button, message button and row body to one optional
 * ItemClickListener, along with the row position.
 */
package com.lorlenix.salesorder.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.salesorder.Model.SalesInvoiceModel;
import com.lorlenix.salesorder.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SaleInvoiceListAdapter extends RecyclerView.Adapter<SaleInvoiceListAdapter.ViewHolder>{
    /**
     * Holds the caller's list reference; binding and getItemCount read it directly, so callers
     * must notify the adapter after changing it.
     */
    private List<SalesInvoiceModel> mData = Collections.emptyList();
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private List<SalesInvoiceModel> list = null;
    Context context;
    private ArrayList<SalesInvoiceModel> arrayList;

    /**
     * data must be non-null, because addAll iterates it here.
     */
    public SaleInvoiceListAdapter(Context context, List<SalesInvoiceModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.list = data;
        arrayList = new ArrayList<>();
        this.arrayList.addAll(data);
    }

    // inflates the row layout from xml when needed
    @Override
    public SaleInvoiceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.saleinvoice_list_recycle_view, parent, false);
        return new SaleInvoiceListAdapter.ViewHolder(view);

    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(SaleInvoiceListAdapter.ViewHolder holder, int position) {
        holder.tv_item_name.setText(mData.get(position).getItemName());
        holder.tv_qty.setText(mData.get(position).getItemQuantity());
        holder.tv_rate.setText(mData.get(position).getRate());
        holder.tv_discount.setText(mData.get(position).getDiscountValue());
        holder.tv_sale_type.setText(mData.get(position).getSaleTypeName());
        // id and msg stay on the holder for code that reaches the row through it; msg takes the
        // invoice status.
        holder.id = mData.get(position).getID();
        holder.msg = mData.get(position).getInvoiceStatus();
        // Amount is quantity times rate, both parsed from text; non-numeric or null text throws
        // during binding.
        float Amount = Float.parseFloat(mData.get(position).getItemQuantity()) * Float.parseFloat(mData.get(position).getRate());
        // Math.round on a float returns an int, which Float.toString widens back, so quantity "3"
        // and rate "12.5" give 37.5, rounded to 38 and shown as "38.0".
        holder.tv_amount.setText(Float.toString(Math.round(Amount)));
        Float.parseFloat(mData.get(position).getDiscount());
        // Parsing and reprinting reformats the value text, so "150" shows as "150.0".
        holder.tv_value.setText(Float.toString(Float.parseFloat(mData.get(position).getValue())));
        // A valid flag of "0" highlights the name; every other value resets it to a white
        // background and black text, which a reused holder needs in order to drop an earlier
        // highlight.
        if(mData.get(position).getIsValid().equals("0")){
            holder.tv_item_name.setBackgroundColor(Color.parseColor("#D50000"));
            holder.tv_item_name.setTextColor(Color.WHITE);
        }else{
            holder.tv_item_name.setBackgroundColor(Color.WHITE);
            holder.tv_item_name.setTextColor(Color.BLACK);
        }
        // Flag "1" and any unrecognised flag both show the message button, and only "-1" hides it;
        // each branch also sets its own row tint, so a recycled row always gets the right
        // visibility and colour.
        if(mData.get(position).getSaleTypeFlag().equals("1")){
            holder.btnMsg.setVisibility(View.VISIBLE);
            holder.tvSALinear.setBackgroundColor(Color.parseColor("#CCFF90"));
        }else if(mData.get(position).getSaleTypeFlag().equals("-1")){
            holder.btnMsg.setVisibility(View.GONE);
            holder.tvSALinear.setBackgroundColor(Color.parseColor("#FFE082"));
        }else{
            holder.btnMsg.setVisibility(View.VISIBLE);
            holder.tvSALinear.setBackgroundColor(Color.parseColor("#90CAF9"));
        }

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
        public TextView tv_item_name;
        public TextView tv_qty;
        public TextView tv_rate;
        public TextView tv_discount;
        public TextView tv_value;
        public TextView tv_sale_type;
        public LinearLayout tvSALinear;
        public TextView tv_amount;
        public ImageButton delButton;
        public ImageButton btnMsg;
        public String id;
        public String msg;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_name = itemView.findViewById(R.id.tvItemName);
            tv_qty = itemView.findViewById(R.id.tvQtySa);
            tv_rate = itemView.findViewById(R.id.tvRate);
            tv_discount = itemView.findViewById(R.id.tvDiscount);
            tv_value = itemView.findViewById(R.id.tvValue);
            tv_sale_type = itemView.findViewById(R.id.tvSaleType);
            delButton = itemView.findViewById(R.id.del_button_sa_detail);
            tv_amount =itemView.findViewById(R.id.tvAmount);
            btnMsg = itemView.findViewById(R.id.btn_msg_sa);
            tvSALinear = itemView.findViewById(R.id.tvSALinear);
            // Delete, message and the row body share one onClick, so the listener tells them apart
            // by the View passed in.
            delButton.setOnClickListener(this);
            btnMsg.setOnClickListener(this);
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
    public void setClickListener(SaleInvoiceListAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
