/*
 * Holds one user row: a device description, the current theme choice and a timestamp. It also
 * holds a list of the user's ThemeModel rows that loads on first use. getMyAnts fills themeModels
 * by querying ThemeModel rows whose userModel_id equals this user's id. That field is
 * package-visible, so other classes in the package can also read or set the list that the method
 * returns.
 */
package com.syrorex.gaozhongapp.screenlocker.model.database;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 用户数据表; its ThemeModel rows point back to it through their userModel_id column.
 */
public class UserModel extends BaseModel {

    /**
     * Cache for getMyAnts; null until first loaded and package-private rather than private.
     */
    List<ThemeModel> themeModels;

    /**
     * The value that getMyAnts matches ThemeModel.userModel_id against; 0 until set.
     */
    private int id;
    private String name;
    private String phoneName;
    private String phoneVersion;
    private String phoneBand;
    private String themeName;
    private int themeID;
    private long timeStamp;
    private int themePos;
    private String themeTitle;
    private String themeContent;

    //获得用户的主题
    public List<ThemeModel> getMyAnts() {
        // A null or empty cache both count as not loaded. A user with no themes is therefore
        // queried again on every call. A non-empty list is returned as it is and not re-queried
        // here, so themes saved after it loaded are missing until the field is reset.
        if (themeModels == null || themeModels.isEmpty()) {
            // queryList runs the select on the calling thread and returns the matching rows.
            themeModels = SQLite.select()
                    .from(ThemeModel.class)
                    .where(ThemeModel_Table.userModel_id.eq(id))
                    .queryList();
        }
        return themeModels;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public String getPhoneBand() {
        return phoneBand;
    }

    public void setPhoneBand(String phoneBand) {
        this.phoneBand = phoneBand;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getThemeID() {
        return themeID;
    }

    public void setThemeID(int themeID) {
        this.themeID = themeID;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getThemePos() {
        return themePos;
    }

    public void setThemePos(int themePos) {
        this.themePos = themePos;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public String getThemeContent() {
        return themeContent;
    }

    public void setThemeContent(String themeContent) {
        this.themeContent = themeContent;
    }
}
