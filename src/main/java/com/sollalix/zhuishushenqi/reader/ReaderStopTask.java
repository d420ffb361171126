package com.sollalix.zhuishushenqi.reader;

final class ReaderStopTask
        implements Runnable
{
    private Reader.TocFetchTask listener;

    ReaderStopTask(Reader.TocFetchTask paramTocFetchTask)
    {
        this.listener = paramTocFetchTask;
    }

    public final void run()
    {

        // Reports the failed TOC fetch first, then records the reader's readMode and tocId through
        // c.appendLog.
        this.listener.onTocFailed();
        String str1 = "当Toc等=null书源id" + ".txt";
        String str2 = "mMode=" + this.listener.reader.readMode + ";mTocId=" + this.listener.reader.tocId;
        com.arcsoft.hpay100.b.c.appendLog(str1, str2);
    }
}
