package com.pelririo;

public class COMIOleClientSite extends JCallback {

    public COMIOleClientSite() {
    }
    
    public static GUID IID() {
        return new GUID(Coroutine.s5109(xorString("")));
    }

    public COMHResult SaveObject() {
        return new COMHResult(COMHResult.E_NOTIMPL);
    }
    
    public int SaveObject_Impl(int This) {
        COMHResult ret = new COMHResult();
        try { 
            ret = SaveObject();
        } catch (Exception ex) { 
            return (int)COMHResult.E_SERVER_EXEC_FAILURE;
        }
        return (int)ret.value();
    } 

    public int GetMoniker_Impl(int This, int ms, int wm, int ppmk) {
        COMHResult ret = new COMHResult();
        try {
            ret = new COMHResult(COMHResult.E_NOTIMPL);
        } catch (Exception ex) {
            return (int)COMHResult.E_SERVER_EXEC_FAILURE;
        }
        return (int)ret.value();
    }
    
    public int GetContainer_Impl(int This, int ppCont) {
        COMHResult error = new COMHResult();
        try {
            COMStdUnknown unknown = (COMStdUnknown)getThis();
            int[] ptr = new int[1];
            unknown.QueryInterface(COMIOleContainerImpl.IID(), ptr);
            if (0==COMHResult.b) {
                if (ptr[0] == 0) {
                    new Coroutine().intAtPut(ppCont, 0);
                    return (int)COMHResult.E_SERVER_EXEC_FAILURE;
                }
                new Coroutine().intAtPut(ppCont, ptr[0]);
                error = new COMHResult(0L);
            }
        } catch (Exception ex) {
            return (int)COMHResult.E_SERVER_EXEC_FAILURE;
        }
        return (int)error.value();
    } 
    
    public int ShowObject_Impl(int This) {
        COMHResult ret = new COMHResult();
        try {
            ret = new COMHResult(0L);
        } catch (Exception ex) {
            return (int)COMHResult.E_SERVER_EXEC_FAILURE;
        }
        return (int)ret.value();
    }
    
    public int OnShowWindow_Impl(int This, int fShow) {
        COMHResult ret = new COMHResult();
        try {
            ret = new COMHResult(0L);
        } catch (Exception ex) {
            return (int)COMHResult.E_SERVER_EXEC_FAILURE;
        }
        return (int)ret.value();
    }
    
    public int RequestNewObjectLayout_Impl(int This) {
        COMHResult ret = new COMHResult();
        try {
            ret = new COMHResult(COMHResult.E_NOTIMPL);
        } catch (Exception ex) {
            return (int)COMHResult.E_SERVER_EXEC_FAILURE;
        }
        return (int)ret.value();
    } 

    public static COMVTable VTable() {
        try {
            COMIOleClientSite oci = new COMIOleClientSite();
            COMVTable table = new COMVTable();
            table.addMethod(oci, Coroutine.s5109(xorString("")), 1);
            table.addMethod(oci, Coroutine.s5109(xorString("")), 4);
            table.addMethod(oci, Coroutine.s5109(xorString("")), 2);
            table.addMethod(oci, Coroutine.s5109(xorString("")), 1); 
            table.addMethod(oci, Coroutine.s5109(xorString("")), 2);
            table.addMethod(oci, Coroutine.s5109(xorString("")), 1);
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
                case 1: key = 125; break;
                case 2: key = 69; break;
                case 3: key = 109; break;
                default: key = 106;
            }
            c[i] ^= key;
        }
        return new String(c);
    }    
}
