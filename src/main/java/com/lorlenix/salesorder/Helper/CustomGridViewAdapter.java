package com.lorlenix.salesorder.Helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenix.salesorder.DO.Item;
import com.lorlenix.salesorder.R;

import java.util.ArrayList;

/**
 * Menu tiles for MainMenu's grid: a picture over a title, in the row layout the caller names.
 */
public class CustomGridViewAdapter extends ArrayAdapter<Item> {

    Context context;
    int layoutResourceId;
    ArrayList<Item> data;

    public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<Item> data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
    }

    // inflates the tile layout when needed and binds the item to it
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.txtTitle = view.findViewById(R.id.item_text);
            holder.imageItem = view.findViewById(R.id.item_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txtTitle.setText(data.get(position).getTitle());
        holder.imageItem.setImageBitmap(data.get(position).getImage());
        return view;
    }

    // keeps the tile's views so a recycled tile needs no lookups
    public class ViewHolder {
        public TextView txtTitle;
        public ImageView imageItem;
    }
}
