package com.lorlenix.salesorder.Helper;

import android.content.Context;

import com.lorlenix.salesorder.DO.PartyDO;
import com.lorlenix.salesorder.R;

import java.util.List;

/**
 * Customer rows (code, name) for the PartyList picker; the search box looks in the name and the
 * code.
 */
public class PartyListViewAdapter extends FilterListAdapter<PartyDO> {

    public PartyListViewAdapter(Context context, List<PartyDO> data) {
        super(context, data, R.layout.party_list_item, R.id.tvCode, R.id.tvTitle);
    }

    @Override
    String[] texts(PartyDO model) {
        return new String[]{model.getCode(), model.getTitle()};
    }

    @Override
    String[] keys(PartyDO model) {
        return new String[]{model.getTitle(), model.getCode()};
    }
}
