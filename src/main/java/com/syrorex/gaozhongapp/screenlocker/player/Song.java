package com.syrorex.gaozhongapp.screenlocker.player;

/**
 * A piece of music of the study session: its name and where it streams from.
 */
public class Song {

    private final String name;
    private final String url;

    public Song(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
