/*
 * Wraps a document view interface pointer and calls its methods by fixed vtable slot through a
 * Coroutine. Each method pushes its arguments and invokes. A failed invoke returns CoroutineError,
 * a failing HRESULT throws COMException, and a successful call returns the HRESULT.
 */
package com.pelririo;

public class COMIOleDocumentView extends COMIUnknown {
    public final String IID() { return Coroutine.s5109(decode("")); }
    public COMHResult SetInPlaceSite(int pipsite) throws COMException {
     Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 3); // SetInPlaceSite
     cor.addArg(pipsite);
     // There are two failure channels: a nonzero invoke result is returned, not thrown, while a
     // failing HRESULT from the object is thrown.
     if ( cor.invoke() != 0) return COMHResult.CoroutineError();
     COMHResult hr = new COMHResult(cor.answerAsInteger()); if( !hr.success() ) throw new COMException(hr); return hr; }
    public COMHResult Show(boolean fshow) throws COMException {
     Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 9); // Show
     // The single boolean argument is pushed as is, so the view is shown or hidden according to
     // fshow.
     cor.addArg(fshow);
     if ( cor.invoke() != 0) return COMHResult.CoroutineError();
     COMHResult hr = new COMHResult(cor.answerAsInteger()); if( !hr.success() ) throw new COMException(hr); return hr; }
    public COMHResult CloseView() throws COMException {
     // No arguments are pushed before invoking slot 12.
     Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 12); // CloseView
     if ( cor.invoke() != 0) return COMHResult.CoroutineError();
     COMHResult hr = new COMHResult(cor.answerAsInteger()); if( !hr.success() ) throw new COMException(hr); return hr; }  
    
    // Undoes the five-key XOR applied to string literals
    private static java.lang.String decode(java.lang.String s) {
        char c[] = s.toCharArray();
        int m = 0;
        do {
            char c1;
            switch (m % 5) {
                case 0: c1 = '4'; break;
                case 1: c1 = '\025'; break;
                case 2: c1 = '|'; break;
                case 3: c1 = '\006'; break;
                default: c1 = ';'; break;
            }
            c[m] = (char) (c[m] ^ c1);
            m++;
        } while (m < c.length);
        return new String(c);
    }
  }
