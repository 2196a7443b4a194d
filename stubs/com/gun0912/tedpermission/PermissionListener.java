// Stand-in for TedPermission 2.x's com.gun0912.tedpermission.PermissionListener (TedPermission 2.x is not
// served).
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
