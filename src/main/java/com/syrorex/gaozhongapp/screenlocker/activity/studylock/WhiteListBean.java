/*
 * Holds a named, timestamped list of whitelist entries. StudyLockModeActivity fills one with the
 * name "study", the current time in ms as a string and the picked list, then saves it to RxCache
 * under "WhiteListBean".
 */
package com.syrorex.gaozhongapp.screenlocker.activity.studylock;

import java.util.ArrayList;

public class WhiteListBean {
    String whiteListName;
    String whiteListTime;
    ArrayList<String> whiteList;

    public WhiteListBean(String whiteListName, String whiteListTime,ArrayList<String> whiteList) {
        this.whiteListName = whiteListName;
        this.whiteListTime = whiteListTime;
        // The list reference is stored as given, so later changes to the caller's list show up
        // here.
        this.whiteList = whiteList;
    }

    public String getWhiteListName() {
        return whiteListName;
    }

    public void setWhiteListName(String whiteListName) {
        this.whiteListName = whiteListName;
    }

    public String getWhiteListTime() {
        return whiteListTime;
    }

    public void setWhiteListTime(String whiteListTime) {
        this.whiteListTime = whiteListTime;
    }

    public ArrayList<String> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(ArrayList<String> whiteList) {
        this.whiteList = whiteList;
    }
}
