package com.lc.liankangapp.utils;

import android.Manifest;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Asks for the permissions the app needs to work: storage for downloads and pictures, the camera,
 * and the contacts read by the phone-friend list.
 */
public class PermissionUtil {

    private static final String[] INITIAL_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS
    };

    /**
     * The consumer receives one combined result: granted only when every permission is granted.
     */
    public static void requestInitial(RxPermissions rxPermissions, Consumer<Permission> consumer) {
        rxPermissions.requestEachCombined(INITIAL_PERMISSIONS).subscribe(consumer);
    }
}
