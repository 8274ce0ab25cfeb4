/*
 * Builds the PackageManager flags object that asks for a package's requested permissions.
 */
package compat;

import android.content.pm.PackageManager;

public class PackageFlags {
    public static PackageManager.PackageInfoFlags getPermissionsFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS);
    }
}
