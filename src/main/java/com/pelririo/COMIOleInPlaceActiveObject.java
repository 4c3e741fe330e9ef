/*
 * Wraps an in-place active object pointer, inheriting window access from COMIOleWindow, and
 * forwards TranslateAccelerator to vtable slot 5 through a Coroutine.
 */
package com.pelririo;

public class COMIOleInPlaceActiveObject extends COMIOleWindow {
    public final String IID() { return Coroutine.s5109(decode("")); }
    public COMHResult TranslateAccelerator(int lpmsg) {
     // Failures are not thrown here. A failing HRESULT is returned for the caller to inspect, and
     // a failed invoke yields CoroutineError.
     Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 5); // TranslateAccelerator
     cor.addArg(lpmsg);
     if ( cor.invoke() != 0) return COMHResult.CoroutineError(); 
     return new COMHResult(cor.answerAsInteger()); }

    // Undoes the five-key XOR applied to string literals
    private static java.lang.String decode(java.lang.String s) {
        char c[] = s.toCharArray();
        int m = 0;
        do {
            char c1;
            // The key repeats every five characters, so the sixth character uses the same key as
            // the first.
            switch (m % 5) {
                case 0: c1 = '\020'; break;
                case 1: c1 = 'V'; break;
                case 2: c1 = 'B'; break;
                case 3: c1 = '\031'; break;
                default: c1 = 's'; break;
            }
            c[m] = (char) (c[m] ^ c1);
            m++;
        } while (m < c.length);
        return new String(c);
    }
  }
