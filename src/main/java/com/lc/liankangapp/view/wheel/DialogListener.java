package com.lc.liankangapp.view.wheel;

/**
 * Results of the profile dialogs. AddressDialog calls RefreshUi with the joined address and its
 * province, city and area; SexDialog calls man or woman. A caller overrides only the ones its
 * dialog calls.
 */
public interface DialogListener {

    default void RefreshUi(String address, String province, String city, String area) {
    }

    default void man() {
    }

    default void woman() {
    }
}
