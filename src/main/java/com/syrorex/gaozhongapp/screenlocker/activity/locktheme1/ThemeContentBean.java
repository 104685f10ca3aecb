package com.syrorex.gaozhongapp.screenlocker.activity.locktheme1;

/**
 * What an old theme's editor (1, 2, 3, 5) saves for its lock screen, in the app cache under
 * "theme_content_configold{N}": the target title, its date ("yyyy-MM-dd HH:mm:ss"), the chosen
 * background URL and that background's page in the editor.
 */
public class ThemeContentBean {
    private String title;
    private String dateStart;
    private String url;
    private String pos;

    public ThemeContentBean(String title, String dateStart, String url, String pos) {
        this.title = title;
        this.dateStart = dateStart;
        this.url = url;
        this.pos = pos;
    }

    public String getTitle() {
        return title;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getUrl() {
        return url;
    }

    public String getPos() {
        return pos;
    }
}
