/*
 * Provides one shared ReportSinkApi, created on first use with double-checked locking.
 */
package com.sollalix.zhuishushenqi.db.report.pipeline.sink;

public class ReportSink implements ReportSinkApi
{
    private static volatile ReportSinkApi instance;
    
    public static ReportSinkApi getInstance()
    {
        // The volatile field lets this unlocked check see a fully built instance. The second check
        // inside the lock stops two threads from both creating one.
        if (ReportSink.instance == null) {
            synchronized (ReportSink.class)
            {
                if (ReportSink.instance == null) {
                    ReportSink.instance = new ReportSink();
                }
            }
        }
        
        return ReportSink.instance;
    }
}
