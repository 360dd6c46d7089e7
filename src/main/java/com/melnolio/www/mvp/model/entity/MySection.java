/*
 * Section entry for a section list: either a header with a title string or an item wrapping one
 * GodTagsBean.
 */
package com.melnolio.www.mvp.model.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<GodTagsBean> {

    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MySection(GodTagsBean goodArticlesLabels) {
        super(goodArticlesLabels);
    }

}
