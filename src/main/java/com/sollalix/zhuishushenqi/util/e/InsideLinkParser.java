/*
 * Splits an inner link at its first colon into a type and a parameter and hands both to
 * InsideLinkFactory.create.
 */
package com.sollalix.zhuishushenqi.util.e;

import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A utility parse process for inner-link.
 */
public final class InsideLinkParser {

    // Inner-link format: type:param
    public static InsideLink parseInsideLink(String link) {
        // Example: "book:a:b" gives type "book" and param "a:b", while "book" or "book:" finds no
        // match and throws.
        String regex = "(.+?):(.+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(link);
        InsideLink insideLink = null;
        if (matcher.find() && matcher.groupCount() == 2) {
            String type = matcher.group(1);
            String urlstr = matcher.group(2);
            insideLink = InsideLinkFactory.create(type, urlstr);
        } else {
            throw new IllegalStateException("Type not found exception");
        }

        return insideLink;
    }

}
