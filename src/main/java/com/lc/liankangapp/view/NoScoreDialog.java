/*
 * Shows a centered dialog from the dialog_good_no_score layout that closes on a tap outside it or
 * on its tv_yes view, reporting nothing back to the caller.
 */
package com.lc.liankangapp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.liankangapp.R;

public class NoScoreDialog extends BaseDialog {
    /**
     * The layout is set here in the constructor, so the view exists before onCreate looks up
     * tv_yes.
     */
    public NoScoreDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_good_no_score);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvYes=findViewById(R.id.tv_yes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
