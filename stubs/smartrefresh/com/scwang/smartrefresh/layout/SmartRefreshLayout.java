package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): the 1.x class name over
 * the 2.0 kernel (com.scwang.smart.refresh.layout), which does the pulling, the refresh and
 * load-more states, finishRefresh/finishLoadMore, autoRefresh and the enable switches.
 * <p>
 * A 1.x layout always had a header and a footer even when none was set; the 2.0 kernel has none
 * unless a default creator is registered, so this class registers the classic header and footer
 * as defaults when the app has not registered its own. A header or footer set in code or in the
 * layout XML still takes their place.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    static {
        if (sHeaderCreator == null) {
            setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        }
        if (sFooterCreator == null) {
            setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        }
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
