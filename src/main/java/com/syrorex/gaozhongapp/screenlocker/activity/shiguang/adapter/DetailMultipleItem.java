/*
 * Row model for a list with several row types: itemType picks the layout and the binding branch in
 * the adapter, and the other fields hold that row's data. Post rows use datum, top-level comment
 * rows use comlist, and reply rows use subPingLun. The remaining-replies row uses restNum, and the
 * section title row uses isHot. Only itemType, datum and comlist are set by the constructor. The
 * rest must be set through setters before binding, or they keep their defaults of null, 0 and
 * false.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.Comlist;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.SubPingLun;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.Datum;

public class DetailMultipleItem implements MultiItemEntity {
    /**
     * Type codes are not in declaration order, and each value must match an addItemType
     * registration in the adapter for its row to get a layout.
     */
    public static final int NEW_ITEM = 7;
    public static final int NEW_ITEM_PER = 8;
    public static final int DETAIL_TOP = 1;
    public static final int HOT_TITLE = 2;
    public static final int ITEM_RES = 3;
    public static final int RES_TOP = 4;
    public static final int RES_MID = 5;
    public static final int RES_BOT = 6;
    public static final int RES_ITEM_BOTTOM = 9;
    public static final int RES_BOT_LEAST_FIVE = 10;
    public static final int RES_ONLY_ONE = 11;
    private int itemType;
    private Datum datum;
    private Comlist comlist;
    private SubPingLun subPingLun;
    /**
     * Read only for RES_BOT rows, where it becomes the count in the "view remaining replies" text.
     */
    private int restNum;
    /**
     * Read only for HOT_TITLE rows: true shows the hot-comments title, false shows the
     * latest-comments title.
     */
    private boolean isHot;
    public DetailMultipleItem(int itemType, Datum datum,Comlist comlist) {
        this.itemType = itemType;
        this.datum = datum;
        this.comlist = comlist;
    }

    public Datum getDatum() {
        return datum;
    }

    public void setDatum(Datum datum) {
        this.datum = datum;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public Comlist getComlist() {
        return comlist;
    }

    public void setComlist(Comlist comlist) {
        this.comlist = comlist;
    }

    public SubPingLun getSubPingLun() {
        return subPingLun;
    }

    public void setSubPingLun(SubPingLun subPingLun) {
        this.subPingLun = subPingLun;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getRestNum() {
        return restNum;
    }

    public void setRestNum(int restNum) {
        this.restNum = restNum;
    }
}
