/*
 * Root subtype with an error string and a nested CodeInfo holding one info string; either part may
 * be null.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ConvertTicketDate extends Root {
    private String err;
    private CodeInfo codeInfo;

    public String getErr() {
        return this.err;
    }

    public CodeInfo getCodeInfo() {
        return this.codeInfo;
    }

    public static class CodeInfo implements Serializable {
        private String info;

        public String getInfo() {
            return this.info;
        }
    }
}
