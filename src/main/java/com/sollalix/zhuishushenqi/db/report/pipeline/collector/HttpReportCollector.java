/*
 * Feeds details of a finished HttpRequest, plus tags, referer and event id, into a private
 * ReportBuffer through the ReportCollector interface. Every method returns this, so calls chain on
 * one instance in any order. Each instance owns its own buffer and helper, so separate reports
 * need separate collectors.
 */
package com.sollalix.zhuishushenqi.db.report.pipeline.collector;

import com.github.kevinsawicki.http.HttpRequest;
import com.sollalix.zhuishushenqi.db.report.ReportBuffer;
import com.sollalix.zhuishushenqi.db.report.ReportHelper;
import com.sollalix.zhuishushenqi.model.BookInfo;

public final class HttpReportCollector implements ReportCollector<HttpRequest, HttpRequest>
{
    private ReportBuffer buffer;
    private ReportHelper helper;
    
    public HttpReportCollector()
    {
        this.helper = new ReportHelper();
        this.buffer = new ReportBuffer();
    }
    
    @Override
    public final ReportCollector<HttpRequest, HttpRequest> withBook(final BookInfo bookInfo)
    {
        if (bookInfo != null)
        {
            // Values are read but not recorded.
            bookInfo.getTitle();
            bookInfo.getId();
        }
        return this;
    }
    
    @Override
    public final ReportCollector<HttpRequest, HttpRequest> withRequest(final HttpRequest request)
    {
        // Status code and URL are passed before the body, so they reach the buffer even when
        // reading the body fails.
        this.buffer.setStatusCode(String.valueOf(request.code()));
        this.buffer.setUrl(request.url().toString());
        // If body() throws, the exception is dropped and the collector is still returned, so the
        // chain of calls continues.
        try
        {
            this.buffer.setBody(request.body());
            return this;
        }
        catch (Exception ex)
        {
            return this;
        }
    }
    
    @Override
    public final ReportCollector<HttpRequest, HttpRequest> withTag(final String s)
    {
        // Tags accumulate: each non-empty tag is joined to the earlier ones with a space.
        this.buffer.append(s);
        return this;
    }
    
    @Override
    public final ReportCollector<HttpRequest, HttpRequest> withReferer(final String referer)
    {
        this.buffer.setReferer(referer);
        return this;
    }
    
    @Override
    public final ReportCollector<HttpRequest, HttpRequest> withEventId(final String eventId)
    {
        this.buffer.setEventId(eventId);
        return this;
    }
}
