package com.scwang.smartrefresh.layout.header;

import android.content.Context;

/**
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): the 1.x name of the
 * classic header (arrow, state text and last-update time), which is the 2.0 one.
 */
public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
