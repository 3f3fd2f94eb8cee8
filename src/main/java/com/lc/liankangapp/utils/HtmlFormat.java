package com.lc.liankangapp.utils;

/**
 * Wraps an HTML fragment from the server in a page that fits the screen width: the viewport is the
 * device width and images shrink to fit.
 */
public class HtmlFormat {

    public static String getNewContent(String htmlText) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;} video{max-width:100%;} body{margin:0;padding:0;word-wrap:break-word;}</style>"
                + "</head><body>"
                + (htmlText == null ? "" : htmlText)
                + "</body></html>";
    }
}
