/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served here): the refresh layout as
   seen by its listener. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout finishRefresh();
}
