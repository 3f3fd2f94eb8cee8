package com.lc.liankangapp.view.recyclerview;

import com.lc.liankangapp.view.GridItemDecoration;

/**
 * Grid spacing under the name the picture-posting screen uses; it spaces cells as
 * GridItemDecoration does.
 */
public class GridSpacingItemDecoration extends GridItemDecoration {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
