/*
 * Response holding male and female rank lists. Each list can be split by the collapse flag into a
 * main list of entries that are not collapsed and a sub list of entries that are.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.ArrayList;
import java.util.List;

public class BookRankRoot extends Root {
    private List<BookRankSummary> male;
    private List<BookRankSummary> female;

    public List<BookRankSummary> getMainMaleList() {
        return select(this.male, false);
    }

    public List<BookRankSummary> getSubMaleList() {
        return select(this.male, true);
    }

    public List<BookRankSummary> getMainFemaleList() {
        return select(this.female, false);
    }

    public List<BookRankSummary> getSubFemaleList() {
        return select(this.female, true);
    }

    /**
     * Builds a new list on every call, keeping input order and taking the ranks whose isCollapse
     * equals collapse. Main and sub together hold each entry once; for example, [A false, B true,
     * C false] gives main [A, C] and sub [B]. ranks must be non-null, or the loop throws
     * NullPointerException.
     */
    private static List<BookRankSummary> select(List<BookRankSummary> ranks, boolean collapse) {
        List<BookRankSummary> list = new ArrayList<>();
        for (BookRankSummary rank : ranks) {
            if (rank.isCollapse() == collapse) {
                list.add(rank);
            }
        }
        return list;
    }

    /**
     * The raw, unfiltered lists, in which collapsed and non-collapsed entries are mixed.
     */
    public List<BookRankSummary> getMale() {
        return this.male;
    }

    public List<BookRankSummary> getFemale() {
        return this.female;
    }
}
