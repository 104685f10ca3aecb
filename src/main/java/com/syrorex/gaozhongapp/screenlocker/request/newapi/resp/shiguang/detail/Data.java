/*
 * Wraps the "comlist" array of a detail response. Gson fills it with Comlist objects, or leaves it
 * null when the key is absent.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Data {

    @Expose
    private List<Comlist> comlist;

    public List<Comlist> getComlist() {
        return comlist;
    }

    public void setComlist(List<Comlist> comlist) {
        this.comlist = comlist;
    }

}
