/*
 * Names the permission kinds a PermissionsItem can stand for. NONE marks the empty item.
 */
package app.model;

public enum PermissionType {
    DEVICE_ADMINSTRATOR,
    ACCESIBILITY,
    DRAW_OVERLAY,
    USAGE_STATS,
    NOTIFICATION,
    NONE,
}
