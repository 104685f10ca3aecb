/*
 * Bus message whose posting makes CooMainActivity show the guide popup; the handler ignores
 * isPopup.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.aco;

public class PopupGuideEvent {
    boolean isPopup;

    public PopupGuideEvent(boolean isPopup) {
        this.isPopup = isPopup;
    }

    public boolean isPopup() {
        return isPopup;
    }

    public void setPopup(boolean popup) {
        isPopup = popup;
    }
}
