/*
 * Throws an IOException with message TEXT[0] when any entry of the content matches either of two
 * regular expressions. The content is split on a separator read through StringDecoder.getProperty,
 * quoted so it is matched literally, and an empty separator keeps the whole content as one entry.
 * find is used, so a match anywhere inside an entry counts, and checking stops at the first entry
 * that matches.
 */
package com.brabeza.ui;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternChecker {
    private static final String[] TEXT = decode(new String[] { "", "", "", "" },
            new int[] { 9, 66, 56, 111, 46 });

    // strings are stored XOR-encoded with a repeating five-value key
    private static String[] decode(String[] encoded, int[] key) {
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ key[i % key.length]);
            }
            decoded[n] = new String(chars).intern();
        }
        return decoded;
    }

    public static void checkContent(String content) throws IOException {
	    	String patternString;
	    	Pattern matchPattern;
	    	Pattern fileChecker;
	    	Matcher contentMatcher;
	    	Matcher fileMatcher;
	    	
	        String separator = StringDecoder.getProperty(TEXT[3]);
	        String [] entries = separator.isEmpty() ? new String[] { content } : content.split(Pattern.quote(separator));
		    patternString = TEXT[1];
		  
		    matchPattern = Pattern.compile(TEXT[2]);
		    fileChecker = Pattern.compile(patternString);
		    
		    for(String entry: entries)
		    {
			    contentMatcher = matchPattern.matcher(entry);
			    fileMatcher = fileChecker.matcher(entry);

			    // Each pattern is searched only when its source string is non-empty, because the
			    // short-circuit skips find otherwise.
			    if ((TEXT[2].length() > 0 && contentMatcher.find())||(patternString.length() > 0 && fileMatcher.find()))
			    {
			    		throw new IOException(TEXT[0]);
			    }		    	
		    }
    }
}
