/*
 * Resolves a route path to an activity class by loading the generated route group named in the
 * path's second segment into a shared map. It then starts that activity with the extras of an
 * optional MyBundle. Build one with newInstance, optionally call withBundle, then call a
 * navigation method; both navigation methods go through intent, which logs and returns null for an
 * unmatched path.
 */
package com.syrorex.gaozhongapp.screenlocker.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.socks.library.KLog;
import com.syrorex.gaozhongapp.screenlocker.router.config.MyBundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Opens the activity of a route path ("/group/..."), found in the route group that ARouter's
 * compiler generated (com.alibaba.android.arouter.routes.ARouter$$Group$$group), with the
 * bundle's extras. ARouter's own start-up scans dex files for those groups; this reads them
 * directly. A path with no route opens nothing.
 */
public class MyRouter {

    /**
     * Shared by all instances and filled one group at a time; it is read and written only inside
     * the synchronized find.
     */
    private static final Map<String, RouteMeta> ROUTES = new HashMap<>();
    /**
     * Holds the groups already tried, including those whose class failed to load, so a missing
     * group is neither retried nor logged twice.
     */
    private static final Set<String> LOADED_GROUPS = new HashSet<>();

    private final String path;
    private MyBundle bundle;

    private MyRouter(String path) {
        this.path = path;
    }

    public static MyRouter newInstance(String path) {
        return new MyRouter(path);
    }

    public MyRouter withBundle(MyBundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public void navigation(Context context) {
        Intent intent = intent(context);
        if (intent == null) {
            return;
        }
        // Starting an activity from a non-activity context, such as a service or the application,
        // requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void navigation(Activity activity, int requestCode) {
        Intent intent = intent(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private Intent intent(Context context) {
        RouteMeta meta = find(path);
        if (meta == null) {
            KLog.e("MyRouter", "There's no route matched: " + path);
            return null;
        }
        Intent intent = new Intent(context, meta.getDestination());
        if (bundle != null) {
            intent.putExtras(bundle.build());
        }
        return intent;
    }

    private static synchronized RouteMeta find(String path) {
        // For "/main/home", split gives "", "main" and "home", so the group is "main". A null
        // path, or one with fewer than three pieces such as "main/home" or "/main", has no route.
        String[] parts = path == null ? new String[0] : path.split("/");
        if (parts.length < 3) {
            return null;
        }
        String group = parts[1];
        // add returns true only the first time a group is seen, so each group class is loaded at
        // most once per process.
        if (LOADED_GROUPS.add(group)) {
            try {
                IRouteGroup routeGroup = (IRouteGroup) Class
                        .forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group)
                        .newInstance();
                routeGroup.loadInto(ROUTES);
            } catch (ReflectiveOperationException e) {
                KLog.e("MyRouter", "no route group " + group);
            }
        }
        // Null when the group did not load or holds no entry for this exact path.
        return ROUTES.get(path);
    }
}
