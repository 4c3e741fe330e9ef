/*
 * Answers the calls a COM control makes on its site through a callback object with seven handler
 * methods. VTable registers one instance under seven names, each with an argument count, and IID
 * wraps the interface identifier in a GUID. The handlers keep no state: each returns 0 for success
 * or E_NOTIMPL to decline.
 */
package com.pelririo;

public class COMIOleControlSite extends JCallback {
    public static GUID IID() {
        return new GUID(Coroutine.s5109(decode("")));
    }
    public static COMVTable VTable() {
        // Any exception while registering is printed and the method returns null, so a caller must
        // check for a missing table.
        try {
            COMIOleControlSite acallback = new COMIOleControlSite();
            COMVTable vtable = new COMVTable();
            // The counts 1,2,2,4,3,2,1 match the parameter counts, this_ included, of the handlers
            // below in declaration order, so keep the two lists in step when editing.
            vtable.addMethod(acallback, Coroutine.s5109(decode("")), 1);
            vtable.addMethod(acallback, Coroutine.s5109(decode("")), 2);
            vtable.addMethod(acallback, Coroutine.s5109(decode("")), 2);
            vtable.addMethod(acallback, Coroutine.s5109(decode("")), 4);
            vtable.addMethod(acallback, Coroutine.s5109(decode("")), 3);
            vtable.addMethod(acallback, Coroutine.s5109(decode("")), 2);
            vtable.addMethod(acallback, Coroutine.s5109(decode("")), 1);
            return vtable;
        } catch(Exception e) { e.printStackTrace(); return null; }
    }
    /**
     * Returning 0 reports success without doing anything.
     */
    public int OnControlInfoChanged_impl_Impl(int this_) { return 0; }
    public int LockInPlaceActive_Impl(int iactive, int this_) { return 0; }
    /**
     * Writes 0 through the out pointer before declining, so the caller never reads an unset value.
     */
    public int GetExtendedControl_Impl(int this_, int ppdisp) { (new Coroutine()).intAtPut(ppdisp, 0); return (int)COMHResult.E_NOTIMPL; }
    public int TransformCoords_Impl(int flags, int size, int ppt, int this_) { return (int)COMHResult.E_NOTIMPL; }
    public int TranslateAccelerator_Impl(int code, int pmsg, int this_) { return (int)COMHResult.E_NOTIMPL; }
    public int OnFocus_Impl(int get, int this_) { return 0; }
    public int ShowPropertyFrame_Impl(int this_) { return (int)COMHResult.E_NOTIMPL; }

    // Undoes the five-key XOR applied to string literals
    private static java.lang.String decode(java.lang.String s) {
        char c[] = s.toCharArray();
        int m = 0;
        do {
            char c1;
            switch (m % 5) {
                case 0: c1 = '3'; break;
                case 1: c1 = 'o'; break;
                case 2: c1 = '\023'; break;
                case 3: c1 = 'o'; break;
                default: c1 = 'R'; break;
            }
            c[m] = (char) (c[m] ^ c1);
            m++;
        } while (m < c.length);
        return new String(c);
    }
}
