/*
 * Uses reflection to set the private mShiftingMode flag of a BottomNavigationView's menu view to
 * false, so the items do not use shifting mode. The menu view is taken as the navigation view's
 * first child. If the field does not exist under that name in the material library in use, the
 * exception is printed and the view is left unchanged.
 */
package com.lc.liankangapp.view;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavigationViewHelper {

    public static void disableShiftMode ( BottomNavigationView navigationView ) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt( 0 );
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField( "mShiftingMode" );
            shiftingMode.setAccessible( true );
            shiftingMode.setBoolean( menuView, false );
            // Accessibility is turned back off once the value is written.
            shiftingMode.setAccessible( false );
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt( i );

            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
