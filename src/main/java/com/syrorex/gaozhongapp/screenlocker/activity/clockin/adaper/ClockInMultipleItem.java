package com.syrorex.gaozhongapp.screenlocker.activity.clockin.adaper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.Datum;

import java.util.List;

/**
 * One row of the clock-in ranking: its type (1 top three, 2 own entry, 3 regular entry) and the
 * records it shows.
 */
public class ClockInMultipleItem implements MultiItemEntity {

    private final int itemType;
    private final List<Datum> mData;

    public ClockInMultipleItem(int itemType, List<Datum> data) {
        this.itemType = itemType;
        this.mData = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<Datum> getmData() {
        return mData;
    }
}
