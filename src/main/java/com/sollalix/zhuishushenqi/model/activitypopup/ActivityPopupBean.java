/*
 * Models a response listing activity pop-ups. ActivityPopupBean carries an ok flag and a list of
 * ActivityDocBean entries; each entry describes one pop-up by id, name, description, cover,
 * target, auth requirement, type, and start and end times kept as strings. Both classes offer
 * plain accessors and a toString that nests the entries' text. ActivityDocBean.createTestDoc
 * builds a fixed sample entry.
 */
package com.sollalix.zhuishushenqi.model.activitypopup;

import java.util.List;

public class ActivityPopupBean {

    /**
     * ok is false and results is null until they are set.
     */
    private boolean ok;
    private List<ActivityDocBean> results;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public List<ActivityDocBean> getResults() {
        return results;
    }

    public void setResults(List<ActivityDocBean> results) {
        this.results = results;
    }

    /**
     * Builds a brace-delimited summary. results is rendered by List.toString, which calls each
     * ActivityDocBean.toString, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "{ok:"+ok+", results:"+ results +"}";
    }

    public static class ActivityDocBean {

        /**
         * The leading underscore is part of the field name, and get_id and set_id are its
         * accessors.
         */
        private String _id;
        private String name;
        private String description;
        private String cover;
        private String floatLayerPage;
        /**
         * requireAuth and actType are ints and stay 0 when never set.
         */
        private int requireAuth;
        private String targetType;
        private String target;
        private String redirectTitle;
        private int actType;
        private String endTime;
        private String startTime;

        public String get_id() {
            return _id;
        }
        public void set_id(String id) {
            _id = id;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public String getDescription() {
            return description;
        }
        public void setDescription(String description) {
            this.description = description;
        }
        public String getCover() {
            return cover;
        }
        public void setCover(String cover) {
            this.cover = cover;
        }
        public String getFloatLayerPage() {
            return floatLayerPage;
        }
        public void setFloatLayerPage(String floatLayerPage) {
            this.floatLayerPage = floatLayerPage;
        }
        public int getRequireAuth() {
            return requireAuth;
        }
        public void setRequireAuth(int requireAuth) {
            this.requireAuth = requireAuth;
        }
        public String getTargetType() {
            return targetType;
        }
        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }
        public String getTarget() {
            return target;
        }
        public void setTarget(String target) {
            this.target = target;
        }
        public String getRedirectTitle() {
            return redirectTitle;
        }
        public void setRedirectTitle(String redirectTitle) {
            this.redirectTitle = redirectTitle;
        }
        public int getActType() {
            return actType;
        }
        public void setActType(int actType) {
            this.actType = actType;
        }
        public String getEndTime() {
            return endTime;
        }
        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
        public String getStartTime() {
            return startTime;
        }
        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * String fields are wrapped in single quotes and ints are printed bare. A null String
         * prints as 'null', which looks the same as the literal text null.
         */
        @Override
        public String toString() {
            return "{_id:'"+_id+"', name:'"+name+"', description:'"+description+"', cover:'"+cover
                    +"', floatLayerPage:'"+floatLayerPage+"', redirectTitle:'"+redirectTitle+"', requireAuth:"+requireAuth
                    +", target:'"+target+"', targetType:'"+targetType+"', actType:"+actType+", endTime:'"+endTime+"', startTime:'"+startTime+"'}";
        }

        /**
         * Returns a new entry filled with fixed sample values, including start and end times as
         * ISO-8601 strings. actType is not set and stays 0. Each call creates a separate object,
         * so changing one result does not affect later calls.
         */
        public static ActivityDocBean createTestDoc(){
            ActivityDocBean bean = new ActivityDocBean();
            bean.set_id("test122");
            bean.setName("弹层测试");
            bean.setCover("/market-activity/149907165076961");
            bean.setFloatLayerPage("bookList");
            bean.setTargetType("c-forum");
            bean.setTarget("dongtai");
            bean.setDescription("VVVVV");
            bean.setRedirectTitle("弹层标题");
            bean.setRequireAuth(1);
            bean.setStartTime("2018-06-08T20:47:20.000Z");
            bean.setEndTime("2018-09-08T20:47:20.000Z");
            return bean;
        }

    }
}
