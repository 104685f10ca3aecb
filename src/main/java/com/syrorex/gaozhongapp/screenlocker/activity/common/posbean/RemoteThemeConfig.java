/*
 * Holds one theme's settings as plain mutable fields with matching accessors. Six has* flags mark
 * whether each element is present, and five *CanMove flags mark whether an element can be moved.
 * It also holds a theme id, a themeSpy string and a list of ThemeWidgetConfig. Nothing here checks
 * values or ties the flags to each other, so a CanMove flag can be true for an element whose has*
 * flag is false.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.common.posbean;

import java.util.ArrayList;

public class RemoteThemeConfig {

    /**
     * Fields have package access, so code in the same package can read or change them without the
     * accessors.
     */
    boolean hasTimeDate;
    boolean hasNewWord;
    boolean hasTargetTitle;
    boolean hasTargetDayTime;
    boolean hasCheerup;
    boolean hasMession;
    String themeId;
    String themeSpy;
    /**
     * Stored by reference: the constructor, setter and getter pass the same list object, so
     * changes made through any holder of it show up here.
     */
    ArrayList<ThemeWidgetConfig> widgetConfigs;
    boolean timeDateCanMove;
    boolean targetDateCanMove;
    boolean targetTitleCanMove;
    boolean cheerUpCanMove;
    boolean wordCanmove;

    /**
     * The parameters list targetTitleCanMove before targetDateCanMove, which is the reverse of the
     * field order, so callers must follow this signature rather than the field declarations.
     * Swapping them silently sets the wrong element's flag.
     */
    public RemoteThemeConfig(boolean hasTimeDate, boolean hasNewWord, boolean hasTargetTitle, boolean hasTargetDayTime, boolean hasCheerup,
                             boolean hasMession, String themeId, String themeSpy, ArrayList<ThemeWidgetConfig> widgetConfigs,
                             boolean timeDateCanMove, boolean targetTitleCanMove, boolean targetDateCanMove, boolean cheerUpCanMove,
                             boolean wordCanmove) {
        this.hasTimeDate = hasTimeDate;
        this.hasNewWord = hasNewWord;
        this.hasTargetTitle = hasTargetTitle;
        this.hasTargetDayTime = hasTargetDayTime;
        this.hasCheerup = hasCheerup;
        this.hasMession = hasMession;
        this.themeId = themeId;
        this.themeSpy = themeSpy;
        this.widgetConfigs = widgetConfigs;
        this.timeDateCanMove = timeDateCanMove;
        this.targetDateCanMove = targetDateCanMove;
        this.targetTitleCanMove = targetTitleCanMove;
        this.cheerUpCanMove = cheerUpCanMove;
        this.wordCanmove = wordCanmove;
    }

    public boolean isTimeDateCanMove() {
        return timeDateCanMove;
    }

    public void setTimeDateCanMove(boolean timeDateCanMove) {
        this.timeDateCanMove = timeDateCanMove;
    }

    public boolean isTargetTitleCanMove() {
        return targetTitleCanMove;
    }

    public void setTargetTitleCanMove(boolean targetTitleCanMove) {
        this.targetTitleCanMove = targetTitleCanMove;
    }

    public boolean isTargetDateCanMove() {
        return targetDateCanMove;
    }

    public void setTargetDateCanMove(boolean targetDateCanMove) {
        this.targetDateCanMove = targetDateCanMove;
    }

    public boolean isCheerUpCanMove() {
        return cheerUpCanMove;
    }

    public void setCheerUpCanMove(boolean cheerUpCanMove) {
        this.cheerUpCanMove = cheerUpCanMove;
    }

    public boolean isWordCanmove() {
        return wordCanmove;
    }

    public void setWordCanmove(boolean wordCanmove) {
        this.wordCanmove = wordCanmove;
    }

    public boolean isHasTimeDate() {
        return hasTimeDate;
    }

    public void setHasTimeDate(boolean hasTimeDate) {
        this.hasTimeDate = hasTimeDate;
    }

    public boolean isHasNewWord() {
        return hasNewWord;
    }

    public void setHasNewWord(boolean hasNewWord) {
        this.hasNewWord = hasNewWord;
    }

    public boolean isHasTargetTitle() {
        return hasTargetTitle;
    }

    public void setHasTargetTitle(boolean hasTargetTitle) {
        this.hasTargetTitle = hasTargetTitle;
    }

    public boolean isHasTargetDayTime() {
        return hasTargetDayTime;
    }

    public void setHasTargetDayTime(boolean hasTargetDayTime) {
        this.hasTargetDayTime = hasTargetDayTime;
    }

    public boolean isHasCheerup() {
        return hasCheerup;
    }

    public void setHasCheerup(boolean hasCheerup) {
        this.hasCheerup = hasCheerup;
    }

    public boolean isHasMession() {
        return hasMession;
    }

    public void setHasMession(boolean hasMession) {
        this.hasMession = hasMession;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeSpy() {
        return themeSpy;
    }

    public void setThemeSpy(String themeSpy) {
        this.themeSpy = themeSpy;
    }

    /**
     * Returns the stored list itself, not a copy; it is null if null was passed in.
     */
    public ArrayList<ThemeWidgetConfig> getWidgetConfigs() {
        return widgetConfigs;
    }

    public void setWidgetConfigs(ArrayList<ThemeWidgetConfig> widgetConfigs) {
        this.widgetConfigs = widgetConfigs;
    }
}
