// Stand-in for TedPermission 2.x's TedPermissionBase (not served): hands on to the served
// tedpermission 3.3.0's TedPermissionUtil.
package com.gun0912.tedpermission;

import android.content.Context;

public class TedPermissionBase {

    /**
     * Context is ignored, unlike TedPermission 2.x, which checks the permissions against it.
     */
    public static boolean isGranted(Context context, String... permissions) {
        return TedPermissionUtil.isGranted(permissions);
    }
}
