/*
 * Defines a chainable collector in which each call adds one kind of report detail and returns a
 * collector with the same type parameters. Request is the type withRequest accepts; Response
 * appears only in return types.
 */
package com.sollalix.zhuishushenqi.db.report.pipeline.collector;

import com.sollalix.zhuishushenqi.model.BookInfo;

public abstract interface ReportCollector<Request, Response>
{
	public abstract ReportCollector<Request, Response> withBook(BookInfo bookInfo);

	public abstract ReportCollector<Request, Response> withRequest(Request request);

	public abstract ReportCollector<Request, Response> withEventId(String eventId);

	public abstract ReportCollector<Request, Response> withTag(String tag);

	public abstract ReportCollector<Request, Response> withReferer(String referer);
}
