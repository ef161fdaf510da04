/*
 * Lists sales headers in a RecyclerView, one row per MasterSaModel, with transaction number, date
 * and a status label built from two codes. onBindViewHolder fills the views and copies credit,
 * dispatch, status and complete values onto the holder for later use by whoever handles the row.
 * The ViewHolder sends taps on the edit button, delete button and row body to one optional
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
import android.widget.TextView;

import com.lorlenix.salesorder.Model.MasterSaModel;
import com.lorlenix.salesorder.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MasterSaListAdapter extends RecyclerView.Adapter<MasterSaListAdapter.ViewHolder> {

    /**
     * Holds the caller's list reference; binding and getItemCount read it directly, so callers
     * must notify the adapter after changing it.
     */
    private List<MasterSaModel> mData = Collections.emptyList();
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private List<MasterSaModel> list = null;
    Context context;
    private ArrayList<MasterSaModel> arrayList;

    /**
     * data must be non-null, because addAll iterates it here.
     */
    public MasterSaListAdapter(Context context, List<MasterSaModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.list = data;
        arrayList = new ArrayList<>();
        this.arrayList.addAll(data);
    }

    // inflates the row layout from xml when needed
    @Override
    public MasterSaListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.master_sa_rec_list, parent, false);
        return new MasterSaListAdapter.ViewHolder(view);

    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(MasterSaListAdapter.ViewHolder holder, int position) {
        holder.tv_trans_no.setText(mData.get(position).getTransNo());
        holder.tv_date.setText(mData.get(position).getDate());
        holder.tranNo = mData.get(position).getTransNo();
        // Kept on the holder only; no view in this row shows credit, dispatch or the raw codes.
        holder.Credit = mData.get(position).getSaCredit();
        holder.date = mData.get(position).getDate();
        holder.dispatch = mData.get(position).getDispatchNo();
        holder.Status = mData.get(position).getSaStatus();
        holder.complete = mData.get(position).getComplete();
        // Status is checked first, and complete matters only when status is "1": complete "1"
        // gives Completed, anything else gives In-Complete, both with the same background. Any
        // other status shows Pending whatever complete holds, so status "0" with complete "1"
        // still reads Pending. A null status, or a null complete when status is "1", throws
        // NullPointerException.
        if(mData.get(position).getSaStatus().equals("1")){
            if(mData.get(position).getComplete().equals("1")){
                holder.tvStatus.setText("Completed");
                holder.tvStatus.setBackgroundColor(Color.parseColor("#2A7E08"));
            }else{
                holder.tvStatus.setText("In-Complete");
                holder.tvStatus.setBackgroundColor(Color.parseColor("#2A7E08"));
            }
        }else{
            holder.tvStatus.setText("Pending");
            holder.tvStatus.setBackgroundColor(Color.parseColor("#ffcc0000"));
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
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_trans_no;
        public TextView tv_date;
        public TextView tvStatus;
        public String tranNo;
        public String Credit;
        public String date;
        public String customerID;
        public String customerName;
        public String dispatch;
        public String Status;
        public String complete;

        public ImageButton btn_edit_sa;
        public ImageButton btn_del_sa;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_trans_no = itemView.findViewById(R.id.tvTransNoSAM);
            tv_date = itemView.findViewById(R.id.tvDateSAM);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            btn_edit_sa  = itemView.findViewById(R.id.edit_button_sa_master);
            btn_del_sa = itemView.findViewById(R.id.del_button_sa_master);
            // Both buttons and the row body share one onClick, so the listener tells them apart by
            // the View passed in.
            btn_del_sa.setOnClickListener(this);
            btn_edit_sa.setOnClickListener(this);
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
    public void setClickListener(MasterSaListAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
