/*
 * Picks the base host URL for requests, rotating through host lists supplied for the CN region and
 * for other regions. The setters turn raw lists into strings by trimming each item, and rotateHost
 * advances a shared index and writes the chosen entry into the public host field, which callers
 * read directly. An empty or unset list falls back to the built-in default host.
 */
package com.sollalix.zhuishushenqi.api.httpdns;

import android.text.TextUtils;

import java.util.ArrayList;

public final class HostSelector {
    private String lastCountry;
    private int index = -1;
    private String country = "CN";
    private String[] cnHosts = null;
    private String[] otherHosts = null;
    public String host = "http://books.example";
    
    private static HostSelector s_instance = new HostSelector();

    public synchronized static HostSelector getInstance() {
        if (s_instance == null) {
            s_instance = new HostSelector();
        }
        return s_instance;
    }

    public synchronized void rotateHost() {
        int cnHostsCount = 0;
        int otherHostsCount = 0;
        if (cnHosts != null) {
            cnHostsCount = cnHosts.length;
        }

        if (otherHosts != null) {
            otherHostsCount = otherHosts.length;
        }

        // 轮换到下一个主机
        index++;

        // 区域变化时从头开始
        if (TextUtils.isEmpty(lastCountry) || !lastCountry.equalsIgnoreCase(country)) {
            index = 0;
            lastCountry = country;
        }

        if (!country.equalsIgnoreCase("CN")) {//非中国区域
            if (otherHostsCount > 0) {
                host = otherHosts[index % otherHostsCount];
            } else {
                host = "http://books.example";
            }
        } else {
            if (cnHostsCount > 0) {
                host = cnHosts[index % cnHostsCount];
            } else {
                host = "http://books.example";
            }
        }
    }
    
    public static boolean isValidHost(String errorGrade, String testHost) {
        // errorGrade must be non-null; a grade starting with "2" or "3" makes the result false.
        return testHost != null && (!errorGrade.startsWith("2") && !errorGrade.startsWith("3"));
    }

    // 去掉每项首尾各一个字符
    private static String[] toStringArray(ArrayList<?> domainIps) {
        String[] domainHosts = null;
        try {

            int dLength = domainIps.size();
            Object[] domainObjects = domainIps.toArray(new Object[dLength]);

            domainHosts = new String[dLength];
            if (dLength > 0) {
                for (int i = 0; i < domainObjects.length; i++) {
                    // Each item's text must be at least two characters, e.g. "xabcx" becomes
                    // "abc"; a shorter item, a null item or a null list throws, and the catch
                    // returns an empty array.
                    int imax = domainObjects[i].toString().length();
                    domainHosts[i] = domainObjects[i].toString().substring(1, imax - 1);
                }
            }
        } catch (Exception e) {
            domainHosts = new String[0];
            e.printStackTrace();
        }
        return domainHosts;
    }

    public void setCnHosts(ArrayList<?> domainIps) {
        this.cnHosts = toStringArray(domainIps);
    }

    public void setOtherHosts(ArrayList<?> domainIps) {
        this.otherHosts = toStringArray(domainIps);
    }
}
