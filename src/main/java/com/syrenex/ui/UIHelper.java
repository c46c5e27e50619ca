/*
 * Turns a small tag markup into styled Android text. Each pass finds an innermost tagged run,
 * spans the tags plus content, and deletes the closing and then the opening tag from the builder.
 * Matching then restarts on a plain copy that has had the same tags removed, so offsets in the
 * copy and the builder stay equal. Supported tags are sup, sub, b, i, u, strike, hex colours and
 * percentage sizes; insertUrls handles links the same way, and stripTags removes tags without
 * styling.
 */
package com.syrenex.ui;

import android.graphics.Typeface;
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

public class UIHelper {
	
	/**
	 * Group 1 is a lowercase name, a # with 3, 6 or 8 hex digits, or digits before %. Group 2
	 * cannot contain '<', so only innermost tags match. Group 3 must close with the same name
	 * through the backreference.
	 */
	private static final String HTML_TAG_REGEX = "<([a-z]*|#(?:[0-9a-f]{3}|[0-9a-f]{6}|[0-9a-f]{8})|[0-9]*%)>([^<]*)(</\\1>)";
	
	private static final String URL_REGEX = "<(a href=\"([^\"]+)\")>([^<]*)(</a>)";
	
	private static final Pattern htmlTagPattern = Pattern.compile(HTML_TAG_REGEX);
	
	private static final Pattern urlPattern = Pattern.compile(URL_REGEX);
	
	public static Spannable FormatHTMLString(String htmlString) {
		SpannableStringBuilder rawFormula = new SpannableStringBuilder(htmlString);
				
		Matcher matcher = htmlTagPattern.matcher(htmlString);
		while (matcher.find()) {
			String tag = matcher.group(1);
			String value = matcher.group(2);

			int tagStart = matcher.start();
			int tagEnd = matcher.end();

			// The copy now matches what rawFormula will hold after both deletions below. For
			// "x<sup>2</sup>" the match spans 1..13 and the copy becomes "x2".
			htmlString =  htmlString.substring(0, tagStart) + value + htmlString.substring(tagEnd);

			if (tag.equals("sup")) {
				// The span starts out covering the tags too and shrinks to the content once they
				// are deleted.
				rawFormula.setSpan(new SuperscriptSpan(), tagStart, tagEnd, 0);
				rawFormula.setSpan(new RelativeSizeSpan(0.6f), tagStart, tagEnd, 0);
			}else if (tag.equals("sub")) {
				rawFormula.setSpan(new SubscriptSpan(), tagStart, tagEnd, 0);
				rawFormula.setSpan(new RelativeSizeSpan(0.6f), tagStart, tagEnd, 0);
			} else if (tag.equals("b")) {
				rawFormula.setSpan(new StyleSpan(Typeface.BOLD), tagStart, tagEnd, 0);
			} else if (tag.equals("i")) {
				rawFormula.setSpan(new StyleSpan(Typeface.ITALIC), tagStart, tagEnd, 0);
			} else if (tag.equals("u")) {
				rawFormula.setSpan(new UnderlineSpan(), tagStart, tagEnd, 0);
			} else if (tag.equals("strike")) {
				rawFormula.setSpan(new StrikethroughSpan(), tagStart, tagEnd, 0);
			} else if (tag.startsWith("#")) {
				String colorCode = tag.substring(1);
				if (colorCode.length() == 3) {
					// Each digit is doubled, so "f0a" becomes "ff00aa".
					colorCode = colorCode.substring(0, 1) + colorCode.substring(0, 1) + colorCode.substring(1, 2) + colorCode.substring(1, 2) + colorCode.substring(2, 3) + colorCode.substring(2, 3);
				}

				// Parsed as long so that 8-digit codes with a high alpha value fit
				int colorCodeInteger = (int) Long.parseLong(colorCode, 16);
				// Codes without an alpha channel are made fully opaque
				if (tag.length() != 9) {
					colorCodeInteger = colorCodeInteger | 0xff000000;
				}
				
				rawFormula.setSpan(new ForegroundColorSpan(colorCodeInteger), tagStart, tagEnd, 0);
			} else if (tag.endsWith("%")) {
				float textSize = Float.valueOf(tag.substring(0, tag.length()  - 1));
				// "150%" becomes 1.5f.
				rawFormula.setSpan(new RelativeSizeSpan(textSize / 100), tagStart, tagEnd, 0);
			}


			// Tags with no branch above, such as <p>, are still stripped, just without a span.
			// start(1)-1 and end(1)+1 take in the angle brackets.
			int tagStartStart = matcher.start(1) - 1;
			int tagStartEnd = matcher.end(1) + 1;
			int tagEndStart = matcher.start(3);
			int tagEndEnd = matcher.end(3);

			// The closing tag goes first because the opening tag's offsets lie before it and stay
			// valid. In the example, 7..13 is removed, then 1..6, leaving the span on "2" at 1..2.
			rawFormula.replace(tagEndStart, tagEndEnd, "");
			rawFormula.replace(tagStartStart, tagStartEnd, "");
			matcher = htmlTagPattern.matcher(htmlString);
		}
		
		return rawFormula;
	}
	
	/**
	 * Uses the same strip-and-span loop for <a href="...">text</a>: group 2 becomes a URLSpan, and
	 * group 4 is the closing tag deleted before the opening one.
	 */
	public static Spannable insertUrls(CharSequence text) {

		SpannableStringBuilder rawFormula = new SpannableStringBuilder(text);

		Matcher matcher = urlPattern.matcher(text);
		while (matcher.find()) {
			String url = matcher.group(2);
			String value = matcher.group(3);

			int tagStart = matcher.start();
			int tagEnd = matcher.end();

			text =  text.subSequence(0, tagStart) + value + text.subSequence(tagEnd, text.length());

			rawFormula.setSpan(new URLSpan(url), tagStart, tagEnd, 0);

			int tagStartStart = matcher.start(1) - 1;
			int tagStartEnd = matcher.end(1) + 1;
			int tagEndStart = matcher.start(4);
			int tagEndEnd = matcher.end(4);

			rawFormula.replace(tagEndStart, tagEndEnd, "");
			rawFormula.replace(tagStartStart, tagStartEnd, "");
			matcher = urlPattern.matcher(text);
		}

		return rawFormula;
	}
	
	/**
	 * Removes matched tags repeatedly, innermost first, until none match, so "<b><i>x</i></b>"
	 * ends as "x". Unknown tag names are removed as well.
	 */
	public static String stripTags(String htmlString) {
		String returnString = htmlString;
		Pattern htmlTagPattern = Pattern.compile(UIHelper.HTML_TAG_REGEX);
		Matcher matcher = htmlTagPattern.matcher(returnString);
		while (matcher.find()) {
			String value = matcher.group(2);

			int tagStart = matcher.start();
			int tagEnd = matcher.end();

			returnString =  returnString.substring(0, tagStart) + value + returnString.substring(tagEnd);

			matcher = htmlTagPattern.matcher(returnString);
		}
		
		return returnString;
	}
	
}
