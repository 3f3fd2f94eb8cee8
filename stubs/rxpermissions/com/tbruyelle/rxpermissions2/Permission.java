/*
 * Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2, 0.9.x API).
 * Only the members the app calls.
 */
package com.tbruyelle.rxpermissions2;

/**
 * The answer for one permission, or for several combined (names joined with ", ").
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** Denied, and the system would still show the request again (no "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
