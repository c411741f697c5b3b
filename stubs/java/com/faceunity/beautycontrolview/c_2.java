/*
 * Stand-in for the beauty filter renderer (generated names c_2, c_2.d_2 and the one-letter methods kept as
 * the app calls them). It draws nothing: frames pass through unchanged, and it keeps the parameters it was
 * given in plain fields, so what would be rendered can be seen. `last` is the controller built most recently.
 */
package com.faceunity.beautycontrolview;

import android.content.Context;

import com.faceunity.beautycontrolview.n.b_2;

public class c_2 {
    public static c_2 last;

    public int frontCamera;
    public float blurLevel, colorLevel, redLevel, cheekThinning, eyeEnlarging;
    public float faceShape = -1;
    public String filterName;
    public boolean released;

    public static class d_2 {
        public d_2(Context context) {
        }

        /** Maximum number of faces tracked. */
        public d_2 b(int maxFaces) {
            return this;
        }

        public c_2 a() {
            last = new c_2();
            return last;
        }
    }

    public void S(int frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void d(float level) {
        blurLevel = level;
    }

    public void o(float level) {
        colorLevel = level;
    }

    public void f(float level) {
        redLevel = level;
    }

    public void i(float level) {
        cheekThinning = level;
    }

    public void a(float level) {
        eyeEnlarging = level;
    }

    public void p(float shape) {
        faceShape = shape;
    }

    public void l(b_2 filter) {
        filterName = filter.b();
    }

    /** Renders the beauty effect onto the texture; the stand-in returns it unchanged. */
    public int T(int texId, int width, int height, float[] transformMatrix) {
        return texId;
    }

    /** Processes a raw preview frame; the stand-in leaves it unchanged. */
    public boolean V(byte[] data, int width, int height, int rotation, int format, long timestamp) {
        return false;
    }

    public void P() {
        released = true;
    }
}
