/* Stand-in for ConvenientBanner (com.bigkoo:convenientbanner, not served here): makes the Holder
 * (a com.bigkoo.convenientbanner.holder.Holder) for one banner page. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Object createHolder();
}
