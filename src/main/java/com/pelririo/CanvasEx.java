/*
 * An AWT Canvas whose paint is implemented in native code from a library loaded when the class
 * initializes, plus a processEx hook that does nothing but return -1.
 */
package com.pelririo;

import java.awt.Canvas;
import java.awt.Graphics;

public class CanvasEx extends Canvas
{

    public int processEx(int err_type)
    {
        return -1;
    }

    public native void paint(Graphics g);

    static
    {
        // Runs once at class initialization, so the library must be loadable before CanvasEx is
        // first used, or UnsatisfiedLinkError is thrown.
        System.loadLibrary(decode(""));
    }

    // decodes a masked string constant
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int k;
            switch (i % 5)
            {
                case 0:  k = 125; break;
                case 1:  k = 28; break;
                case 2:  k = 13; break;
                case 3:  k = 55; break;
                default: k = 18; break;
            }
            chars[i] = (char)(chars[i] ^ k);
        }
        return new String(chars);
    }

}
