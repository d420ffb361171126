/*
 * Holds one chapter of the open book, with its TOC position, price and load status, and decrypts
 * its content when read once a key is set. create copies the fields from a ChapterLink. getBody
 * decrypts when both the key and the encrypted content exist, and isLoaded requires status 1 and a
 * non-empty body.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.model.Chapter;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.CipherUtil;

/**
 * A chapter as the reader holds it: its place in the TOC and its load status. Status 1 is a
 * loaded chapter; -1 local read failed, -2/-3 unreadable, -4 no TOC, -6 fetch error.
 */
public class ReaderChapter extends Chapter
{
    /**
     * Position in the TOC, with 0 as the first chapter; hasPrevious is false there.
     */
    private int index;
    /**
     * For hasNext to be false on the last chapter, this must be that chapter's index (chapter
     * count minus 1), not the count itself.
     */
    private int maxIndex;
    private int order;
    private int currency;
    private int status = 1;
    private String mStatusStr;
    private String key;
    private String title;

    public static ReaderChapter create(ChapterLink link, int maxIndex, int index)
    {
        ReaderChapter chapter = new ReaderChapter();
        chapter.title = link.getTitle();
        chapter.setLink(link.getLink());
        chapter.setIsVip(link.isVip());
        chapter.currency = link.getCurrency();
        chapter.order = link.getOrder();
        chapter.maxIndex = maxIndex;
        chapter.index = index;
        return chapter;
    }

    /**
     * Encrypted content is shown once its key is known; until then the plain body is used.
     */
    @Override
    public String getBody()
    {
        // A null decrypt result falls back to the plain body instead of returning null.
        if (key != null && getContent() != null)
        {
            String text = CipherUtil.decrypt(key, getContent());
            if (text != null)
                return text;
        }
        return super.getBody();
    }

    public boolean isLoaded()
    {
        // Calls getBody twice, so an encrypted chapter is decrypted twice per check.
        return status == 1 && getBody() != null && getBody().length() > 0;
    }

    /**
     * The page argument is ignored; every page gets the whole chapter body.
     */
    public String getBody(ChapterPage page)
    {
        return getBody();
    }

    public String getTitle()
    {
        return title;
    }

    public int getIndex()
    {
        return index;
    }

    public boolean hasNext()
    {
        return index < maxIndex;
    }

    public boolean hasPrevious()
    {
        return index > 0;
    }

    public void setMaxIndex(int maxIndex)
    {
        this.maxIndex = maxIndex;
    }

    public int getOrder()
    {
        return order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public int getCurrency()
    {
        return currency;
    }

    public void setCurrency(int currency)
    {
        this.currency = currency;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getmStatusStr()
    {
        return mStatusStr;
    }

    public void setmStatusStr(String statusStr)
    {
        this.mStatusStr = statusStr;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }
}
