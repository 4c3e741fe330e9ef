package com.pelririo;

public class COMIOleContainerImpl extends JCallback {
    
    public static GUID IID() {
        return new GUID(Coroutine.s5109(xorString("")));
    }

    public int ParseDisplayName_Impl(int This, int pbc, int pszDisplayName, int pchEaten, int ppmkOut)
    {
        return (int)COMHResult.E_NOTIMPL;
    }
    
    public int EnumObjects_Impl(int This, int grfFlags, int ppenum) {
        return (int)COMHResult.E_NOTIMPL;
    }
    
    public int LockContainer_Impl(int This, int fLock) {
        return 0;
    }
    
    public static COMVTable VTable() {
        try {
            COMIOleContainerImpl oci = new COMIOleContainerImpl();
            COMVTable table = new COMVTable();
            table.addMethod(oci, Coroutine.s5109(xorString("")), 5);
            table.addMethod(oci, Coroutine.s5109(xorString("")), 3);
            table.addMethod(oci, Coroutine.s5109(xorString("")), 2);
            return table;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String xorString(String s){
        char[] c = s.toCharArray();
        int key;
        for (int i = 0; i < c.length; i++ ) {
            switch (i % 5) {
                case 0: key = 65; break;
                case 1: key = 56; break;
                case 2: key = 80; break;
                case 3: key = 105; break;
                default: key = 7;
            }
            c[i] ^= key;
        }
        return new String(c);
    }    
    
}
