/*
 * A non-cancelable dialog that shows an agreement page in a WebView and reports the user's choice
 * through OnConfirmListener. Back presses and outside touches are turned off in the constructor,
 * so the buttons are the only way to respond. The right button calls confirm and then dismisses,
 * while the left button only calls cancel and leaves closing the dialog to the listener.
 */
package com.lc.liankangapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.constant.ConstantHttp;

public class AgreementDialog extends Dialog {

    private Context mContext;
    private OnConfirmListener mListener;

    public interface OnConfirmListener {
        void cancel ();

        void confirm ();
    }

    public AgreementDialog(Context context) {
        super(context, R.style.BugDialog);
        this.mContext = context;

        setCancelable( false );
        setCanceledOnTouchOutside( false );
    }

    /**
     * Returns this so calls can be chained, as in new AgreementDialog(ctx).setListener(l).show().
     */
    public AgreementDialog setListener ( OnConfirmListener listener ) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Wrap-content width and match-parent height for the inflated root, passed with
        // setContentView because the layout is inflated without a parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT );
        View view = LayoutInflater.from( mContext ).inflate( R.layout.dialog_agreement, null );
        setContentView( view, params );
        initView( view );

        WebView webview = findViewById( R.id.wv_context );
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to an external browser.
        webview.setWebViewClient( new WebViewClient() );
        WebSettings settings = webview.getSettings();
        if (null != settings) {
            settings.setJavaScriptEnabled( true );
            settings.setDomStorageEnabled( true );
            // LOAD_NO_CACHE makes the page load from the network each time instead of from the
            // HTTP cache.
            settings.setCacheMode( WebSettings.LOAD_NO_CACHE );
            settings.setDomStorageEnabled( true );
            settings.setDatabaseEnabled( true );
            settings.setAppCacheEnabled( true );
            settings.setAllowContentAccess( true );
            settings.setSupportZoom( false );
        }
        // The page URL is ConstantHttp.HTTP_SHARE_URL followed by a relative page path.
        webview.loadUrl( ConstantHttp.HTTP_SHARE_URL + "lk/ysty.html" );
    }

    private void initView ( View view ) {
        TextView rightTxt = view.findViewById(R.id.dialog_right_txt);
        TextView leftTxt = view.findViewById(R.id.dialog_left_txt);

        leftTxt.setOnClickListener(v -> {
            if (mListener != null) mListener.cancel();
        });

        rightTxt.setOnClickListener(v -> {
            if (mListener != null) mListener.confirm();
            if (isShowing()) dismiss();
        });
    }
}
