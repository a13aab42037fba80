// Stand-in for the TwinklingRefreshLayout library (not served by any registry): the listener
// that TwinklingRefreshLayout calls when the user pulls to refresh or reaches the end of the list.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** Pulled down past the header height, or startRefresh() was called. */
    public abstract void onRefresh(TwinklingRefreshLayout refreshLayout);

    /** Pulled up past the footer height at the end of the list, or scrolled to the end. */
    public abstract void onLoadMore(TwinklingRefreshLayout refreshLayout);
}
