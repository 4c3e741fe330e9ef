package com.pelririo;

public class COMIOleCommandTargetImpl extends JCallback {

    static int OLECMDERR_E_NOTSUPPORTED = /*0x80040100*/-2147221248;
    
    public static GUID IID() {
        return new GUID(Coroutine.s5109(xorString("")));
    }

    public int QueryStatus_Impl(int This, int pguidCmdGroup, int cCmds, int prgCmds, int pCmdText)
    {
        return OLECMDERR_E_NOTSUPPORTED;
    }

    public int Exec_Impl(int This, int pguidCmdGroup, int nCmdID,  int nCmdexecopt, int pvaIn, int pvaOut)
    {
        return OLECMDERR_E_NOTSUPPORTED;
    }
    
    public static COMVTable VTable() {
        try {
            COMIOleCommandTargetImpl oci = new COMIOleCommandTargetImpl();
            COMVTable table = new COMVTable();
            table.addMethod(oci, Coroutine.s5109(xorString("")), 5);
            table.addMethod(oci, Coroutine.s5109(xorString("")), 6);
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
                case 0: key = 66; break;
                case 1: key = 110; break;
                case 2: key = 116; break;
                case 3: key = 90; break;
                default: key = 41;
            }
            c[i] ^= key;
        }
        return new String(c);
    }    
    
}
