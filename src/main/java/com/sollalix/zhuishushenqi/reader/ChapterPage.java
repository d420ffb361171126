/*
 * Models one page of a chapter as an index into an array of page start offsets that
 * PageSplitter.splitLines computes over the chapter body. A page's text is the body from its
 * offset to the next one, or to the end for the last page. Navigation builds sibling pages over
 * the same offsets array and, at chapter edges, hands off to the owning PageSplitter to load the
 * neighbouring chapter. getTextAndProgress adds the rest of the split line plus progress
 * percentages, and splitText groups pages into TTS segments. The text readers clamp an
 * out-of-range index to the last page.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.text.TextUtils;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.Chapter;
import com.sollalix.zhuishushenqi.model.TTSCompoundInfo;
import com.sollalix.zhuishushenqi.util.CipherUtil;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class ChapterPage {
    /**
     * Source of the body, title, index and status; every sibling page built from this one gets the
     * same chapter.
     */
    private final ReaderChapter chapter;
    private final PageSplitter owner;
    /**
     * Start of this page within the body. getText and getTextAndProgress reread it, and the offset
     * refresh methods reset it to the first offset.
     */
    private int offset;
    /**
     * The same array object is handed to every page built by the loaders. It stays shared until
     * refreshOffsets or updateOffsetsFromContent gives this page a new array, which siblings do
     * not see.
     */
    private int[] offsets;
    private int offsetIndex;
    /**
     * Only create sets this; pages made through the constructor keep 0.
     */
    private int pageOrder;

    public ChapterPage(PageSplitter paramPageSplitter, ReaderChapter paramChapter, int[] paramArrayOfInt, int paramInt) {
        this.owner = paramPageSplitter;
        this.chapter = paramChapter;
        this.offsets = paramArrayOfInt;
        this.offsetIndex = paramInt;
        // If offsets is null or the index is out of range, the exception is swallowed and offset
        // stays 0.
        try {
            this.offset = this.offsets[this.offsetIndex];
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static ChapterPage create(PageSplitter paramPageSplitter, ReaderChapter paramChapter, int paramInt) {

        // A single offset of 0 makes one page that spans the whole body.
        ChapterPage localChapterPage = new ChapterPage(paramPageSplitter, paramChapter, new int[]{0}, 0);
        localChapterPage.pageOrder = paramInt;
        return localChapterPage;
    }

    public final int[] getOffsets() {
        return this.offsets;
    }

    public final ReaderChapter getChapter() {
        return this.chapter;
    }

    public final int getCurrentOffset() {
        // Unlike getText, this does no clamping.
        return this.offsets[this.offsetIndex];
    }

    /**
     * Returns this page's slice of the body. When c.isEmpty(body) holds, it returns a marker instead:
     * "getText" the first time a link key is seen, "TRY_STATUS_ERROR_INFO" after that.
     */
    public final String getText() {
        String body = this.chapter.getBody(this);

        // For an empty body, the value c.loadCache returns for the book id, toc id and link key is
        // passed to c.saveCache under the source name plus "getText===" plus the key, after
        // c.deleteCache is called for the original key.
        if (c.isEmpty(body)) {
            String keyTemp = UserManager.getLinkKey(this.chapter.getLink());
            Chapter cTemp = (Chapter) c.loadCache(this.owner.getReader().bookId, this.owner.getReader().tocId, keyTemp);
            c.deleteCache(this.owner.getReader().bookId, this.owner.getReader().tocId, keyTemp);
            c.saveCache(this.owner.getReader().bookId, this.owner.getReader().getSourceName() + "getText===" + keyTemp, cTemp);
            // Reader.cachedKeys is static, so a key recorded by any page affects every later page
            // with that link.
            if (!Reader.cachedKeys.contains(keyTemp)) {
                Reader.cachedKeys.add(keyTemp);
                return "getText";
            }
            return "TRY_STATUS_ERROR_INFO";
        } else {
            // This clamp changes the page itself: with offsets {0,120,250} and index 5, the index
            // becomes 2 and the text is body[250..end].
            if (this.offsetIndex > this.offsets.length - 1) {
                this.offsetIndex = (-1 + this.offsets.length);
            }
            this.offset = this.offsets[this.offsetIndex];
            String str = "";
            // If a stored offset lies past the current body length, substring throws, the
            // exception is printed, and an empty string is returned.
            try {
                if (1 + this.offsetIndex < this.offsets.length)
                    str = body.substring(this.offset, this.offsets[(1 + this.offsetIndex)]);
                else
                    str = body.substring(this.offset);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            return str;
        }
    }

    public final Object[] getTextAndProgress() {
        Object[] localObject1 = null;
        String strTemp = chapter.getBody(this);

        // Only null is checked here, unlike the c.isEmpty test in getText.
        if (strTemp != null) {
            if (offsetIndex > offsets.length-1) {
                this.offsetIndex = (offsets.length -1);
            }

            this.offset = this.offsets[this.offsetIndex];
            // The array is allocated before the try block, so an exception returns it with null
            // slots rather than returning null.
            localObject1 = new Object[2];
            String text = "";
            String footText = "";
            try {
                if (this.offsetIndex + 1 < this.offsets.length) {
                    text = strTemp.substring(this.offset, this.offsets[(1 + this.offsetIndex)]);
                    // footText is the body after this page, cut at its first newline: the rest of
                    // the line that the page break split.
                    footText = strTemp.substring(this.offsets[(1 + this.offsetIndex)]);
                    int temp = footText.indexOf("\n");
                    if (temp != -1) {
                        footText = footText.substring(0, temp);
                    }
                    // If that remainder starts with the two full-width spaces, it is dropped, and
                    // the last line gets no addition.
                    if (footText.startsWith("　　")) {
                        footText = "";
                    }
                } else {
                    text = strTemp.substring(this.offset);
                    //后面多出的部分
                    footText = "";
                }
                //数据分割
                String[] texts = text.split("\n");
                //补录最后一行字数
                String lastText = texts[(texts.length - 1)];
                // validate is the length of the page's last line and footLength the length of what
                // is appended to it. Progress entries are measured against their sum.
                int validate = lastText.length();
                int footLength = footText.length();
                //更新最后一行数据,将接下来的的数据补进去
                texts[(texts.length - 1)] = (lastText + footText);
                //获得进度列表
                List<Integer> list = new LinkedList();
                int i = 0;
                while (true) {
                    // Example: validate 20 and footLength 30 give (0+20)/50 = 0.40, so the entry
                    // is 40. On the last page, footLength is 0 and the entry is 100.
                    float xxx = (float)(offsets[(i + this.offsetIndex)] - this.offset + validate)/(float)(validate + footLength);
                    // Locale.US forces a '.' decimal point, so Float.parseFloat can read the
                    // rounded text in any default locale.
                    int f = (int)(100.0F *  Float.parseFloat(String.format(Locale.US, "%.2f", xxx)));
                    list.add(Integer.valueOf(f));
                    i++;
                    // The loop stops at the end of offsets or once a boundary is at least
                    // footLength characters past this page's start. With pages 100 characters long
                    // and footLength 30, that leaves a single entry.
                    if (i + this.offsetIndex == this.offsets.length) break;
                    if (offsets[(i + this.offsetIndex)] - this.offset >= footLength) break;
                }

                localObject1[0] = texts;
                localObject1[1] = list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return localObject1;

    }

    /**
     * The parameter offset shadows the field. It is a character shift into the first segment, not
     * a page start.
     */
    public final List<TTSCompoundInfo> splitText(int offset) {
        // 获取书籍正文信息并按照正文分段规则对正文进行分段
        try {
            // 分段结果
            List<TTSCompoundInfo> result = null;

            // 获取当前章节的正文
            if (offsets == null) {
                return null;
            }
            if (chapter == null) {
                return null;
            }
            String text = chapter.getBody(this);
            if (text == null) {
                return null;
            }

            // 获取阅读器设置的分段的TTS合成字数
            int maxWordNumber = 700;
            try {
                String maxWordNumberStr = EventLogger.getConfigValue(MyApplication.getInstance(),
                        "tts_split_number");
                if (!TextUtils.isEmpty(maxWordNumberStr)) {
                    maxWordNumber = Integer.parseInt(maxWordNumberStr);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Appends text.length() as a closing boundary.
            int[] offsetSupport = new int[offsets.length + 1];
            result = new ArrayList();
            for (int i = 0; i < offsetSupport.length; i++) {
                if (i < offsets.length) {
                    offsetSupport[i] = offsets[i];
                } else {
                    offsetSupport[i] = text.length();
                }
            }

            if (offsetIndex > offsets.length - 1) {
                this.offsetIndex = (offsets.length - 1);
            }

            // 按照TTS合成正文最大字数分段
            int index = offsetIndex;
            int indexPosition = 0;
            int startIndex = offsetSupport[index];
            // Each segment starts at this page and extends across following page boundaries until
            // it reaches maxWordNumber characters or the body ends.
            if (offset == 0) {
                while (index + 1 < offsetSupport.length) {
                    index++;
                    String segmentText = text.substring(startIndex, offsetSupport[index]);
                    if (segmentText.length() < maxWordNumber) {
                        if (index == offsetSupport.length - 1) {
                            TTSCompoundInfo info = new TTSCompoundInfo(segmentText, startIndex);
                            result.add(info);
                        }
                    } else {
                        TTSCompoundInfo info = new TTSCompoundInfo(segmentText, startIndex);
                        result.add(info);
                        startIndex = offsetSupport[index];
                    }
                }
            } else {
                // Only the first segment starts offset characters into the page, yet its
                // TTSCompoundInfo still records startIndex, the page start. A shift past the next
                // boundary makes substring throw, and the method returns null.
                while (index + 1 < offsetSupport.length) {
                    index++;
                    String segmentText;
                    // 如果是第一段，起始位置应该增加偏移量
                    if (indexPosition == 0) {
                        segmentText = text.substring(startIndex + offset, offsetSupport[index]);
                    } else {
                        segmentText = text.substring(startIndex, offsetSupport[index]);
                    }
                    if (segmentText.length() < maxWordNumber) {
                        if (index == offsetSupport.length - 1) {
                            TTSCompoundInfo info = new TTSCompoundInfo(segmentText, startIndex);
                            result.add(info);
                            indexPosition++;
                        }
                    } else {
                        TTSCompoundInfo info = new TTSCompoundInfo(segmentText, startIndex);
                        result.add(info);
                        startIndex = offsetSupport[index];
                        indexPosition++;
                    }
                }
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final String getText(Context context) {
        // Same as getDisplayText: the page text, marker strings included, goes through
        // UserManager.convertText.
        return UserManager.convertText(context, getText());
    }

    public final int getPageCount() {
        // Returns 0 when offsets is null, whereas getOffsetCount returns -1 in that case.
        return this.offsets != null ? this.offsets.length : 0;
    }

    public final String getDisplayText(Context paramContext) {
        return UserManager.convertText(paramContext, getText());
    }

    public final boolean hasNext() {
        Reader reader = MyApplication.getInstance().getReader();
        // The chapter's max index is refreshed from the application-wide Reader before
        // chapter.hasNext is asked.
        this.chapter.setMaxIndex(reader.getLastChapterIndex());

        if (!isLast()) return true;
        return this.chapter.hasNext();
    }

    public final boolean hasPrevious() {
        if (this.offsetIndex > 0) return true;
        return this.chapter.hasPrevious();
    }

    public final void loadNext(PageCallback<ChapterPage> paramPageCallback) {
        if (hasNext()) {
            if (!isLast()) {
                // The next page in the chapter reuses the same chapter and offsets array.
                paramPageCallback.onResult(new ChapterPage(this.owner, this.chapter, this.offsets, 1 + this.offsetIndex));
                return;
            }
            // At the last page, the owner loads chapter index + 1 starting from its beginning.
            this.owner.loadPageFromStart(1 + this.chapter.getIndex(), paramPageCallback, false);
            return;
        }
        paramPageCallback.onResult(null);
    }

    public final void loadNextPages(PageCallback<ChapterPage> paramPageCallback,
                                    int paramInt)
    {
        // hasNext is asked of this page on each pass. With offsetIndex 3, five offsets and a count
        // of 3, only index 4 is delivered, and the out-of-range steps give no callback.
        for (int i = 1; i <= paramInt; i++)
        {
            if (hasNext())
            {
                if ((this.offsets != null) && (this.offsetIndex + i < this.offsets.length))
                    paramPageCallback.onResult(new ChapterPage(this.owner, this.chapter, this.offsets, this.offsetIndex + i));
            }
            else
            {
                paramPageCallback.onResult(null);
            }
        }
    }

    public final void loadPreviousPages(PageCallback<ChapterPage> paramPageCallback, int paramInt) {
        // The count must be negative: -2 delivers indices offsetIndex-1 and offsetIndex-2, and any
        // value above -1 runs no pass.
        for (int i = -1; i >= paramInt; i--) {
            if (hasPrevious()) {
                if (this.offsetIndex + i >= 0)
                    paramPageCallback.onResult(new ChapterPage(this.owner, this.chapter, this.offsets, this.offsetIndex + i));
            } else {
                paramPageCallback.onResult(null);
            }
        }
    }

    public final void loadPrevious(PageCallback<ChapterPage> paramPageCallback) {
        if (hasPrevious()) {
            if (this.offsetIndex > 0) {
                paramPageCallback.onResult(new ChapterPage(this.owner, this.chapter, this.offsets, -1 + this.offsetIndex));
                return;
            }
            // On the first page, loading moves to chapter index - 1 through loadPageAt rather than
            // loadPageFromStart.
            this.owner.loadPageAt(-1 + this.chapter.getIndex(), paramPageCallback, false);
            return;
        }

        paramPageCallback.onResult(null);
    }

    public final void updateOffsetsFromContent(String chaperContent)
    {
        String debug = getTitle() + "==updatteOffset(String content):index=" + getChapterIndex() + " :order=" + this.chapter.getOrder() + " :key=" + this.chapter.getKey() + ":body=" + (c.isEmpty(chaperContent) ? "内容为空" : chaperContent);
        // splitLines is called twice. The offsets are replaced only when the first result is
        // non-null and this page already has offsets.
        if ((this.owner.splitLines(chaperContent, debug) != null) && (this.offsets != null))
        {
            this.offsets = this.owner.splitLines(chaperContent, debug);
            if ((this.offsets != null) && (this.offsets.length > 0))
            {
                try
                {
                    // offsetIndex is not reset, so a shorter new array is handled by the clamps in
                    // the text readers.
                    this.offset = this.offsets[0];
                }
                catch (Exception localException)
                {
                }
            }
        }
    }

    public final void refreshOffsets() {
        // The page offsets are rebuilt from the chapter content after CipherUtil.decrypt with the
        // chapter key. A null result leaves everything unchanged.
        String text = CipherUtil.decrypt(this.chapter.getKey(), this.chapter.getContent());
        if (text != null) {
            String str = this.chapter.getTitle() + "==updateOffset():index=" + getChapterIndex() + " :order=" + this.chapter.getOrder() + " :key=" + this.chapter.getKey() + ":body=" + (c.isEmpty(this.chapter.getContent()) ? "内容为空" : this.chapter.getContent());

            // splitLines may return null here, and that null is stored.
            this.offsets = this.owner.splitLines(text, str);
            try {
                if ((this.offsets != null) && (this.offsets.length > 0))
                    this.offset = this.offsets[0];
                return;
            } catch (Exception localException) {
            }
        }
    }

    public final boolean isFirst() {
        return this.offsetIndex == 0;
    }

    public final boolean isLast() {
        try {
            // A page without offsets never counts as last.
            if ((this.offsets == null) || (this.offsets.length < 0)) {
                return false;
            }
            if (1 + this.offsetIndex >= this.offsets.length) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final String getTitle() {
        return this.chapter.getTitle();
    }

    public final String getId() {
        return this.chapter.getId();
    }

    public final int getOffsetIndex() {
        return this.offsetIndex;
    }

    public final void resetOffsetIndex(int paramInt) {
        this.offsetIndex = 0;
    }

    public final int getOffsetCount() {
        if (offsets != null)
            return offsets.length;
        return -1;
    }

    public final int getChapterIndex() {
        return this.chapter.getIndex();
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getPageOrder() {
        return this.pageOrder;
    }

    public final int getStatus() {
        return this.chapter.getStatus();
    }

    public final String getStatusStr() {
        return this.chapter.getmStatusStr();
    }

    public final boolean isReady() {
        // Only status 1 counts as ready.
        return this.chapter.getStatus() == 1;
    }

    public final PageSplitter getOwner() {
        return this.owner;
    }
}
