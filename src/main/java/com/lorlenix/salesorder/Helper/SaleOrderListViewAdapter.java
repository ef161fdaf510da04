package com.lorlenix.salesorder.Helper;

import android.content.Context;

import com.lorlenix.salesorder.DO.SaleOrderListDO;
import com.lorlenix.salesorder.R;

import java.util.List;

/**
 * The server's sale orders of a date (MID, date, amount, status) for SavedSaleOrderList. The
 * download stores the date as code and the amount as title; the search box looks in both.
 */
public class SaleOrderListViewAdapter extends FilterListAdapter<SaleOrderListDO> {

    public SaleOrderListViewAdapter(Context context, List<SaleOrderListDO> data) {
        super(context, data, R.layout.sale_order_list_item, R.id.tvMID, R.id.tvDate, R.id.tvAmount, R.id.tvStatus);
    }

    @Override
    String[] texts(SaleOrderListDO model) {
        return new String[]{model.getMID(), model.getCode(), model.getTitle(), model.getStatus()};
    }

    @Override
    String[] keys(SaleOrderListDO model) {
        return new String[]{model.getTitle(), model.getCode()};
    }
}
