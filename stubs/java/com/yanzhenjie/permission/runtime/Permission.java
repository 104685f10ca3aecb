package com.yanzhenjie.permission.runtime;

/**
 * Stand-in for AndPermission 2.0's runtime.Permission: the served 2.0.0-rc12 (the last build on the
 * support library; 2.0.0 needs AndroidX) keeps its permission groups in
 * com.yanzhenjie.permission.Permission.Group instead. The groups the app asks for, taken from there.
 */
public final class Permission {

    private Permission() {
    }

    public static final class Group {

        public static final String[] STORAGE = com.yanzhenjie.permission.Permission.Group.STORAGE;

        private Group() {
        }
    }
}
