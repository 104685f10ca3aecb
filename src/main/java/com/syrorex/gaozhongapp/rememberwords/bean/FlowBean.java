package com.syrorex.gaozhongapp.rememberwords.bean;

/**
 * One phonetic chip of a word's entry (FlowAdapter): its label, audio URL, whether the audio may
 * be played ("true") and whether the word is a phrase.
 */
public class FlowBean {

    private String name;
    private String url;
    private String showVoice;
    private boolean isphrase;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShowVoice() {
        return showVoice;
    }

    public void setShowVoice(String showVoice) {
        this.showVoice = showVoice;
    }

    public boolean isIsphrase() {
        return isphrase;
    }

    public void setIsphrase(boolean isphrase) {
        this.isphrase = isphrase;
    }
}
