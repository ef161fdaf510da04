/*
 * Lists demand headers in a RecyclerView, one row per MasterDemandModel, with transaction number,
 * date and a status label. onBindViewHolder fills the views, copies the values onto holder fields
 * and turns the complete code into a coloured status text. The ViewHolder sends taps on the edit
 * button, delete button and row body to one optional ItemClickListener, along with the row
 * position.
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

import com.lorlenix.salesorder.Model.MasterDemandModel;
import com.lorlenix.salesorder.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MasterDemandListAdapter extends RecyclerView.Adapter<MasterDemandListAdapter.ViewHolder> {

    /**
     * Holds the caller's list reference; binding and getItemCount read it directly, so callers
     * must notify the adapter after changing it.
     */
    private List<MasterDemandModel> mData = Collections.emptyList();
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private List<MasterDemandModel> list = null;
    Context context;
    private ArrayList<MasterDemandModel> arrayList;

    /**
     * data must be non-null, because addAll iterates it here.
     */
    public MasterDemandListAdapter(Context context, List<MasterDemandModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.list = data;
        arrayList = new ArrayList<>();
        this.arrayList.addAll(data);
    }

    // inflates the row layout from xml when needed
    @Override
    public MasterDemandListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.master_demand_rec_list, parent, false);
        return new MasterDemandListAdapter.ViewHolder(view);

    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(MasterDemandListAdapter.ViewHolder holder, int position) {
        holder.tv_trans_no.setText(mData.get(position).getTransNo());
        holder.tv_date.setText(mData.get(position).getDate());
        // Copies of the row values kept on the holder beside the displayed text, for code that
        // reaches the row only through its holder.
        holder.tranNo = mData.get(position).getTransNo();
        holder.date = mData.get(position).getDate();
        holder.complete = mData.get(position).getComplete();
        // Maps the complete code to a label: "1" gives Completed, "3" gives Synced, and anything
        // else, such as "2" or an empty string, gives In-Complete; a null code throws
        // NullPointerException. Each branch sets both text and background, so a recycled row never
        // keeps another row's status.
        if (mData.get(position).getComplete().equals("1")) {
            holder.tvStatus.setText("Completed");
            holder.tvStatus.setBackgroundColor(Color.parseColor("#2A7E08"));
        } else if (mData.get(position).getComplete().equals("3")) {
            holder.tvStatus.setText("Synced");
            holder.tvStatus.setBackgroundColor(Color.parseColor("#088f9c"));
        } else {
            holder.tvStatus.setText("In-Complete");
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
        public String date;
        public String complete;

        public ImageButton btn_edit_dm;
        public ImageButton btn_del_dm;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_trans_no = itemView.findViewById(R.id.tvTransNoDM);
            tv_date = itemView.findViewById(R.id.tvDateDm);
            tvStatus = itemView.findViewById(R.id.tvStatus_demand);
            btn_edit_dm = itemView.findViewById(R.id.edit_button_demand_master);
            btn_del_dm = itemView.findViewById(R.id.del_button_demand_master);
            // Both buttons and the row body share one onClick, so the listener tells them apart by
            // the View passed in, for example by its id.
            btn_del_dm.setOnClickListener(this);
            btn_edit_dm.setOnClickListener(this);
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
    public void setClickListener(MasterDemandListAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
