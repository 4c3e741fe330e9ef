/*
 * Wraps a document interface pointer and calls its methods by vtable slot through a Coroutine
 * built on ifPtr(). Each call pushes its arguments and invokes. A failed invoke returns
 * CoroutineError, and a failing HRESULT throws COMException. Otherwise the out-parameter values
 * are copied into the caller's one-element arrays.
 */
package com.pelririo;

public class COMIOleDocument extends COMIUnknown {
    public final String IID() { return Coroutine.s5109(decode("")); }
    public COMHResult CreateView(int pipsite, int[] ppview) throws COMException {
     Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 3); // CreateView
     // Slot 3 gets four arguments: the site pointer, two zeros and a four-byte buffer that
     // receives the view pointer, read back as parameter 4.
     cor.addArg(pipsite); cor.addArg(0); cor.addArg(0); cor.addArg(new byte[4]);
     if ( cor.invoke() != 0) return COMHResult.CoroutineError();
     COMHResult hr = new COMHResult(cor.answerAsInteger());
     if( !hr.success() ) throw new COMException(hr);
      // ppview needs at least one element and is written only when the call succeeds.
      ppview[0] = cor.intFromParameterAt(4); return hr; }
    public COMHResult EnumViews(int[] ppenum, int[] pview) throws COMException {
     Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 5); // EnumViews
     // Both buffers are out-parameters, read back as parameters 1 and 2 after a successful call.
     cor.addArg(new byte[4]); cor.addArg(new byte[4]);
     if ( cor.invoke() != 0) return COMHResult.CoroutineError();
     COMHResult hr = new COMHResult(cor.answerAsInteger());
     if( !hr.success() ) throw new COMException(hr);
      ppenum[0] = cor.intFromParameterAt(1);
     pview[0] = cor.intFromParameterAt(2); return hr; }  
    
    // Undoes the five-key XOR applied to string literals
    private static java.lang.String decode(java.lang.String s) {
        char c[] = s.toCharArray();
        int m = 0;
        do {
            char c1;
            switch (m % 5) {
                case 0: c1 = 'j'; break;
                case 1: c1 = '|'; break;
                case 2: c1 = '|'; break;
                case 3: c1 = '\033'; break;
                default: c1 = '>'; break;
            }
            c[m] = (char) (c[m] ^ c1);
            m++;
        } while (m < c.length);
        return new String(c);
    }
  }
