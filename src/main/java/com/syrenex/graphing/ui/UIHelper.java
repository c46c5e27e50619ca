package com.syrenex.graphing.ui;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a small tag markup in strings into spans.
 */
public class UIHelper {

    /**
     * Group 1 is the tag: a lowercase name, a #rgb/#rrggbb/#aarrggbb colour, or a percentage.
     * Group 3 must close the same tag (\1). Because the text [^<]* cannot hold '<', only innermost
     * tags match.
     */
    private static final String HTML_TAG_REGEX = "<([a-z]*|#(?:[0-9a-f]{3}|[0-9a-f]{6}|[0-9a-f]{8})|[0-9]*%)>([^<]*)(</\\1>)";
    /**
     * Group 2 is the href and group 3 the link text. The text cannot contain other tags, so
     * formatting inside a link must be handled first.
     */
    private static final String URL_REGEX = "<(a href=\"([^\"]+)\")>([^<]*)(</a>)";

    private static final Pattern htmlTagPattern = Pattern.compile(HTML_TAG_REGEX);
    private static final Pattern urlPattern = Pattern.compile(URL_REGEX);

    /**
     * Applies every supported tag as a span and removes the tag text. An unknown or empty tag name
     * only has its tags removed.
     */
    public static Spannable FormatHTMLString(String string)
    {
        SpannableStringBuilder result = new SpannableStringBuilder(string);
        Matcher matcher = htmlTagPattern.matcher(string);

        // Find the first match (we need to actually use find() or it won't work!)
        while (matcher.find())
        {
            // Get the text and tags
            String tag = matcher.group(1);
            String text = matcher.group(2);

            // Remove the tags from the string
            int start = matcher.start();
            int end = matcher.end();
            // The same tag characters are removed from result below, so indexes in string and
            // result stay aligned.
            string = string.substring(0, start) + text + string.substring(end);

            if (tag.equals("sup"))
            {
                // Add some superscript
                result.setSpan(new SuperscriptSpan(), start, end, 0);
                // Superscript text is also shrunk to 60% of its size.
                result.setSpan(new RelativeSizeSpan(0.6f), start, end, 0);
            }
            else if (tag.equals("sub"))
            {
                // Add some subscript
                result.setSpan(new SubscriptSpan(), start, end, 0);
                result.setSpan(new RelativeSizeSpan(0.6f), start, end, 0);
            }
            else if (tag.equals("b"))
            {
                // Add some bold
                result.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, 0);
            }
            else if (tag.equals("i"))
            {
                // Add some italics
                result.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), start, end, 0);
            }
            else if (tag.equals("u"))
            {
                // Add some underline
                result.setSpan(new UnderlineSpan(), start, end, 0);
            }
            else if (tag.equals("strike"))
            {
                // Add some strikethrough
                result.setSpan(new StrikethroughSpan(), start, end, 0);
            }
            else if (tag.startsWith("#"))
            {
                // Get the hex value
                String hex = tag.substring(1);

                // Expand 3 digit hex to 6 digit hex
                if (hex.length() == 3)
                    hex = hex.substring(0, 1) + hex.substring(0, 1) + hex.substring(1, 2) + hex.substring(1, 2) + hex.substring(2, 3) + hex.substring(2, 3);

                // Convert to an int (8 digit values may exceed the signed int range)
                int value = (int) Long.parseLong(hex, 16);

                // Only 8-digit colours (tag "#" plus 8 characters) carry their own alpha. For
                // example, "#f00" expands to ff0000 and becomes 0xFFFF0000.
                if (tag.length() != 9)
                    value |= 0xFF000000;

                // Set the text colour
                result.setSpan(new ForegroundColorSpan(value), start, end, 0);
            }
            else if (tag.endsWith("%"))
            {
                // Get the size as a float
                float size = Float.parseFloat(tag.substring(0, tag.length() - 1));

                // Set the size
                result.setSpan(new RelativeSizeSpan(size / 100f), start, end, 0);
            }

            // Calculate the extent of the tag start and end tags
            int startTagStart = matcher.start(1) - 1;
            // The -1 and +1 take in the '<' and '>' around group 1.
            int startTagEnd = matcher.end(1) + 1;
            int endTagStart = matcher.start(3);
            int endTagEnd = matcher.end(3);

            // Remove the end tag and the start tag from the string
            result.replace(endTagStart, endTagEnd, "");
            // The end tag is removed first because it lies after the start tag, so the start tag's
            // indexes are still valid.
            result.replace(startTagStart, startTagEnd, "");

            // Try to find another match
            matcher = htmlTagPattern.matcher(string);
        }

        // Rescanning from the start after each removal lets outer tags match once their inner tags
        // are gone.
        return result;
    }

    /**
     * Turns <a href="..."> tags into URLSpans and removes the tag text.
     */
    public static Spannable insertUrls(CharSequence string)
    {
        SpannableStringBuilder result = new SpannableStringBuilder(string);
        Matcher matcher = urlPattern.matcher(string);

        // Find the first match (we need to actually use find() or it won't work!)
        while (matcher.find())
        {
            // Get the url and text
            String url = matcher.group(2);
            String text = matcher.group(3);

            // Remove the tags from the string
            int start = matcher.start();
            int end = matcher.end();
            // string becomes a plain String here. Only result keeps spans.
            string = string.subSequence(0, start) + text + string.subSequence(end, string.length());

            // Add a url span
            result.setSpan(new URLSpan(url), start, end, 0);

            // Calculate the extent of the tag start and end tags
            int startTagStart = matcher.start(1) - 1;
            // Group 1 is the whole `a href="..."` text, so -1/+1 reach the '<' and '>'.
            int startTagEnd = matcher.end(1) + 1;
            int endTagStart = matcher.start(4);
            int endTagEnd = matcher.end(4);

            // Remove the end tag and the start tag from the string
            result.replace(endTagStart, endTagEnd, "");
            result.replace(startTagStart, startTagEnd, "");

            // Try to find another match
            matcher = urlPattern.matcher(string);
        }

        return result;
    }

    /**
     * Returns the text with all formatting and link tags removed and no spans.
     */
    public static String stripTags(String string)
    {
        // Get the HTML tag matcher
        Matcher matcher;

        // Find the first match (we need to actually use find() or it won't work!)
        matcher = htmlTagPattern.matcher(string);

        while (matcher.find()) {
            // Get the text
            String text = matcher.group(2);

            // Remove the tags from the string
            int start = matcher.start();
            int end = matcher.end();
            string = string.substring(0, start) + text + string.substring(end);

            // Try to find another match
            matcher = htmlTagPattern.matcher(string);
        }

        // Links are stripped after formatting tags because link text cannot match while it still
        // holds a tag.
        matcher = urlPattern.matcher(string);

        while (matcher.find())
        {
            // Get the text
            String text = matcher.group(3);

            // Remove the tags from the string
            int start = matcher.start();
            int end = matcher.end();
            string = string.substring(0, start) + text + string.substring(end);

            // Try to find another match
            matcher = urlPattern.matcher(string);
        }


        return string;
    }
}
