/*
 * A popup with a text field for entering a sheet title, which dims the host Activity window while
 * it is shown and restores it on dismiss. The constructor inflates the layout before configuring
 * the popup, so the root view exists when it becomes the content view. On confirm the popup closes
 * first, then the trimmed text goes to the listener set through setOfferListener, or a toast asks
 * for a title when the text is blank or no listener is set.
 */
package com.lc.liankangapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.liankangapp.R;


public class AddSheetWindow extends PopupWindow {

    private final Window mWindow;
    private View mRootView;
    private OnClickListener mListener;

    public AddSheetWindow ( Activity context, ViewGroup parent ) {
        super( context );
        mWindow = context.getWindow();
        initWindow( context, parent );
        configPopWindow();
    }

    private void initWindow ( Context context, ViewGroup parent ) {
        mRootView = LayoutInflater.from( context ).inflate( R.layout.window_add_sheet, parent, false );
        EditText editText = mRootView.findViewById( R.id.et_sheet_name );
        mRootView.findViewById( R.id.tv_sure ).setOnClickListener( view -> dismiss() );
        TextView tvConfirm = ((TextView) mRootView.findViewById( R.id.tv_sure ));
        // This listener replaces the one set on the same view two lines up, so this handler is the
        // one that runs on a tap.
        tvConfirm.setOnClickListener( view -> {
            dismiss();
            String editSting = editText.getText().toString().trim();
            if (null == mListener || StringUtils.isEmpty( editSting )) {
                ToastUtils.showShort( "请输入标题" );
            } else {
                mListener.confirmBack( editSting );
            }
        } );
    }

    private void configPopWindow () {
        setContentView( mRootView );
        setWidth( ViewGroup.LayoutParams.MATCH_PARENT );
        setHeight( ViewGroup.LayoutParams.WRAP_CONTENT );
        setFocusable( true );
        setOutsideTouchable( true );
        setSoftInputMode( PopupWindow.INPUT_METHOD_NEEDED );
        // This value replaces the one set on the line above, so the mode in effect is
        // ADJUST_RESIZE and the popup is resized to stay above the keyboard.
        setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        this.setAnimationStyle( R.style.share_window_anim );
        // A transparent background drawable is set so outside touches can dismiss the popup
        // without drawing a visible frame.
        setBackgroundDrawable( new ColorDrawable( 0x00000000 ) );
    }

    public void showAtLocation ( View parent, int gravity, int x, int y ) {
        // Returning early while the popup is showing avoids dimming the window again and showing
        // it a second time.
        if (isShowing()) return;
        setBackgroundAlpha( 0.5f );
        super.showAtLocation( parent, gravity, x, y );
    }

    @Override
    public void dismiss () {
        // PopupWindow also routes outside-touch dismissal through dismiss(), so the background
        // alpha is restored on every way of closing.
        setBackgroundAlpha( 1f );
        super.dismiss();
    }

    private void setBackgroundAlpha ( float bgAlpha ) {
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Sets FLAG_DIM_BEHIND and changes the whole Activity window's alpha: 0.5 makes it half
        // transparent behind the popup, and 1 makes it fully opaque again.
        mWindow.setFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND );
        lp.alpha = bgAlpha;
        mWindow.setAttributes( lp );
    }

    public interface OnClickListener {
        void confirmBack ( String editSting );
    }

    public void setOfferListener ( OnClickListener listener ) {
        mListener = listener;
    }
}
