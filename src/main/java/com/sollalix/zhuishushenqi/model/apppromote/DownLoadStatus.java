/*
 * Serializable status of a download task: current phase, finish time limit, remaining amount, and
 * overdue, finished and reward-taken flags. Only remaining and overdue have setters, so code can
 * update those locally while the rest stay as read.
 */
package com.sollalix.zhuishushenqi.model.apppromote;

import java.io.Serializable;

public class DownLoadStatus implements Serializable {
    private String currentPhase;
    /**
     * Boxed Long, so it can be null, and unboxing a null into a long throws NullPointerException.
     */
    private Long finishTimeLimit;
    private long remaining;
    private boolean overdue;
    private boolean hasFinish;
    private boolean hasGetReward;

    public String getCurrentPhase() {
        return this.currentPhase;
    }

    public Long getFinishTimeLimit() {
        return this.finishTimeLimit;
    }

    public long getRemaining() {
        return this.remaining;
    }

    public void setRemaining(long remaining) {
        this.remaining = remaining;
    }

    public boolean isOverdue() {
        return this.overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public boolean isHasFinish() {
        return this.hasFinish;
    }

    public boolean isHasGetReward() {
        return this.hasGetReward;
    }
}
