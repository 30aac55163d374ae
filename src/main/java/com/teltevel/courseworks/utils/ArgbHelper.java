/*
 * Blends two packed ARGB colours for animation, mixing red, green and blue after a 2.2 power curve
 * and mixing alpha directly.
 */
package com.teltevel.courseworks.utils;

public class ArgbHelper {

    /**
     * Both values must be boxed Integers; fraction 0 gives about the start colour and 1 gives
     * about the end colour.
     */
    public static Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (int) startValue;
        // Each channel is shifted down, masked to one byte and scaled into 0..1.
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = ((startInt >> 16) & 0xff) / 255.0f;
        float startG = ((startInt >> 8) & 0xff) / 255.0f;
        float startB = (startInt & 0xff) / 255.0f;

        int endInt = (int) endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = ((endInt >> 16) & 0xff) / 255.0f;
        float endG = ((endInt >> 8) & 0xff) / 255.0f;
        float endB = (endInt & 0xff) / 255.0f;

        // convert from sRGB to linear
        startR = (float) Math.pow(startR, 2.2);
        startG = (float) Math.pow(startG, 2.2);
        startB = (float) Math.pow(startB, 2.2);

        endR = (float) Math.pow(endR, 2.2);
        endG = (float) Math.pow(endG, 2.2);
        endB = (float) Math.pow(endB, 2.2);

        // compute the interpolated color in linear space
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        // The power 1/2.2 undoes the earlier curve; halfway between opaque black and white the
        // linear 0.5 becomes about 0.73, and 0.73 times 255 is about 186, so the result is
        // 0xFFBABABA.
        r = (float) Math.pow(r, 1.0 / 2.2);
        r = r * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2);
        g = g * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2);
        b = b * 255.0f;

        // Rounded channels are shifted back into place; alpha 255 lands in the sign bit, so opaque
        // colours come out as negative ints.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }

}
