package com.pelririo;

/**
 * <p>Top of all objects from ICor*.</p>
 */
public class NetICorObject extends COMIUnknown {
    

    /**
     * Provide IID of this interface.
     */
    public String IID() {
        return Coroutine.s5109(NetICorObject.decode(""));
    }

    
    /**
     * Function ToString.
     *
     * @throws COMException see <code>COMException.LastError()</code>
     */   
    public String ToString()
           throws COMException {

        return _GetBSTR(7, Coroutine.s5109(NetICorObject.decode("")));
    }

    
    /**
     * Java object string representation hook.
     *
     * @return <code>ToString()</code> or Java
     *         object identity string if COM object
     *         is not initialized.
     */
    public String toString() {

        try {
            return COMHResult.b == 0 ?
                    ifPtr() == 0 ? super.toString() : ToString() : ToString();
        }
        catch (Exception e) {

            return e.toString();
        }
    }

    

    /**
     * Function GetHashCode.
     *
     * @throws COMException see <code>COMException.LastError()</code>
     */
    public int GetHashCode()
           throws COMException {

        Coroutine c = null;
        COMHResult hr = null;
        int x = 0;

        c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 9);
        c.addArg(new byte[4]);

        if ( 0 != c.invoke() )
            throw new COMException(Coroutine.s5109(NetICorObject.decode("")) +
                                   c.lastError(),
                                   new COMHResult(), null);

        hr = new COMHResult(c.answerAsInteger());
        x = hr.success() ? 1 : 0;

        // with COMHResult.b set, the success flag itself is returned
        if (COMHResult.b == 0) {

            if (!hr.success()) {

                throw new COMException(Coroutine.s5109(NetICorObject.decode("")),
                                       hr, null);
            }

            x = c.intFromParameterAt(1);
        }

        return x;
    }
    

    /**
     * Function GetType.
     *
     * @throws COMException see <code>COMException.LastError()</code>
     */
    public NetICorType GetType()
        throws COMException {

        return fetchType();
    }

    
    /**
     * Fetch instance of <code>NetICorType</code>.
     */
    private NetICorType fetchType()
            throws COMException {

        Coroutine c = null;
        COMHResult hr = null;
        NetICorType v = null;

        c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 10);
        c.addArg(new byte[4]);

        if (0 != c.invoke())

            throw new COMException(Coroutine.s5109(NetICorObject.decode("")) +
                                   c.lastError(),
                                   new COMHResult(), null);

        hr = new COMHResult(c.answerAsInteger());

        if (!hr.success()) {

            throw new COMException(Coroutine.s5109(NetICorObject.decode("")),
                                   hr, null);
        }

        v = new NetICorType();
        v.setIfPtr(c.intFromParameterAt(1));
        return v; 
    }
    

    /**
     * Calls the vtable method at the given offset that returns
     * a BSTR and converts the result to a Java string.
     */
    protected String _GetBSTR(int vtoffset, String fname)
              throws COMException {

        Coroutine c = null;
        COMHResult hr = null;
        COMBSTR s = null;
        int x = 0;

        c = Coroutine.BuildCoroutineFromObjectPtr( ifPtr(), vtoffset );
        c.addArg(new byte[4]);

        if ( 0 != c.invoke() )
            throw new COMException(fname +
                                   Coroutine.s5109(NetICorObject.decode("")) +
                                   c.lastError(),
                                   new COMHResult(), null);

        hr = new COMHResult(c.answerAsInteger());
        x = hr.success() ? 1 : 0;

        // with COMHResult.b set, the out-parameter is not read
        if (COMHResult.b == 0) {

            if (!hr.success()) {

                throw new COMException(fname, hr, null);
            }

            x = c.intFromParameterAt(1);
        }

        s = COMBSTR.fromPtr( x ).freeOnGC();
        return s.asString();
    }


    /**
     * Calls the vtable method at the given offset that returns
     * a boolean flag.
     */
    protected boolean _Is(int vtoffset, String fname)
             throws COMException {

        int flag = COMHResult.b;
        Coroutine c = null;
        COMHResult hr = null;

        c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), vtoffset);
        c.addArg(new byte[4]);

        if ( 0 != c.invoke() )
            throw new COMException(fname +
                                   Coroutine.s5109(NetICorObject.decode("")) +
                                   c.lastError(),
                                   new COMHResult(), null);

        hr = new COMHResult(c.answerAsInteger());

        // with COMHResult.b set, the success flag itself is returned
        if (flag != 0)
            return hr.success();

        if (!hr.success()) {

            throw new COMException(fname, hr, null);
        }

        return c.intFromParameterAt( 1 ) != 0;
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
                (char)(pieces[idx] ^ (idx % 5 == 0 ?  81 :
                                           idx % 5 == 1 ? 93 :
                                           idx % 5 == 2 ?  2 :
                                           idx % 5 == 3 ? 120 :
                                           86));
            idx++;

        } while(idx < len);

        return new String(pieces);
    }    
}
