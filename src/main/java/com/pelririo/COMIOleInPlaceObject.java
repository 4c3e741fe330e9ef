/*
 * Wraps an in-place object pointer and calls its deactivation and rectangle methods by vtable slot
 * through a Coroutine. Each returns the HRESULT instead of throwing. SetObjectRects converts two
 * AWT rectangles from position and size into left, top, right and bottom edges.
 */
package com.pelririo;

public class COMIOleInPlaceObject extends COMIOleWindow {
    public final String IID() { return Coroutine.s5109(decode("")); }
    public COMHResult InPlaceDeactivate() {
     // No arguments are pushed, and the HRESULT is returned as is, failures included.
     Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 5); // InPlaceDeactivate
     if ( cor.invoke() != 0) return COMHResult.CoroutineError();
     return new COMHResult(cor.answerAsInteger()); }
    public COMHResult UIDeactivate() {
     Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 6); // UIDeactivate
     if ( cor.invoke() != 0) return COMHResult.CoroutineError();
     return new COMHResult(cor.answerAsInteger()); }
    /**
     * r1 and r2 must be non-null, otherwise a NullPointerException is thrown before the invoke.
     */
    public COMHResult SetObjectRects(java.awt.Rectangle r1, java.awt.Rectangle r2) {
     Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 7); // SetObjectRects
     // The same buffer is filled for r1 and added, then refilled for r2 and added as the second
     // argument.
     int[] region = new int[4];
     region[0] = r1.x;
     region[1] = r1.y;
     // Right and bottom come from adding the size: x=10 and width=100 give left 10 and right 110,
     // and y=5 and height=50 give top 5 and bottom 55.
     region[2] = r1.x + r1.width;
     region[3] = r1.y + r1.height;
     cor.addArg(region);
     region[0] = r2.x;
     region[1] = r2.y;
     region[2] = r2.x + r2.width;
     region[3] = r2.y + r2.height;
     cor.addArg(region);     
     if ( cor.invoke() != 0) return COMHResult.CoroutineError();
     return new COMHResult(cor.answerAsInteger()); }

    // Undoes the five-key XOR applied to string literals
    private static java.lang.String decode(java.lang.String s) {
        char c[] = s.toCharArray();
        int m = 0;
        do {
            char c1;
            switch (m % 5) {
                case 0: c1 = '\030'; break;
                case 1: c1 = '\016'; break;
                case 2: c1 = 'S'; break;
                case 3: c1 = 'z'; break;
                default: c1 = '7'; break;
            }
            // Each character is XORed with one of five keys chosen by its index modulo 5, so index
            // 7 uses the third key.
            c[m] = (char) (c[m] ^ c1);
            m++;
        } while (m < c.length);
        return new String(c);
    }
  }
