/*
 * Answers in-place activation requests from an embedded object through a frame callback,
 * registered by VTable under twelve names with each slot's argument count. The only state it reads
 * is the private data Vector, whose element 0 must be an Integer window handle that GetWindow
 * returns. GetBorder and RequestBorderSpace always report INPLACE_E_NOTOOLSPACE. SetActiveObject
 * wraps a non-null pointer as a COMIOleWindow and queries its window. The remaining handlers
 * return 0 without acting.
 */
package com.pelririo;

public class COMIOleInPlaceFrame extends JCallback {
    public static GUID IID() {
        return new GUID(Coroutine.s5109(decode("")));
    }
    public static COMVTable VTable() {
        try {
            COMIOleInPlaceFrame aframe = new COMIOleInPlaceFrame();
            COMVTable vtable = new COMVTable();
            // The counts 2,2,2,2,2,3,3,4,2,2,2,3 match the parameter counts, this_ included, of
            // the twelve handlers in declaration order, so keep the two lists in step when
            // editing.
            vtable.addMethod(aframe, Coroutine.s5109(decode("")), 2);
            vtable.addMethod(aframe, Coroutine.s5109(decode("")), 2);
            vtable.addMethod(aframe, Coroutine.s5109(decode("")), 2);
            vtable.addMethod(aframe, Coroutine.s5109(decode("")), 2);
            vtable.addMethod(aframe, Coroutine.s5109(decode("")), 2);
            vtable.addMethod(aframe, Coroutine.s5109(decode("")), 3);
            vtable.addMethod(aframe, Coroutine.s5109(decode("")), 3);
            vtable.addMethod(aframe, Coroutine.s5109(decode("")), 4);
            vtable.addMethod(aframe, Coroutine.s5109(decode("")), 2);
            vtable.addMethod(aframe, Coroutine.s5109(decode("")), 2);
            vtable.addMethod(aframe, Coroutine.s5109(decode("")), 2);
            vtable.addMethod(aframe, Coroutine.s5109(decode("")), 3);
            return vtable;
        } catch(Exception e) { e.printStackTrace(); return null; }
    }
    public int GetWindow_Impl(int this_, int phwnd) { 

     // Requires the private data to be a Vector with an Integer at index 0, otherwise a cast or
     // index exception leaves the handler.
     java.util.Vector info = (java.util.Vector)this.getPrivateData();
     Integer h = (Integer)info.elementAt(0);
     Coroutine cor = new Coroutine();
     // Writes the stored handle through the caller's out pointer, then reports success.
     cor.intAtPut(phwnd, h.intValue());
     return 0; }
    public int ContextSensitiveHelp_Impl(int flag, int this_) { return 0; }
    public int GetBorder_Impl(int out, int this_) { return (int)COMHResult.INPLACE_E_NOTOOLSPACE; }
    public int RequestBorderSpace_Impl(int outbw, int this_) { return (int)COMHResult.INPLACE_E_NOTOOLSPACE; }
    public int SetBorderSpace_Impl(int wobw, int this_) { return 0; }
    public int SetActiveObject_Impl(int lpRect, int wsRect, int this_) {
     // A 0 pointer is accepted and ignored, still returning success.
     if ( 0 == wsRect ) return 0;
     // Takes a reference on the incoming pointer before wrapping it in a COMIOleWindow.
     COMStdUnknown.AddRefGeneric(wsRect);
     COMIOleWindow rs = new COMIOleWindow(); rs.setIfPtr(wsRect);
     int[] wnd = new int[1]; rs.GetWindow(wnd);
     return 0; }
    public int InsertMenus_Impl(int RenW, int lpRenW, int this_) { return 0; }
    public int SetMenu_Impl(int wRel0, int lpReflpRel, int lpRectBorder, int this_) { return 0; }
    public int RemoveMenus_Impl(int wEnableInPlace, int this_) { return 0; }
    public int SetStatusText_Impl(int fFalse, int this_) { return 0; }
    public int EnableModeless_Impl(int fEnable, int this_) { return 0; }
    public int TranslateAccelator_Impl(int lpmsg, int wAccelerator, int this_) { return 0; }
    
    // Undoes the five-key XOR applied to string literals
    private static java.lang.String decode(java.lang.String s) {
        char c[] = s.toCharArray();
        int m = 0;
        do {
            char c1;
            switch (m % 5) {
                case 0: c1 = '\024'; break;
                case 1: c1 = 's'; break;
                case 2: c1 = '\021'; break;
                case 3: c1 = 'Z'; break;
                default: c1 = '-'; break;
            }
            // XOR is its own inverse, so applying the same key sequence again gives back the
            // input.
            c[m] = (char) (c[m] ^ c1);
            m++;
        } while (m < c.length);
        return new String(c);
    }
}
