/*
 * Base for dialogs shown at full display width: the one-argument constructor applies the Dialog
 * theme and the AnimBottom window animation, and both constructors let an outside touch dismiss
 * the dialog. onCreate widens the window and then binds ButterKnife views on the subclass.
 */
package com.lc.liankangapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.lc.liankangapp.R;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.Dialog);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Only the caller's theme is used here, and no window animation is set.
     */
    public BaseDialog(Context context, int themeResId) {
        super( context, themeResId );
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams powerLayoutParams = window.getAttributes();
        powerLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        powerLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Replaces the MATCH_PARENT width set two lines above with the display width in pixels.
        powerLayoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes( powerLayoutParams );
        // ButterKnife binds against the dialog's window views, so a subclass should set its
        // content view before super.onCreate runs, or its bound views will not be found.
        ButterKnife.bind(this);
    }
}
