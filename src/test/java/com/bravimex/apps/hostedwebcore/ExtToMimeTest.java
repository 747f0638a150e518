/*
 * Checks ExtToMime both ways: each MIME type, parameters included, gives a name of digits plus its
 * paired extension, and an extension, with or without its dot and in upper case, gives its MIME
 * type, while .exe gives application/octet-stream.
 */
package com.bravimex.apps.hostedwebcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExtToMimeTest {

    @Test
    public void namesAndTypes() {
        String[][] extensionByMime = {
                {"audio/webm", ".webm"}, {"audio/ogg", ".ogg"}, {"audio/mp3", ".mp3"}, {"audio/mp4", ".m4a"},
                {"audio/webm;codecs=opus", ".webm"}, {"audio/webm;codecs=pcm", ".webm"},
                {"application/pixel-paint", ".ppp"}, {"application/ape-city", ".act"}, {"image/png", ".png"},
                {"application/json", ".txt"}};
        for (String[] pair : extensionByMime) {
            String name = ExtToMime.getFilenameFromMime(pair[0]);
            // The regex is digits, then the extension with its dot escaped, as in \d+\.webm; the
            // name is the failure message.
            assertTrue(name, name.matches("\\d+\\" + pair[1]));
        }
        assertEquals("application/pixel-paint", ExtToMime.getMime(".PPP"));
        assertEquals("image/png", ExtToMime.getMime("png"));
        assertEquals("application/octet-stream", ExtToMime.getMime(".exe"));
    }
}
