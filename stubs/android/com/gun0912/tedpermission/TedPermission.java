// Stand-in for TedPermission 2.x's entry point (com.gun0912.tedpermission 2.x is not served):
// hands on to the served io.github.ParkSangGwon:tedpermission 3.3.0, whose PermissionBuilder
// asks for the permissions through its TedPermissionActivity.
package com.gun0912.tedpermission;

import android.content.Context;

/**
 * Context is ignored here, unlike TedPermission 2.x.
 */
public class TedPermission extends PermissionBuilder<TedPermission> {

    public static TedPermission with(Context context) {
        return new TedPermission();
    }

    public void check() {
        checkPermissions();
    }
}
