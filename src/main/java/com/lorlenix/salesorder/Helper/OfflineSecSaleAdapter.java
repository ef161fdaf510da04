package com.lorlenix.salesorder.Helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorlenix.salesorder.Model.MasterTableModel;
import com.lorlenix.salesorder.R;

import java.util.Collections;
import java.util.List;

/**
 * Secondary sales saved on the device, one row per master, with delete, edit and upload buttons.
 * The row's values are copied onto the holder, where OfflineSecSaleList reads them.
 */
public class OfflineSecSaleAdapter extends RecyclerView.Adapter<OfflineSecSaleAdapter.ViewHolder> {

    private List<MasterTableModel> mData = Collections.emptyList();
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;

    // data is passed into the constructor
    public OfflineSecSaleAdapter(Context context, List<MasterTableModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public OfflineSecSaleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.offline_sec_sale_item, parent, false);
        return new OfflineSecSaleAdapter.ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(OfflineSecSaleAdapter.ViewHolder holder, int position) {
        holder.tv_customer.setText(mData.get(position).getCustomer());
        holder.tv_cell.setText(mData.get(position).getCellNo());
        holder.tv_remarks.setText(mData.get(position).getRemarks());
        holder.SecSaleID = mData.get(position).getMasterId();
        holder.Customer = mData.get(position).getCustomer();
        holder.Remarks = mData.get(position).getRemarks();
        holder.Cell = mData.get(position).getCellNo();
        // A master row carries no item fields; its lines are in DetailTable.
        holder.DtlCode = "";
        holder.DtlTitle = "";
        holder.Qty = "";
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_customer;
        public TextView tv_cell;
        public TextView tv_remarks;
        public Button btn_delete;
        public Button btn_edit;
        public Button btn_upload;
        public String SecSaleID, DtlCode, DtlTitle, Qty, Remarks, Customer, Cell;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_customer = itemView.findViewById(R.id.tvCustomer);
            tv_cell = itemView.findViewById(R.id.tvCell);
            tv_remarks = itemView.findViewById(R.id.tvRemarks);
            btn_delete = itemView.findViewById(R.id.btn_delete);
            btn_edit = itemView.findViewById(R.id.btn_edit);
            btn_upload = itemView.findViewById(R.id.btn_upload_r);
            btn_delete.setOnClickListener(this);
            btn_edit.setOnClickListener(this);
            btn_upload.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener tells delete, edit and upload apart by the view's id.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(OfflineSecSaleAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
