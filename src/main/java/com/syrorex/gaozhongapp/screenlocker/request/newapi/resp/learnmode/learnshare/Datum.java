/*
 * One row of the learn-share reply, parsed by Gson. It holds the user's name and avatar, a second
 * "randomavatar" image field, the learn session's name, and length and count values. All eight
 * fields are strings filled from the JSON keys named in their annotations, with no conversion or
 * check, so any arithmetic on the length, today, week or people values needs the caller to parse
 * them first. A key missing from the JSON leaves its field null.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.learnshare;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("learnLength")
    private String mLearnLength;
    @SerializedName("learnName")
    private String mLearnName;
    /**
     * The JSON key is "learnpeo", and its value is kept as text.
     */
    @SerializedName("learnpeo")
    private String mLearnpeo;
    /**
     * Length values "lentoday" and "lenweek" are strings, so parse them before comparing, because
     * as text "9" sorts after "10".
     */
    @SerializedName("lentoday")
    private String mLentoday;
    @SerializedName("lenweek")
    private String mLenweek;
    /**
     * A separate JSON key from "avatar" with its own setter, so either field can be set without
     * the other.
     */
    @SerializedName("randomavatar")
    private String mRandomavatar;
    @SerializedName("userName")
    private String mUserName;

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public String getLearnLength() {
        return mLearnLength;
    }

    public void setLearnLength(String learnLength) {
        mLearnLength = learnLength;
    }

    public String getLearnName() {
        return mLearnName;
    }

    public void setLearnName(String learnName) {
        mLearnName = learnName;
    }

    public String getLearnpeo() {
        return mLearnpeo;
    }

    public void setLearnpeo(String learnpeo) {
        mLearnpeo = learnpeo;
    }

    public String getLentoday() {
        return mLentoday;
    }

    public void setLentoday(String lentoday) {
        mLentoday = lentoday;
    }

    public String getLenweek() {
        return mLenweek;
    }

    public void setLenweek(String lenweek) {
        mLenweek = lenweek;
    }

    public String getRandomavatar() {
        return mRandomavatar;
    }

    public void setRandomavatar(String randomavatar) {
        mRandomavatar = randomavatar;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

}
