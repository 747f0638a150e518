/*
 * Builds a suggested save filename from a MIME type and looks up a MIME type from a file
 * extension. The filename is the current time in epoch milliseconds plus an extension picked by
 * exact string comparison, and the lookup strips dots and lowercases before comparing, so both
 * methods work on whole-string matches.
 */
package com.bravimex.apps.hostedwebcore;

import java.util.Date;

public class ExtToMime {

    /**
     * Matching is exact and case-sensitive, so "audio/webm;codecs=opus" matches but "audio/webm;
     * codecs=opus" falls through to ".txt", as does any unknown type; for "image/png" at time
     * 12345 the result is "12345.png".
     */
    public static String getFilenameFromMime(String mimeType){
        String currentTime = Long.toString(new Date().getTime());

        if(mimeType.contentEquals("audio/webm")){
            return currentTime + ".webm";
        }else{
            if(mimeType.contentEquals("audio/ogg")){
                return currentTime + ".ogg";
            }else{
                if(mimeType.contentEquals("audio/mp3")){
                    return currentTime + ".mp3";
                }else{
                    if(mimeType.contentEquals("audio/mp4")){
                        return currentTime + ".m4a";
                    }else{
                        if(mimeType.contentEquals("audio/webm;codecs=opus")){
                            return currentTime + ".webm";
                        }else{
                            if(mimeType.contentEquals("audio/webm;codecs=pcm")){
                                return currentTime + ".webm";
                            }else {
                                if(mimeType.contentEquals("application/pixel-paint")){
                                    return currentTime + ".ppp";
                                }else {
                                    if(mimeType.contentEquals("application/ape-city")){
                                        return currentTime + ".act";
                                    }else{
                                        if(mimeType.contentEquals("image/png")){
                                            return currentTime + ".png";
                                        }else{
                                            return currentTime + ".txt";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static String getMime(String extension){
        // Every dot is removed, not just a leading one: ".PNG" becomes "png", but "tar.gz" becomes
        // "targz" and an empty string stays empty, and both of those get
        // "application/octet-stream".
        extension = extension.replace(".", "").toLowerCase();

        if(extension.contentEquals("ppp")){
            return "application/pixel-paint";
        }else{
            if(extension.contentEquals("png")){
                return "image/png";
            }else {
                return "application/octet-stream";
            }
        }


    }
}
