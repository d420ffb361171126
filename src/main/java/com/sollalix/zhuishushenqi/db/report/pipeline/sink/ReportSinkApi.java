/*
 * Declares no methods; ReportSink implements it, and getInstance returns this type.
 */
package com.sollalix.zhuishushenqi.db.report.pipeline.sink;

public abstract interface ReportSinkApi
{
	
}
