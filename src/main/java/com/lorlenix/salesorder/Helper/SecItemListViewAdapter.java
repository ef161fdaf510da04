package com.lorlenix.salesorder.Helper;

import android.content.Context;

import com.lorlenix.salesorder.DO.SecItemDO;
import com.lorlenix.salesorder.R;

import java.util.List;

/**
 * Secondary-sale item rows (code, title, rate) for the SecItemList picker; the search box looks
 * in the title and the code.
 */
public class SecItemListViewAdapter extends FilterListAdapter<SecItemDO> {

    public SecItemListViewAdapter(Context context, List<SecItemDO> data) {
        super(context, data, R.layout.item_list_item, R.id.DtlCode, R.id.DtlTitle, R.id.AcRate);
    }

    @Override
    String[] texts(SecItemDO model) {
        return new String[]{model.getDtlCode(), model.getDtlTitle(), model.getAcRate()};
    }

    @Override
    String[] keys(SecItemDO model) {
        return new String[]{model.getDtlTitle(), model.getDtlCode()};
    }
}
