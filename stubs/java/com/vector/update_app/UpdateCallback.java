package com.vector.update_app;

/**
 * Stand-in for update_app's UpdateCallback (not served here): the app turns the server's reply
 * into an UpdateAppBean; a newer version shows the update dialog, otherwise noNewApp is called.
 */
public abstract class UpdateCallback {

    protected abstract UpdateAppBean parseJson(String json);

    /** A newer version: shows the update dialog. */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialog(updateApp);
    }

    /** Before the request. */
    public void onBefore() {
    }

    /** After the reply (or the error). */
    public void onAfter() {
    }

    /** No newer version, or the check failed. */
    protected void noNewApp(String error) {
    }
}
