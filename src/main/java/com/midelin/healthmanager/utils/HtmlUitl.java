/*
 * Reduces an HTML fragment to its visible text.
 */
package com.midelin.healthmanager.utils;

/**
 * HTML 文本处理
 */
public class HtmlUitl {

    // 去掉 script、style 及所有标签，留下正文文字
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // Script and style blocks are removed first so their code is not left behind once the tags
        // go; only &nbsp; is decoded, so "<p>a&nbsp;b</p>" gives "a b".
        return htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("(?s)<[^>]+>", "")
                .replace("&nbsp;", " ")
                .trim();
    }
}
