package com.syrorex.gaozhongapp.screenlocker.request.req.userinfo;

import com.google.gson.annotations.SerializedName;

public class InsertUserInfoReq {

    @SerializedName("data_key")
    private String mDataKey;
    /**
     * Boxed Long so the value can stay unset. Gson leaves out null fields by default, so an unset
     * value sends no is_lock_screen key at all.
     */
    @SerializedName("is_lock_screen")
    private Long mIsLockScreen;
    @SerializedName("phone_brand")
    private String mPhoneBrand;
    @SerializedName("phone_system")
    private String mPhoneSystem;

    /**
     * @return The dataKey
     */
    public String getDataKey() {
        return mDataKey;
    }

    /**
     * @param dataKey The data_key
     */
    public void setDataKey(String dataKey) {
        this.mDataKey = dataKey;
    }

    /**
     * @return The isLockScreen
     */
    public Long getIsLockScreen() {
        return mIsLockScreen;
    }

    /**
     * @param isLockScreen The is_lock_screen
     */
    public void setIsLockScreen(Long isLockScreen) {
        this.mIsLockScreen = isLockScreen;
    }

    /**
     * @return The phoneBrand
     */
    public String getPhoneBrand() {
        return mPhoneBrand;
    }

    /**
     * @param phoneBrand The phone_brand
     */
    public void setPhoneBrand(String phoneBrand) {
        this.mPhoneBrand = phoneBrand;
    }

    /**
     * @return The phoneSystem
     */
    public String getPhoneSystem() {
        return mPhoneSystem;
    }

    /**
     * @param phoneSystem The phone_system
     */
    public void setPhoneSystem(String phoneSystem) {
        this.mPhoneSystem = phoneSystem;
    }

}
