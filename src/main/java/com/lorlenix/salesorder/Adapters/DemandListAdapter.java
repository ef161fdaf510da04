/*
 * Shows demand line items in a RecyclerView, one row per DemandModel, with item name, unit, an
 * editable quantity and an item image looked up in SQLite by item ID. onBindViewHolder copies each
 * model's values into the row's views and holder fields. The ViewHolder forwards clicks, editor
 * actions and focus changes to whichever adapter-level listener has been set, along with the row's
 * adapter position. Listeners are optional and may be set at any time after construction; while
 * one is null, its events are dropped. The complete code passed to the constructor decides, for
 * every row, whether the quantity field and delete button are enabled.
 */
package com.lorlenix.salesorder.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenix.salesorder.DecimalFilter;
import com.lorlenix.salesorder.Model.DemandModel;
import com.lorlenix.salesorder.R;
import com.lorlenix.salesorder.SQLiteHelper.SQLiteHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DemandListAdapter extends RecyclerView.Adapter<DemandListAdapter.ViewHolder> {

    /**
     * Status code of the whole demand; each bind compares it with "3", so a null value makes
     * binding throw.
     */
    private String Complete;
    /**
     * Rows read by binding and getItemCount; the constructor keeps the caller's list reference, so
     * changes to that list only show after the caller notifies the adapter.
     */
    private List<DemandModel> mData = Collections.emptyList();
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private OnEditorActionListener onEditorActionListener;
    private OnFocusChangeListener onFocusChangeListener;
    private List<DemandModel> list = null;
    Context context;
    private ArrayList<DemandModel> arrayList;
    /**
     * Created per adapter and queried once per bind for the row's image.
     */
    private SQLiteHelper sqLiteHelper;

    /**
     * data must be non-null, since addAll iterates it here.
     */
    public DemandListAdapter(Context context, List<DemandModel> data, String complete) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.list = data;
        arrayList = new ArrayList<>();
        this.arrayList.addAll(data);
        sqLiteHelper = new SQLiteHelper(context);
        Complete = complete;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.demand_list, parent, false);
        return new ViewHolder(view);

    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_item_title.setText(mData.get(position).getItemName());
        holder.tv_munit.setText(mData.get(position).getItemMunit());
        // Qty keeps the raw quantity text; it must be a non-null number string, because it is
        // compared with "0" and then parsed below.
        holder.Qty = mData.get(position).getItemQuantity();
        holder.ItemID = mData.get(position).getItemID();
        holder.Image = "0";
        // Only the exact text "0" leaves the field empty; "0.0" is not equal to "0" and is shown
        // as is.
        if(!holder.Qty.equals("0")) {
            holder.edQty.setText(mData.get(position).getItemQuantity());
        }else{
            // Cleared so a recycled row does not keep the previous row's quantity.
            holder.edQty.setText("");
        }
        holder.ID = mData.get(position).getId();
        // Float.parseFloat throws NumberFormatException for non-numeric text; for "2.5" the
        // holder's totalQty grows by 2.5.
        holder.totalQty = holder.totalQty + Float.parseFloat(holder.Qty);
        // Overwrites the "0" default set above; the check below treats "0" from getItemImage as no
        // image and anything else as Base64 text.
        holder.Image = sqLiteHelper.getItemImage(holder.ItemID);
        if(!holder.Image.equals("0")){
            // Decodes the Base64 text to bytes, then to a Bitmap, and scales it to its own width
            // and height before showing it.
            byte[] decodedString = Base64.decode(holder.Image, Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            Bitmap resized = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), true);
            holder.imgItem.setImageBitmap(resized);
        }else{
            // Holders are reused, so without this a row with no image would keep the last picture
            // shown in that holder.
            holder.imgItem.setImageBitmap(null);
        }

        // Both branches set both views explicitly, so the state never depends on what the holder
        // showed before; with "3" the row is read-only.
        if(Complete.equals("3")){
            holder.edQty.setEnabled(false);
            holder.delButton.setEnabled(false);
        }else{
            holder.edQty.setEnabled(true);
            holder.delButton.setEnabled(true);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns String.valueOf of the model, i.e. its toString text; an id outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public String getItem(int id) {
        return String.valueOf(mData.get(id));
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {
        public TextView tv_item_title;
        public TextView tv_munit;
        public EditText edQty;
        public String Qty;
        public ImageButton delButton;
        public ImageButton editButton;
        public String ID;

        public String ItemID;
        public ImageView imgItem;
        public float totalQty;
        public String Image;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_title = itemView.findViewById(R.id.tvItemTitle);
            tv_munit = itemView.findViewById(R.id.tvMunit);
            edQty = itemView.findViewById(R.id.edQtyL);
            delButton = itemView.findViewById(R.id.del_button_demand);
            editButton = itemView.findViewById(R.id.edit_button);
            imgItem = itemView.findViewById(R.id.imgItems);
            delButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            edQty.setOnClickListener(this);
            // The DecimalFilter watcher is added once per holder in the constructor, so rebinding
            // does not stack extra watchers.
            edQty.addTextChangedListener(new DecimalFilter(edQty,context));
            // Delete, edit, the quantity field and the row body share one onClick, so the listener
            // tells them apart by the View it receives.
            itemView.setOnClickListener(this);
            edQty.setOnEditorActionListener(this);
            edQty.setOnFocusChangeListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed, so listeners should check it before indexing the data.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }

        // called when an editor action such as enter is performed
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            if (onEditorActionListener != null) {
                onEditorActionListener.onEditorAction(view, actionId, event, getAdapterPosition());
            }
            // Returning false leaves the action unconsumed, so the platform's default handling of
            // the action still runs.
            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Called on both gaining and losing focus; hasFocus tells them apart.
            if (onFocusChangeListener != null) {
                onFocusChangeListener.onFocusChange(v, hasFocus, getAdapterPosition());
            }
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setEditorActionListener(OnEditorActionListener actionListener) {
        this.onEditorActionListener = actionListener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    /**
     * Like TextView.OnEditorActionListener, with the row's adapter position added.
     */
    public interface OnEditorActionListener {
        void onEditorAction(TextView view, int actionId, KeyEvent event, int position);
    }


    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Like View.OnFocusChangeListener, with the row's adapter position added.
     */
    public interface OnFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus, int position);
    }
}
