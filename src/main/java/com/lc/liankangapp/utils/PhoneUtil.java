/*
 * Reads every phone entry from the device contacts provider through the given Context's
 * ContentResolver and returns the entries as a list of PhoneDto name and number pairs. Only the
 * number and display-name columns are requested, and each cursor row becomes one PhoneDto, so a
 * contact with several numbers gives several entries.
 */
package com.lc.liankangapp.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {
    public static final String NUM = ContactsContract.CommonDataKinds.Phone.NUMBER;
    public static final String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    private Context context;
    public PhoneUtil(Context context) {
        this.context = context;
    }
    public List<PhoneDto> getPhone() {
        List<PhoneDto> list = new ArrayList<PhoneDto>();
        ContentResolver resolver = context.getContentResolver();
        // No selection or sort order is passed, so rows come back in the provider's default order;
        // the query needs the READ_CONTACTS permission.
        Cursor cursor = resolver.query(phoneUri, new String[]{NUM, NAME}, null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(NAME));
            String num = cursor.getString(cursor.getColumnIndex(NUM));
            list.add(new PhoneDto(name, num));
        }
        cursor.close();
        return list;
    }

}
