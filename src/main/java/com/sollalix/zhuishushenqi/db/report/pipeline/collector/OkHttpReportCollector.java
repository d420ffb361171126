/*
 * Gathers OkHttp request and response details, tags, referer and event id into a private
 * ReportBuffer. It implements the raw ReportCollector type, so withRequest receives an Object.
 * Request details enter through withRequest and response details through the public
 * recordResponse, which is outside the interface. Every method returns this for chaining.
 */
package com.sollalix.zhuishushenqi.db.report.pipeline.collector;

import com.sollalix.zhuishushenqi.db.report.ReportBuffer;
import com.sollalix.zhuishushenqi.db.report.ReportHelper;
import com.sollalix.zhuishushenqi.model.BookInfo;

import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpReportCollector implements ReportCollector
{
    private ReportBuffer buffer;
    private ReportHelper helper;
    
    public OkHttpReportCollector()
    {
        this.helper = new ReportHelper();
        this.buffer = new ReportBuffer();
    }
    
    /**
     * A request without a body, such as a GET, makes body() return null. The exception this causes
     * is caught, so the URL is still recorded afterwards.
     */
    private ReportCollector recordRequest(final Request request)
    {
        try
        {
            this.buffer.setBody(request.body().toString());
        }
        catch (Exception ex)
        {
        }
        this.buffer.setUrl(request.url().toString());
        return this;
    }
    
    public final ReportCollector recordResponse(final Response response)
    {
        this.buffer.setStatusCode(String.valueOf(response.code()));
        // The response message is appended as a tag, so it joins the same space-separated text as
        // withTag values; an empty message adds nothing.
        this.buffer.append(response.message());
        return this;
    }
    
    @Override
    public final ReportCollector withTag(final String s)
    {
        this.buffer.append(s);
        return this;
    }
    
    @Override
    public final ReportCollector withReferer(final String referer)
    {
        this.buffer.setReferer(referer);
        return this;
    }
    
    @Override
    public final ReportCollector withBook(final BookInfo bookInfo)
    {
        if (bookInfo != null)
        {
            // Values are read but not recorded.
            bookInfo.getId();
            bookInfo.getTitle();
        }
        return this;
    }
    
    /**
     * Anything other than a Request throws ClassCastException here.
     */
    @Override
    public final ReportCollector withRequest(final Object o)
    {
        return this.recordRequest((Request)o);
    }
    
    @Override
    public final ReportCollector withEventId(final String eventId)
    {
        this.buffer.setEventId(eventId);
        return this;
    }
}
