package com.pelririo;

public class COMIMultiQI extends COMIUnknown {
    public final String IID() {
        return Coroutine.s5109(xorString(""));
    }
    
    public final COMHResult QueryMultipleInterfaces(com.pelririo.GUID[] guids, int [] ifPtrs) {
        int guard = COMHResult.b;
        byte[] mqi;
        if (guids == null || ifPtrs == null) {
            return new COMHResult(COMHResult.E_UNEXPECTED);
        }
        if (0==guard) {
            if (guids.length != ifPtrs.length) {
                return new COMHResult(COMHResult.E_UNEXPECTED);
            }
            mqi = new byte[12 * guids.length];
        } else {
            mqi = new byte[guids.length * ifPtrs.length];
        }
        // each entry is 12 bytes: IID pointer, interface pointer, HRESULT
        ExternalObject[] guidsExt = new ExternalObject[guids.length];
        int i = 0;
        while (i < guids.length) {
            guidsExt[i] = new ExternalObject(guids[i].bytes(), guids[i].bytes().length);
            Coroutine.setDWORDAtOffset(mqi, guidsExt[i].getValue(), i * 12);
            Coroutine.setDWORDAtOffset(mqi, 0, i * 12 + 4); // result
            Coroutine.setDWORDAtOffset(mqi, 0, i*12+8); // error
            i++;
            if (0!=guard) {
                break;
            }
        }
        Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 3);
        cor.addArg(guids.length);
        cor.addArg(mqi);
        int r = cor.invoke();
        if (0==guard) {
            if (r != 0) {
                return new COMHResult(COMHResult.E_COROUTINEERROR);
            }
            r = cor.answerAsInteger();
        }
        long ur = 0;
        if (0==guard) {
            if (r < 0) { // unsigned hr conversion
                ur = 4294967296L + r;
            } else {
                ur = r;
            }
        } else {
            ur = r;
        }
        i = ur < COMHResult.E_NOINTERFACE ? -1 : ur == COMHResult.E_NOINTERFACE ? 0 : 1;
        if (0==guard) {
            if (ur == COMHResult.E_NOINTERFACE) {
                return new COMHResult(ur);
            }
            mqi = cor.byteArrayFromParameterAt(2, guids.length * 12);
            i = 0;
        }
        
        while (i < guids.length) {
            int hr = Coroutine.getDWORDAtOffset(mqi, i*12 + 8);
            if (0==guard) {
                if (hr != 0) {
                    ifPtrs[i] = 0;
                } else {
                    ifPtrs[i] = Coroutine.getDWORDAtOffset(mqi, i * 12 + 4);
                }
            }
            if (0!=guard) {
                ifPtrs[i] = 0;
            }
            i++;
            if (0!=guard) {
                break;
            }
        }
        return new COMHResult(ur);
    }
    
    private static String xorString(String s){
        char[] c = s.toCharArray();
        int key;
        for (int i = 0; i < c.length; i++ ) {
            switch (i % 5) {
                case 0: key = 74; break;
                case 1: key = 95; break;
                case 2: key = 11; break;
                case 3: key = 49; break;
                default: key = 6;
            }
            c[i] ^= key;
        }
        return new String(c);
    }
}
