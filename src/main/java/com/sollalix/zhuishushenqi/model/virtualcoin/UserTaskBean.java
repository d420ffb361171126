/*
 * Root response listing DataBean groups. Each group holds a list of TaskBean entries with an
 * action name, a status flag and a time as a long.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

import com.sollalix.zhuishushenqi.model.Root;
import java.util.List;

public class UserTaskBean extends Root {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return this.data;
    }

    public static class DataBean {
        private List<TaskBean> task;

        public List<TaskBean> getTask() {
            return this.task;
        }
    }

    /**
     * Nested in UserTaskBean next to DataBean rather than inside it, and its flag getter is
     * getStatus rather than isStatus.
     */
    public static class TaskBean {
        private String action;
        private boolean status;
        private long time;

        public String getAction() {
            return this.action;
        }

        public boolean getStatus() {
            return this.status;
        }

        public long getTime() {
            return this.time;
        }
    }
}
