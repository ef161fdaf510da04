package com.lorlenix.salesorder.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenix.salesorder.Model.ItemModel;
import com.lorlenix.salesorder.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Shows ItemModel rows by name and picture. mData and list are the caller's own list, and
 * arrayList is a copy made in the constructor.
 */
public class SelectItemsAdapter extends RecyclerView.Adapter<SelectItemsAdapter.ViewHolder> {

    Context context;
    private List<ItemModel> mData = Collections.emptyList();
    private List<ItemModel> list = null;
    private LayoutInflater mInflater;
    private SelectItemsAdapter.ItemClickListener mClickListener;
    private ArrayList<ItemModel> arrayList;


    // data is passed into the constructor
    public SelectItemsAdapter(Context context, List<ItemModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        // list is the same object as mData and as the caller's list, so filterByItems changes all
        // three.
        this.list    =data;
        // This copy is the full set the filter draws from. Items added to the caller's list after
        // construction are not in it.
        arrayList = new ArrayList<>();
        arrayList.addAll(data);
    }

    // inflates the row layout from xml when needed
    @Override
    public SelectItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.select_item_list, parent, false);
        SelectItemsAdapter.ViewHolder viewHolder = new SelectItemsAdapter.ViewHolder(view);
        return viewHolder;
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(SelectItemsAdapter.ViewHolder holder, int position) {
        holder.tv_item_title.setText(mData.get(position).getItemName());
        holder.ItemID = mData.get(position).getItemID();
        holder.ItemName = mData.get(position).getItemName();
        holder.LDid = mData.get(position).getLDid();
        holder.PendingQty = mData.get(position).getPendingQty();
        holder.Image = mData.get(position).getImage();
        // An Image value of "0" marks an item without a picture. Any other value is decoded as
        // Base64 image bytes; a value that is not Base64, or bytes that are no picture, show no
        // picture either.
        if(!holder.Image.equals("0")) {
            Bitmap bitmap = null;
            try {
                byte[] imageBytes = Base64.decode(holder.Image, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            } catch (IllegalArgumentException ex) {
            }
            // Scaling to the bitmap's own width and height keeps its size.
            Bitmap scaledBitmap=bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            holder.imgItem.setImageBitmap(scaledBitmap);
        }
        else
        {
            // Cleared so a recycled row does not keep the previous item's picture.
            holder.imgItem.setImageBitmap(null);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_item_title;
        public ImageView imgItem;
        public String ItemID,ItemName,LDid,PendingQty,Image;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_title = itemView.findViewById(R.id.tvItemNameSelect);
            imgItem = itemView.findViewById(R.id.img_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed, and it is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public String getItem(int id) {
        // Returns the ItemModel's toString text, not any single field.
        return String.valueOf(mData.get(id));
    }

    // allows clicks events to be caught
    public void setClickListener(SelectItemsAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // Filter
    public void filterByItems(String query) {
        // Both the query and each name are lower-cased with the device locale, so matching ignores
        // case. For example, "sug" matches "Brown Sugar".
        query = query.toLowerCase(Locale.getDefault());
        // The shown list is emptied before refilling. An empty query restores every item from the
        // copy.
        list.clear();
        if (query.length() == 0) {
            list.addAll(arrayList);
        } else {
            for (ItemModel item : arrayList) {
                if (item.getItemName().toLowerCase(Locale.getDefault()).contains(query)) {
                    list.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }
}
