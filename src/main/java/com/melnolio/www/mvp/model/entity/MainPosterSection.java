/*
 * Section entry for a BaseRecyclerViewAdapterHelper section list: the first constructor builds a
 * header with a title, and the second wraps one MainPoster.DataBean.SubDataBean as a row.
 */
package com.melnolio.www.mvp.model.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MainPosterSection extends SectionEntity<MainPoster.DataBean.SubDataBean> {

    public MainPosterSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MainPosterSection(MainPoster.DataBean.SubDataBean subDataBean) {
        super(subDataBean);
    }

}
