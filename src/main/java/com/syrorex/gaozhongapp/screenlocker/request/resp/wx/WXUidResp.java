/*
 * Gson model for a user profile reply. Profile keys such as nickname, headimgurl, city, province,
 * country, sex and unionid land in their fields, while an error body fills only errcode and errmsg
 * and leaves the rest null. Numbers use boxed Long, so an absent key reads as null rather than 0.
 */
package com.syrorex.gaozhongapp.screenlocker.request.resp.wx;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WXUidResp {

    @SerializedName("city")
    private String       mCity;
    @SerializedName("country")
    private String       mCountry;
    /**
     * Null whenever the body has no errcode key, so a null check must come before any comparison.
     */
    @SerializedName("errcode")
    private Long         mErrcode;
    @SerializedName("errmsg")
    private String       mErrmsg;
    @SerializedName("headimgurl")
    private String       mHeadimgurl;
    @SerializedName("nickname")
    private String       mNickname;
    @SerializedName("openid")
    private String       mOpenid;
    /**
     * Gson builds a List<String> from a JSON array; this is null when the key is absent and empty
     * for an empty array.
     */
    @SerializedName("privilege")
    private List<String> mPrivilege;
    @SerializedName("province")
    private String       mProvince;
    /**
     * Whole number as sent, with no mapping to a label here; unboxing a null throws.
     */
    @SerializedName("sex")
    private Long         mSex;
    /**
     * Like every String field, this is null if the key is missing.
     */
    @SerializedName("unionid")
    private String       mUnionid;

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public Long getErrcode() {
        return mErrcode;
    }

    public void setErrcode(Long errcode) {
        mErrcode = errcode;
    }

    public String getErrmsg() {
        return mErrmsg;
    }

    public void setErrmsg(String errmsg) {
        mErrmsg = errmsg;
    }

    public String getHeadimgurl() {
        return mHeadimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        mHeadimgurl = headimgurl;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getOpenid() {
        return mOpenid;
    }

    public void setOpenid(String openid) {
        mOpenid = openid;
    }

    public List<String> getPrivilege() {
        return mPrivilege;
    }

    public void setPrivilege(List<String> privilege) {
        mPrivilege = privilege;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public Long getSex() {
        return mSex;
    }

    public void setSex(Long sex) {
        mSex = sex;
    }

    public String getUnionid() {
        return mUnionid;
    }

    public void setUnionid(String unionid) {
        mUnionid = unionid;
    }

}
