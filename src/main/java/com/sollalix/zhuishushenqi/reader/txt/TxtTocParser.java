/*
 * Reads a txt file as text and builds a Toc of ChapterLink entries from it. The offsets are taken
 * from the string readText returns, so whatever reads a chapter must slice the same normalized
 * text. Lines that look like "第…章" headings become chapters, with a "序" entry for any text before
 * the first heading. With no headings at all, the text is cut into fixed sections of CHUNK
 * characters. A read failure yields null instead of a Toc.
 */
package com.sollalix.zhuishushenqi.reader.txt;

import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.Toc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a local txt book into chapters at its chapter headings. Each link holds the character
 * offset where its chapter starts in the text of readText; the chapter runs to the next link.
 */
public final class TxtTocParser {
    /**
     * Matches a whole line that has optional spaces, tabs or full-width spaces, then 第, a numeral,
     * one of 章节回卷集部篇, and at most 30 more characters. Group 1 leaves out the leading blanks.
     * MULTILINE lets ^ and $ match at each "\n", which readText guarantees is the only line break.
     */
    private static final Pattern HEADING = Pattern.compile(
            "^[ \\t　]*(第[0-9零〇一二三四五六七八九十百千万两]+[章节回卷集部篇][^\\n]{0,30})[ \\t　]*$", Pattern.MULTILINE);
    /**
     * Section length in characters, used only when no heading is found.
     */
    private static final int CHUNK = 5000;

    public static Toc parse(String path) {
        String text;
        try {
            text = readText(path);
        } catch (IOException e) {
            // Callers get null, not an empty Toc, when the file can't be read.
            return null;
        }
        List<ChapterLink> links = new ArrayList<ChapterLink>();
        Matcher matcher = HEADING.matcher(text);
        while (matcher.find()) {
            // Only before the first heading: any non-blank text ahead of it gets its own chapter
            // at offset 0. For "简介\n第一章 开始\n…" the heading starts at 3, so "序" is added at "0"
            // with order 1 and "第一章 开始" at "3" with order 2.
            if (links.isEmpty() && matcher.start() > 0 && text.substring(0, matcher.start()).trim().length() > 0) {
                links.add(new ChapterLink("序", "0", 1));
            }
            // The link's second argument is the heading's start offset written as a string; the
            // order number is links.size() + 1, so orders run 1, 2, 3… with no gaps.
            links.add(new ChapterLink(matcher.group(1).trim(), String.valueOf(matcher.start()), links.size() + 1));
        }
        if (links.isEmpty()) {
            // The "start == 0" test makes the loop run once even for empty text, so the Toc never
            // comes back with no chapters. For 12000 characters it adds 第1节 at 0, 第2节 at 5000 and
            // 第3节 at 10000.
            for (int start = 0; start < text.length() || start == 0; start += CHUNK) {
                links.add(new ChapterLink("第" + (links.size() + 1) + "节", String.valueOf(start), links.size() + 1));
            }
        }
        Toc toc = new Toc();
        toc.setChapters(links.toArray(new ChapterLink[links.size()]));
        return toc;
    }

    /**
     * UTF-8 when the bytes are valid UTF-8, else GBK.
     */
    public static String readText(String path) throws IOException {
        File file = new File(path);
        // Sizes the buffer from the file length; the cast to int limits this to files under 2 GB.
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // If the file ends before its reported length, the loop stops and the unread tail
                // of the buffer stays zero bytes.
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        String text;
        try {
            // A decoder from newDecoder reports malformed input by throwing
            // CharacterCodingException instead of replacing the bad bytes, and that exception is
            // what selects GBK below.
            text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
            // Drops a UTF-8 byte order mark so that it isn't counted in the offsets and a heading
            // on the first line still matches at ^.
            if (text.startsWith("\uFEFF")) {
                text = text.substring(1);
            }
        } catch (CharacterCodingException e) {
            // GBK decoding replaces bytes it can't map instead of throwing, so this branch always
            // yields a string.
            text = new String(bytes, Charset.forName("GBK"));
        }
        // Turns "\r\n" and lone "\r" into "\n". This happens before parse computes offsets, so the
        // offsets refer to the normalized text.
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }
}
