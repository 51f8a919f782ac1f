// Stand-in for BezierCircleHeader of SmartRefreshHeader 1.x (com.scwang.smartrefresh:SmartRefreshHeader),
// which no registry serves: a spinning circle shown above the content while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.widget.ProgressBar;

public class BezierCircleHeader extends ProgressBar {

    public BezierCircleHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
