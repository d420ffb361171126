/*
 * Builds the payload for reporting reading activity. initPostParam packs one read event's device,
 * user, book, chapter and currency values into a MultiReadingBean. A list of such beans goes to
 * initUserReadActionParam, which wraps it in a UserReadAction and serializes it to JSON. With
 * Gson's default naming, the snake_case field names are used as keys as written: the outer object
 * holds one multi_reading array, and each element has keys such as product_line and chapter_id.
 * Renaming a field therefore changes the output format.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.List;

@NBSInstrumented
public class UserReadAction implements Serializable {


    /**
     * The only payload field, and its name is the key of the event array. It stays null after the
     * no-argument constructor until it is set.
     */
    private List<MultiReadingBean> multi_reading ;


    public UserReadAction() {
    }


    public List<MultiReadingBean> getMulti_reading() {
        return multi_reading;
    }

    public void setMulti_reading(List<MultiReadingBean> multi_reading) {
        this.multi_reading = multi_reading;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list also
     * appear in this object and in its serialized form.
     */
    public UserReadAction(List<MultiReadingBean> multi_reading) {
        this.multi_reading = multi_reading;
    }

    /**
     * Takes the same 24 values as the MultiReadingBean constructor, in the same order, and
     * forwards them unchanged; the startTime argument is stored as log_time. Many parameters share
     * the type String or int, so swapped arguments still compile, and callers must keep the order.
     */
    public static MultiReadingBean initPostParam(int productLine, String appMarket, String clientVersion, String clientIp,
                                                 String userId, String userName, String deviceImei, String deviceMac,
                                                 String platform, String bookId, String bookName, String chapterId, String chapterName,
                                                 int vCurrency1, int vCurrency2, int vCurrency3, int isFree, String startTime, int dataSource,
                                                 String phoneModel, String phoneResolution, String osVersion, int customParam1, int customParam2){
        MultiReadingBean multiReadingBean = new MultiReadingBean(productLine, appMarket, clientVersion, clientIp, userId, userName,
                deviceImei, deviceMac, platform, bookId, bookName, chapterId, chapterName, vCurrency1, vCurrency2, vCurrency3, isFree,
                startTime, dataSource, phoneModel, phoneResolution, osVersion, customParam1, customParam2);

        return multiReadingBean ;
    }

    /**
     * Wraps the list in a new UserReadAction and serializes it through the instrumented path. One
     * bean in the list gives output shaped like {"multi_reading":[{"product_line":...}]}. Under
     * Gson defaults, a null list drops the key instead of writing null.
     */
    public static String initUserReadActionParam(List<MultiReadingBean> multiReadingBeen){
        Gson gson = new Gson();
        UserReadAction userReadAction = new UserReadAction(multiReadingBeen);
        return gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, userReadAction) : gson.toJson(userReadAction);
    }


    /**
     * One reading event as a flat record. The full constructor sets every field at once; the
     * no-argument constructor plus setters lets callers fill it in step by step.
     */
    public static class MultiReadingBean implements Serializable{

        /**
         * The int fields are primitives, so an unset one is written as 0 rather than left out,
         * unlike a null String.
         */
        private int product_line;
        private String app_market;
        private String client_version;
        private String user_id;
        private String user_name;
        private String device_imei;
        private String device_mac;
        private String platform;
        private String book_id;
        private String book_name;
        private String chapter_id;
        private String chapter_name;
        private int v_currency1;
        private int v_currency2;
        private int v_currency3;
        /**
         * Filled from the startTime argument of initPostParam. It is kept as a String, so its
         * format is whatever the caller passes.
         */
        private String log_time;
        private int data_source;
        /**
         * Declared after data_source but passed fourth to the constructor. Declaration order and
         * parameter order differ, so match arguments to the constructor signature, not to this
         * field list.
         */
        private String client_ip;

        /**
         * An int rather than a boolean, so the caller's numeric value is carried through
         * unchanged.
         */
        private int is_free;

        private String phone_model ;
        private String phone_resolution ;
        private String os_version ;
        private int custom_param1 ;
        private int custom_param2 ;

        /**
         * Copies each argument into the field of the same name without validation, so nulls and
         * any int values are kept as given.
         */
        public MultiReadingBean(int product_line, String app_market, String client_version, String client_ip, String user_id, String user_name,
                                String device_imei, String device_mac,String platform, String book_id, String book_name, String chapter_id,
                                String chapter_name, int v_currency1, int v_currency2, int v_currency3, int is_free, String log_time,
                                int data_source, String phone_model, String phone_resolution, String os_version, int custom_param1, int custom_param2) {
            this.product_line = product_line;
            this.app_market = app_market;
            this.client_version = client_version;
            this.client_ip = client_ip ;
            this.user_id = user_id;
            this.user_name = user_name;
            this.device_imei = device_imei;
            this.device_mac = device_mac;
            this.platform = platform ;
            this.book_id = book_id;
            this.book_name = book_name ;
            this.chapter_id = chapter_id;
            this.chapter_name = chapter_name;
            this.v_currency1 = v_currency1;
            this.v_currency2 = v_currency2;
            this.v_currency3 = v_currency3;
            this.log_time = log_time;
            this.data_source = data_source;
            this.is_free = is_free ;
            this.phone_model = phone_model ;
            this.phone_resolution = phone_resolution ;
            this.os_version = os_version ;
            this.custom_param1 = custom_param1 ;
            this.custom_param2 = custom_param2 ;
        }

        /**
         * Leaves every int at 0 and every String null until a setter is called.
         */
        public MultiReadingBean() {
        }


        /**
         * Each getter and setter below reads or writes exactly one field with no checks.
         */
        public String getPhone_model() {
            return phone_model;
        }

        public void setPhone_model(String phone_model) {
            this.phone_model = phone_model;
        }

        public String getPhone_resolution() {
            return phone_resolution;
        }

        public void setPhone_resolution(String phone_resolution) {
            this.phone_resolution = phone_resolution;
        }

        public String getOs_version() {
            return os_version;
        }

        public void setOs_version(String os_version) {
            this.os_version = os_version;
        }

        public int getIs_free() {
            return is_free;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public String getClient_ip() {
            return client_ip;
        }

        public void setClient_ip(String client_ip) {
            this.client_ip = client_ip;
        }

        public int getProduct_line() {
            return product_line;
        }

        public void setProduct_line(int product_line) {
            this.product_line = product_line;
        }

        public String getApp_market() {
            return app_market;
        }

        public void setApp_market(String app_market) {
            this.app_market = app_market;
        }

        public String getClient_version() {
            return client_version;
        }

        public void setClient_version(String client_version) {
            this.client_version = client_version;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getDevice_imei() {
            return device_imei;
        }

        public void setDevice_imei(String device_imei) {
            this.device_imei = device_imei;
        }

        public String getDevice_mac() {
            return device_mac;
        }

        public void setDevice_mac(String device_mac) {
            this.device_mac = device_mac;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }

        public String getChapter_name() {
            return chapter_name;
        }

        public void setChapter_name(String chapter_name) {
            this.chapter_name = chapter_name;
        }

        public int getV_currency1() {
            return v_currency1;
        }

        public void setV_currency1(int v_currency1) {
            this.v_currency1 = v_currency1;
        }

        public int getV_currency2() {
            return v_currency2;
        }

        public void setV_currency2(int v_currency2) {
            this.v_currency2 = v_currency2;
        }

        public int getV_currency3() {
            return v_currency3;
        }

        public void setV_currency3(int v_currency3) {
            this.v_currency3 = v_currency3;
        }

        public String getLog_time() {
            return log_time;
        }

        public void setLog_time(String log_time) {
            this.log_time = log_time;
        }

        public int getData_source() {
            return data_source;
        }

        public void setData_source(int data_source) {
            this.data_source = data_source;
        }
    }
}
