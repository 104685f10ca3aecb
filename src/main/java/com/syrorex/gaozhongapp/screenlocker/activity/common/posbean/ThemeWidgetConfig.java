package com.syrorex.gaozhongapp.screenlocker.activity.common.posbean;

/**
 * Style and place of one lock-screen widget, one entry of RemoteThemeConfig's widgetConfigs. The
 * field names are the JSON keys. Sizes and margins are in dp, textSize in sp, rotationCor in
 * degrees; setWh says whether width and high apply or the widget wraps its content.
 */
public class ThemeWidgetConfig {

    private String widgetName;
    private boolean setWh;
    private String fonts;
    private String textColor;
    private int textSize;
    private String backUrl;
    private int width;
    private int high;
    private int leftMargin;
    private int topMargin;
    private int rotationCor;

    public ThemeWidgetConfig(String widgetName, boolean setWh, String fonts, String textColor, int textSize, String backUrl,
                             int width, int high, int leftMargin, int topMargin, int rotationCor) {
        this.widgetName = widgetName;
        this.setWh = setWh;
        this.fonts = fonts;
        this.textColor = textColor;
        this.textSize = textSize;
        this.backUrl = backUrl;
        this.width = width;
        this.high = high;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rotationCor = rotationCor;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public boolean isSetWh() {
        return setWh;
    }

    public String getFonts() {
        return fonts;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHigh() {
        return high;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getRotationCor() {
        return rotationCor;
    }
}
