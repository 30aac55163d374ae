package com.teltevel.courseworks.m3u8.utiles;

/**
 * Stand-in for the decoder of the encrypted m3u8 play lists: the sources hold neither the scheme
 * nor its keys, and no decoder is written for hidden content. It finds no key and no play list,
 * so AES.Decrypt gives null and the callers take their failure paths (an online m3u8 lesson
 * does not play, its download finds no segment).
 */
public class Decrypt {

    /**
     * The key of the play list at this location; null, as none can be derived.
     */
    public static String desString(String location) {
        return null;
    }

    /**
     * The encrypted play list in Base64; null, as none was fetched.
     */
    public static String getDecodeM3u8File() {
        return null;
    }
}
