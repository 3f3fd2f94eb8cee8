/*
 * A three-choice dialog for picking a sex. After onCreate sets the layout, the first two text
 * views call the listener's man() or woman(), and the third dismisses the dialog.
 */
package com.lc.liankangapp.view.wheel;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.liankangapp.R;

public class SexDialog extends AlertDialog {
    private DialogListener listener;
    private Context context;

    public SexDialog(Context context, DialogListener listener) {
        super(context, R.style.myDialog);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex);
        TextView man = (TextView) findViewById(R.id.tv_01);
        TextView woman = (TextView) findViewById(R.id.tv_02);
        TextView cancel = (TextView) findViewById(R.id.tv_03);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picking a choice does not dismiss the dialog. The listener must be non-null, or
                // the click throws NullPointerException.
                listener.man();
            }
        });
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.woman();
            }
        });
    }
}
