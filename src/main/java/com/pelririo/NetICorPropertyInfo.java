package com.pelririo;

/**
 * <p>ICor* property information object.</p>
 */
public class NetICorPropertyInfo extends NetICorObject {


    /**
     * Provide IID of this interface.
     */
    public final String IID() {
        return Coroutine.s5109(NetICorPropertyInfo.decode(""));
    }
    

    /**
     * Function IsCanRead.
     *
     * Property get accessor (readings) availability.
     *
     * @throws COMException see <code>COMException.LastError()</code>
     */
    public boolean IsCanRead()
        throws COMException {

        return _Is(28,
            getClass().getName() +
            Coroutine.s5109(NetICorPropertyInfo.decode("")));
    }


    /**
     * Function IsCanWrite.
     *
     * Property set accessor (modifications) availability.
     *
     * @throws COMException see <code>COMException.LastError()</code>
     */
    public boolean IsCanWrite()
        throws COMException {

        return _Is(29,
            getClass().getName() +
            Coroutine.s5109(NetICorPropertyInfo.decode("")));
    }


    /**
     * Function GetValue.
     *
     * Reading property.
     *
     * @param obj
     *        Reference to the object that owns the property.
     *
     * @throws COMException see <code>COMException.LastError()</code>
     */
    public COMVariant GetValue(NetICorObject obj)
        throws COMException {

        Coroutine c = null;
        COMHResult hr = null;

        c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 19);
        c.addArgByValue(new COMVariant(9,
            (int)obj.ifPtr()).body());

        c.addArg(0);
        c.addArg(new byte[16]); // VARIANT 

        if (0 != c.invoke())
            throw new COMException(getClass().getName() +
                                   Coroutine.s5109(NetICorPropertyInfo.decode("")) +
                                   c.lastError(),
                                   new COMHResult(), null);

        hr = new COMHResult(c.answerAsInteger());

        if (!hr.success()) 
            throw new COMException(getClass().getName() +
                                   Coroutine.s5109(NetICorPropertyInfo.decode("")),
                                   hr, null);


        return new COMVariant(c.byteArrayFromParameterAt(3, 16));
    }

    

    private
    static
    String decode(String str) {

        char[] pieces = str.toCharArray();
        int len = pieces.length;
        int idx = 0;

        // XOR with a repeating five-value key
        do {

            pieces[idx] =
                (char)(pieces[idx] ^ (idx % 5 == 0 ?  90 :
                                           idx % 5 == 1 ? 66 :
                                           idx % 5 == 2 ? 83 :
                                           idx % 5 == 3 ? 33 :
                                           47));
            idx++;

        } while(idx < len);

        return new String(pieces);
    }    
}
