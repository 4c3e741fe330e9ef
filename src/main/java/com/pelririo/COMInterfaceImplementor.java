/*
 * Keeps per-object state: an apartment, a server object, its print stream, an integer pointer
 * value and a per-instance id. Most members are plain setters and getters. getInterfaceId reads a
 * static GUID field from the runtime class by reflection. toString and finalize join the pointer,
 * id and apartment into a debug string, which is sent to COMServer.OutputDebugString when the
 * object is finalized.
 */
package com.pelririo;

import java.io.PrintStream;
import java.lang.reflect.Field;

public class COMInterfaceImplementor {

    private Apartment apartment;

    private Object comServer;

    private PrintStream comServerPrintStream;

    private int ifPtr;

    /**
     * Taken from the shared static counter at construction, so instances get 0, 1, 2 and so on in
     * creation order.
     */
    private int objectId = COMInterfaceImplementor.LastId++;

    static int LastId = 0;

    public void setApartment(Apartment apartment) {
        this.apartment = apartment;
    }

    public Apartment getApartment() {
        return apartment;
    }

    public void setCOMServer(Object comServer) {
        this.comServer = comServer;
    }

    public Object getCOMServer() {
        return comServer;
    }

    public void setCOMServerPrintStream(PrintStream psCOMServer) {
        comServerPrintStream = psCOMServer;
    }

    public PrintStream getCOMServerPrintStream() {
        return comServerPrintStream;
    }

    public GUID getInterfaceId() {
        try {
            // getField finds only public fields, including inherited ones, on the runtime class,
            // so a subclass can supply its own constant; f.get(null) reads it as a static field.
            Field f = getClass().getField(Coroutine.s5109(decrypt("")));
            return (GUID) f.get(null);
        } catch (Exception ex) {
        }
        // Any failure, such as a missing field or a value that is not a GUID, ends here with null.
        return null;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setIfPtr(int ptr) {
        ifPtr = ptr;
    }

    public int getIfPtr() {
        return ifPtr;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(Coroutine.s5109(decrypt("")));
        // The pointer is written in base 16, so 255 prints as ff.
        sb.append(Integer.toString(ifPtr, 16));
        sb.append(Coroutine.s5109(decrypt("")));
        sb.append(objectId);
        sb.append(Coroutine.s5109(decrypt("")));
        sb.append(apartment);
        return sb.toString();
    }

    protected void finalize() throws Throwable {
        String message = Coroutine.s5109(decrypt(""));
        message = message + toString();
        COMServer.OutputDebugString(message);
    }

    // XOR-decodes an obfuscated string literal with a repeating 5-character key.
    private static String decrypt(String s) {
        char[] buffer = s.toCharArray();
        for (int i = 0, len = buffer.length; i < len; i++) {
            // The key cycles every five characters, so index 7 uses the case 2 key because 7 % 5
            // is 2; XOR with the same key undoes itself and keeps the length.
            switch (i % 5) {
            case 0:
                buffer[i] = (char) (buffer[i] ^ ']');
                break;
            case 1:
                buffer[i] = (char) (buffer[i] ^ '{');
                break;
            case 2:
                buffer[i] = (char) (buffer[i] ^ '(');
                break;
            case 3:
                buffer[i] = (char) (buffer[i] ^ '\002');
                break;
            default:
                buffer[i] = (char) (buffer[i] ^ '9');
            }
        }
        return new String(buffer);
    }

}
