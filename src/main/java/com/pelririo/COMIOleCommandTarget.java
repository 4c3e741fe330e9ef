package com.pelririo;

public class COMIOleCommandTarget extends COMIUnknown {

    public static int OLECMDF_SUPPORTED       = 0x1;
    public static int OLECMDF_ENABLED         = 0x2;
    public static int OLECMDF_LATCHED         = 0x4;
    public static int OLECMDF_NINCHED         = 0x8;
    public static int OLECMDID_OPEN              = 1;
    public static int OLECMDID_NEW               = 2;
    public static int OLECMDID_SAVE              = 3;
    public static int OLECMDID_SAVEAS            = 4;
    public static int OLECMDID_SAVECOPYAS        = 5;
    public static int OLECMDID_PRINT             = 6;
    public static int OLECMDID_PRINTPREVIEW      = 7;
    public static int OLECMDID_PAGESETUP         = 8;
    public static int OLECMDID_SPELL             = 9;
    public static int OLECMDID_PROPERTIES        = 10;
    public static int OLECMDID_CUT               = 11;
    public static int OLECMDID_COPY              = 12;
    public static int OLECMDID_PASTE             = 13;
    public static int OLECMDID_PASTESPECIAL      = 14;
    public static int OLECMDID_UNDO              = 15;
    public static int OLECMDID_REDO              = 16;
    public static int OLECMDID_SELECTALL         = 17;
    public static int OLECMDID_CLEARSELECTION    = 18;
    public static int OLECMDID_ZOOM              = 19;
    public static int OLECMDID_GETZOOMRANGE      = 20;
    public static int OLECMDID_UPDATECOMMANDS    = 21;
    public static int OLECMDID_REFRESH           = 22;
    public static int OLECMDID_STOP              = 23;
    public static int OLECMDID_HIDETOOLBARS      = 24;
    public static int OLECMDID_SETPROGRESSMAX    = 25;
    public static int OLECMDID_SETPROGRESSPOS    = 26;
    public static int OLECMDID_SETPROGRESSTEXT   = 27;
    public static int OLECMDID_SETTITLE          = 28;
    public static int OLECMDID_SETDOWNLOADSTATE  = 29;
    public static int OLECMDID_STOPDOWNLOAD      = 30;
    public static int OLECMDID_ONTOOLBARACTIVATED = 31;
    public static int OLECMDID_FIND               = 32;
    public static int OLECMDID_DELETE             = 33;
    public static int OLECMDID_HTTPEQUIV          = 34;
    public static int OLECMDID_HTTPEQUIV_DONE     = 35;
    public static int OLECMDID_ENABLE_INTERACTION = 36;
    public static int OLECMDID_ONUNLOAD           = 37;
    public static int OLECMDID_PROPERTYBAG2       = 38;
    public static int OLECMDID_PREREFRESH         = 39;

    public static int OLECMDEXECOPT_DODEFAULT        = 0;
    public static int OLECMDEXECOPT_PROMPTUSER       = 1;
    public static int OLECMDEXECOPT_DONTPROMPTUSER   = 2;
    public static int OLECMDEXECOPT_SHOWHELP         = 3;    
    
    public final String IID() {
        return Coroutine.s5109(xorString(""));
    }
    
    public COMHResult QueryStatus(GUID guid, int cmdId, int [] status) {
        int guard = COMHResult.b;
        Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 3);
        if (0==guard) {
            if (guid != null) {
                cor.addArg(guid.bytes());    
            } else {
                cor.addArg(0);
            }
        }
        if (0!=guard)
            cor.addArg(guid.bytes());
        cor.addArg(1);
        byte[] cmdBuf = new byte[8];
        Coroutine.setDWORDAtOffset(cmdBuf, cmdId, 0);
        cor.addArg(cmdBuf, cmdBuf.length);
        cor.addArg(0);

        if (cor.invoke() != 0) {
            return COMHResult.CoroutineError();
        } else {
            COMHResult result = new COMHResult(cor.answerAsInteger());
            if (0==guard) {
                if (result.success()) {
                    status[0] = Coroutine.getDWORDAtOffset(cor.byteArrayFromParameterAt(3, 8), 4);
                }
            }
            return result;
        }
    }
    
    public COMHResult Exec(GUID guid, int cmdId, int cmdExecOpt, COMVariant pvaIn, COMVariant [] pvaOut) {
        int guard = COMHResult.b;
        Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 4);
        if (0==guard) {
            if (guid != null) {
                cor.addArg(guid.bytes());    
            } else {
                cor.addArg(0);
            }
        }
        if (0!=guard)
            cor.addArg(guid.bytes());
        cor.addArg(cmdId);
        cor.addArg(cmdExecOpt);
        ExternalObject pvaInObject = null;
        ExternalObject pvaOutObject = null;
        if (0==guard) {
            if (pvaIn != null) {
                pvaInObject = new ExternalObject(pvaIn.body(), pvaIn.body().length);
                cor.addArg(pvaInObject.getValue());
            } else {
                cor.addArg(0);
            }
        }
        if (0!=guard) {
            pvaInObject = new ExternalObject(pvaIn.body(), pvaIn.body().length);
            cor.addArg(pvaInObject.getValue());
        }
        if (pvaOut == null) {
            cor.addArg(0);
        }
        if (pvaOut != null || 0!=guard) {
            pvaOutObject = new ExternalObject(pvaOut[0].body(), pvaOut[0].body().length);
            cor.addArg(pvaOutObject.getValue());
        }

        if (cor.invoke() != 0) {
            return COMHResult.CoroutineError();
        } else {
            return new COMHResult(cor.answerAsInteger());
        }
    }
    
    private static String xorString(String s){
        char[] c = s.toCharArray();
        int key;
        for (int i = 0; i < c.length; i++ ) {
            switch (i % 5) {
                case 0: key = 75; break;
                case 1: key = 40; break;
                case 2: key = 121; break;
                case 3: key = 104; break;
                default: key = 116;
            }
            c[i] ^= key;
        }
        return new String(c);
    }  

}
