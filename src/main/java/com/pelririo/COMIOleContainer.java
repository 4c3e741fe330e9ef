package com.pelririo;

public class COMIOleContainer extends COMIUnknown {

    public String IID() {
        return Coroutine.s5109(xorString(""));
    }
    private static String xorString(String s){
        char[] c = s.toCharArray();
        int key;
        for (int i = 0; i < c.length; i++ ) {
            switch (i % 5) {
                case 0: key = 123; break;
                case 1: key = 71; break;
                case 2: key = 72; break;
                case 3: key = 68; break;
                default: key = 96;
            }
            c[i] ^= key;
        }
        return new String(c);
    }
}
