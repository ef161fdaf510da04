package com.lorlenix.salesorder.Helper;

import android.content.Context;

import com.lorlenix.salesorder.DO.ItemDO;
import com.lorlenix.salesorder.R;

import java.util.List;

/**
 * Rate-list item rows (code, title, rate) for the ItemList picker; the search box looks in the
 * title and the code.
 */
public class ItemListViewAdapter extends FilterListAdapter<ItemDO> {

    public ItemListViewAdapter(Context context, List<ItemDO> data) {
        super(context, data, R.layout.item_list_item, R.id.DtlCode, R.id.DtlTitle, R.id.AcRate);
    }

    @Override
    String[] texts(ItemDO model) {
        return new String[]{model.getDtlCode(), model.getDtlTitle(), model.getAcRate()};
    }

    @Override
    String[] keys(ItemDO model) {
        return new String[]{model.getDtlTitle(), model.getDtlCode()};
    }
}
