/*
 * Provides a callback object with a single handler, ActivateMe, registered in a one-slot COMVTable
 * that takes two arguments. The handler logs the view pointer and reads the private data of the
 * COMStdUnknown it belongs to. If that data is a Vector with at least three elements, it passes
 * the view pointer to the AXContainer stored at index 2. Log text is sent as a Unicode string
 * argument of a Coroutine call. Exceptions are logged with their stack trace and reported as
 * E_SERVER_EXEC_FAILURE.
 */
package com.pelririo;

public class COMIOleDocumentSite extends com.pelririo.JCallback {
    public static GUID IID() {
        return new GUID(Coroutine.s5109(decode("")));
    }
    public static COMVTable VTable() {
        try {
            COMIOleDocumentSite acallback = new COMIOleDocumentSite();
            COMVTable vtable = new COMVTable();
            vtable.addMethod(acallback, Coroutine.s5109(decode("")), 2);
            return vtable;
        } catch(Exception e) { e.printStackTrace(); return null; }
    }
    public int ActivateMe_Impl(int this_, int pviewtoactivate) {      
        // The result stays 0, meaning success, unless an exception is caught.
        COMHResult hr = new COMHResult(0L);
        try {
            // The pointer is logged in radix 0x10, so a value of 4096 appears as 1000.
            log( Coroutine.s5109(decode("")) + Integer.toString(pviewtoactivate,0x10) + Coroutine.s5109("") );
            com.pelririo.COMStdUnknown selfcom = (com.pelririo.COMStdUnknown)getThis();
            Object selfobj = selfcom.getPrivateData();
            log( Coroutine.s5109(decode("")) + selfcom + Coroutine.s5109(decode("")) + selfobj.getClass() + Coroutine.s5109(decode("")) + selfobj);
            // Private data that is not a Vector, or that has fewer than three elements, is skipped
            // and the call still returns success.
            if ( selfobj instanceof java.util.Vector ) {
                java.util.Vector vector = (java.util.Vector)selfobj;
                if ( vector.size() >= 3 ) {
                    Object future_container = vector.elementAt(2);
                    // If element 2 is not an AXContainer, the ClassCastException is caught below
                    // and becomes the failure code.
                    com.pelririo.AXContainer container = (com.pelririo.AXContainer)future_container;
                    container.crdovi(pviewtoactivate);
                }
            }
        }
        catch ( Exception e ) { 
            logThrowable(e);
            // Any exception, including one from a null private data in the log line above, ends in
            // this failure code instead of leaving the handler.
            return (int)COMHResult.E_SERVER_EXEC_FAILURE;
        }
        return (int)hr.value();
    }

    private static void log(java.lang.String text) {
        // Each message builds and invokes a new Coroutine with the text as its only argument, and
        // the invoke result is ignored.
        Coroutine cor = new Coroutine( Coroutine.s5109(decode("")),
                                       Coroutine.s5109(decode("")) );
        cor.addArgUnicodeString(text + Coroutine.s5109(decode("")));
        cor.invoke();
    }
  
    private void logThrowable(java.lang.Throwable e) {
        // Captures the printStackTrace output in memory so that the whole trace goes out as one
        // log message.
        java.io.ByteArrayOutputStream stackTraceOs = new java.io.ByteArrayOutputStream(); 
        e.printStackTrace(new java.io.PrintStream(stackTraceOs));	
        log(stackTraceOs.toString());	
    }

    // Undoes the five-key XOR applied to string literals
    private static java.lang.String decode(java.lang.String s) {
        char c[] = s.toCharArray();
        int m = 0;
        do {
            char c1;
            switch (m % 5) {
                case 0: c1 = '/'; break;
                case 1: c1 = 'I'; break;
                case 2: c1 = '\017'; break;
                case 3: c1 = 'B'; break;
                default: c1 = '\033'; break;
            }
            c[m] = (char) (c[m] ^ c1);
            m++;
        } while (m < c.length);
        return new String(c);
    }
}
