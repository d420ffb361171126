/*
 * Collects report tags into one space-separated string that starts empty and grows only through
 * append.
 */
package com.sollalix.zhuishushenqi.db.report;

import android.text.TextUtils;

public final class ReportBuffer
{
    private String buffer;
    
    public ReportBuffer()
    {
        this.buffer = "";
    }
    
    public final void setStatusCode(final String statusCode)
    {
        if (!TextUtils.isEmpty(statusCode)) {
        	
        }
    }
    
    public final void setUrl(final String url)
    {
        if (!TextUtils.isEmpty(url)) {
        	
        }
    }
    
    public final void setReferer(final String referer)
    {
        if (!TextUtils.isEmpty(referer)) {
        	
        }
    }
    
    public final void setEventId(final String eventId)
    {
        if (!TextUtils.isEmpty(eventId)) {
        	
        }
    }
    
    public final void setBody(final String body)
    {
        if (!TextUtils.isEmpty(body)) {
        	
        }
    }
    
    /**
     * Null or empty input leaves the buffer unchanged. The first value is stored as is and each
     * later one is joined with a single space, so appending a, then an empty string, then b gives
     * "a b".
     */
    public final void append(final String s)
    {
        if (!TextUtils.isEmpty(s))
        {
            String s2;
            if (TextUtils.isEmpty(this.buffer))
            {
                s2 = s;
                if (TextUtils.isEmpty(s)) {
                    s2 = "-1";
                }
            }
            else
            {
                s2 = this.buffer + " " + s;
            }
            this.buffer = s2;
        }
    }
}
