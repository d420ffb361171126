/*
 * Root status plus a list of TocSummary sources, null until filled.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class TocSourceRoot extends Root {
    private List<TocSummary> sources;

    public List<TocSummary> getSources() {
        return this.sources;
    }
}
