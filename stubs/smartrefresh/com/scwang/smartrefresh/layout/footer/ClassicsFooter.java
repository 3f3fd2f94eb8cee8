package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

/**
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): the 1.x name of the
 * classic footer (arrow and state text), which is the 2.0 one.
 */
public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }
}
