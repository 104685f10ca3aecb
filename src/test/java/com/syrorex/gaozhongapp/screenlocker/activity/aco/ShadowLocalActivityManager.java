package com.syrorex.gaozhongapp.screenlocker.activity.aco;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host side of LocalActivityManager under Robolectric, which cannot launch embedded activities
 * through ActivityThread: starts each embedded activity with Robolectric's controller and takes it
 * as far as the platform's manager does for a host that has only called dispatchCreate (created
 * and started, not resumed), hands back its window, and destroys them with the host.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

    private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> controller = started.get(id);
        if (controller == null) {
            controller = Robolectric.buildActivity(activityClass(intent), intent).create().start().postCreate(null);
            started.put(id, controller);
        }
        return controller.get().getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> controller = started.get(id);
        return controller == null ? null : controller.get();
    }

    /** Destroys the embedded activities, as the platform's manager does when its host goes. */
    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (ActivityController<? extends Activity> controller : started.values()) {
            controller.stop().destroy();
        }
        started.clear();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
