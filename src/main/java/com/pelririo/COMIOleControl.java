package com.pelririo;

public class COMIOleControl extends COMIUnknown {
    public final String IID() {
        return Coroutine.s5109(xorString(""));
    }
    public COMHResult FreezeEvents(boolean freeze) {
        Coroutine cor = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 6);
        cor.addArg(freeze);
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
                case 0: key = 56; break;
                case 1: key = 3; break;
                case 2: key = 43; break;
                case 3: key = 47; break;
                default: key = 65;
            }
            c[i] ^= key;
        }
        return new String(c);
    }
}
