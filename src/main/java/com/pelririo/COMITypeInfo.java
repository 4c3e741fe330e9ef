package com.pelririo;

/**
 * <b>ITypeInfo</b> Java Class.
 */
public class COMITypeInfo extends COMIUnknown {
    public final String IID() {
        return Coroutine.s5109(xorString(""));
    }

    /**
     * Creates a new instance of a type that is described by this type
     * description.
     * @param iUnkOuter
     * @param riid
     * @param iface
     * @exception COMException
     */
    public void CreateInstance(COMIUnknown iUnkOuter, GUID riid, COMIUnknown iface)
	 throws COMException {
        Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 16);
        if (null != iUnkOuter)
            c.addArg((int) iUnkOuter.ifPtr());
        else
            c.addArg(0);

        c.addArg(riid.bytes());
        c.addArg(new byte[4]);
        if (0 == c.invoke()) {
            COMHResult hr = new COMHResult(c.answerAsInteger());
            if (!hr.success()) {
                throw new COMException(Coroutine.s5109(xorString("")),
								hr, null);
            }

            iface.setIfPtr(c.intFromParameterAt(3));
        } else
            throw new COMException(COMHResult.CoroutineError());
    }

    /**
     * Retrieves a FUNCDESC structure that describes the specified function.
     * @param index
     * @return int *FUNCDESC
     * @exception COMException
     */
    public int GetFuncDesc(int index) throws COMException {
        Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 5);
        c.addArg(index);
        c.addArg(new byte[4]);
        if (0 == c.invoke()) {
            COMHResult hr = new COMHResult(c.answerAsInteger());
            if (hr.success())
                return c.intFromParameterAt(2);
            else
                throw new COMException(
						Coroutine.s5109(xorString("")),
						hr, null);
        } else
            throw new COMException(COMHResult.CoroutineError());
    }

    /**
     * Returns the documentation string of the specified member.
     * @param index
     * @return String
     * @exception COMException
     */
    public String GetDocumentation(int index) throws COMException {
        Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 12);
        c.addArg(index);
        c.addArg(0);
        c.addArg(new byte[4]);
        c.addArg(0); // lpdwHelpContext
        c.addArg(0); // lpbstrHelpFile

        if (0 == c.invoke()) {
            COMHResult hr = new COMHResult(c.answerAsInteger());
            if (hr.success()) {
                COMBSTR bstrRet = COMBSTR.fromPtr(c.intFromParameterAt(3));
                String ret = bstrRet.asString();
                bstrRet.free();
                return ret;
            } else
                throw new COMException(
						Coroutine.s5109(xorString("")),
						hr, null);
        } else
            throw new COMException(COMHResult.CoroutineError());
    }

    /**
     * Return Type Documentation
     * @return String
     * @exception COMException
     */
    public String GetDocumentation() throws COMException {
        return GetDocumentation(-1); // MEMBERID_NIL
    }

    /**
     * Retrieves the name of the member with the specified member ID.
     * @param index
     * @return String
     * @exception COMException
     */
    public String GetName(int index) throws COMException {
        Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 12);
        c.addArg(index);
        c.addArg(new byte[4]);
        c.addArg(0);
        c.addArg(0);
        c.addArg(0);

        if (0 == c.invoke()) {
            COMHResult hr = new COMHResult(c.answerAsInteger());
            if (hr.success()) {
                COMBSTR bstrRet = COMBSTR.fromPtr(c.intFromParameterAt(2));
                String ret = bstrRet.asString();
                bstrRet.free();
                return ret;
            } else
                throw new COMException(
						Coroutine.s5109(xorString("")),
						hr, null);
        } else
            throw new COMException(COMHResult.CoroutineError());
    }

    /**
     * Display Name
     * @return String
     * @exception COMException
     */
    public String GetName() throws COMException {
        return GetName(-1); // MEMBERID_NIL
    }

    /**
     * Releases a FUNCDESC previously returned by ITypeInfo::GetFuncDesc.
     * ReleaseFuncDesc enables you to avoid managing of internal structures
     * yourself.
     * @param funcDesc
     * @exception COMException
     */
    public void ReleaseFuncDesc(int funcDesc) throws COMException {
        Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 20);

        c.addArg(funcDesc);
        if (0 == c.invoke()) {
            COMHResult hr = new COMHResult(c.answerAsInteger());
            if (!hr.success())
                throw new COMException(
						Coroutine.s5109(xorString("")),
						hr, null);
        } else
            throw new COMException(COMHResult.CoroutineError());
    }

    /**
     * Retrieves a TYPEATTR structure that contains the attributes of the type
     * description.
     * @return int *TYPEATTR
     * @exception COMException
     */
    public int GetTypeAttr() throws COMException {
        Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 3);
        c.addArg(new byte[4]);
        if (0 == c.invoke()) {
            COMHResult hr = new COMHResult(c.answerAsInteger());
            if (hr.success())
                return c.intFromParameterAt(1);
            else
                throw new COMException(
						Coroutine.s5109(xorString("")),
						hr, null);
        } else
            throw new COMException(COMHResult.CoroutineError());
    }

    /**
     * Releases a TYPEATTR previously returned by ITypeInfo::GetTypeAttr.
     * ReleaseTypeAttr enables you to avoid managing of internal structures
     * yourself.
     * @param typeAttr
     * @exception COMException
     */
    public void ReleaseTypeAttr(int typeAttr) throws COMException {
        Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 19);

        c.addArg(typeAttr);
        if (0 == c.invoke()) {
            COMHResult hr = new COMHResult(c.answerAsInteger());
            if (!hr.success())
                throw new COMException(
						Coroutine.s5109(xorString("")),
						hr, null);
        } else
            throw new COMException(COMHResult.CoroutineError());
    }

    /**
     * Returns the VARTYPE of the return value of the specified member.
     * @param memberId
     * @return int
     * @exception COMException
     */
    public int GetReturnType(int memberId) throws COMException {
        int pTypeAttr = GetTypeAttr();

        if (0 == pTypeAttr)
            throw new COMException(new COMHResult(COMHResult.E_UNEXPECTED));

        short FuncDescCount = Coroutine.shortFromPtr(pTypeAttr + // .cFuncs Offset
					// = 44
					44);

        for (int i = 0; i < FuncDescCount; i++) {
            int pFuncDesc;

            try {
                pFuncDesc = GetFuncDesc(i);
            } catch (COMException e) {
                ReleaseTypeAttr(pTypeAttr);
                throw e;
            }

            // Dispatch(...) .memid = First 4 Bytes
            // Begin element = pFuncDesc

            if (0 == pFuncDesc) {
                ReleaseTypeAttr(pTypeAttr);
                throw new COMException(new COMHResult(COMHResult.E_UNEXPECTED));
            }

            int currentMemberRef = Coroutine.intFromPtr(pFuncDesc); // First 4
            // Bytes

            if (currentMemberRef != memberId) {
                ReleaseFuncDesc(pFuncDesc);
                continue;
            }

            short ret = Coroutine.shortFromPtr(pFuncDesc
				// Return Type Offset = Begin
				// Element + 32
				// vType Offset = 4
				+ 32 + 4);

            ReleaseFuncDesc(pFuncDesc);
            ReleaseTypeAttr(pTypeAttr);

            return ret;
        }

        ReleaseTypeAttr(pTypeAttr);
        throw new COMException(new COMHResult(COMHResult.TYPE_E_INVALIDID));
    }

    /**
     * Returns the VARTYPE of each parameter of the specified member.
     * @param memberId
     * @return int[]
     * @exception COMException
     */
    public int[] GetParameterTypes(int memberId) throws COMException {
        int pTypeAttr = GetTypeAttr();

        if (0 == pTypeAttr)
            throw new COMException(new COMHResult(COMHResult.E_UNEXPECTED));

        short FuncsCount = Coroutine.shortFromPtr(pTypeAttr + // .cFuncs
				// Offset 44
				44);

        for (int i = 0; i < FuncsCount; i++) {
            int pFuncDesc;

            try {
                pFuncDesc = GetFuncDesc(i);
            } catch (COMException e) {
                ReleaseTypeAttr(pTypeAttr);
                throw e;
            }

            // Dispatch(...) .memid = First 4 Bytes
            // Begin Element = pFuncDesc

            if (0 == pFuncDesc) {
                ReleaseTypeAttr(pTypeAttr);
                throw new COMException(new COMHResult(COMHResult.E_UNEXPECTED));
            }

            int currentMemberRef = Coroutine.intFromPtr(pFuncDesc); // first 4
            // bytes

            if (currentMemberRef != memberId) {
                ReleaseFuncDesc(pFuncDesc);
                continue;
            }

            short elemDescArgs = Coroutine.shortFromPtr(pFuncDesc
				// .cParams = begin
				// element + 24
				+ 24);

            int[] ret = new int[elemDescArgs];

            if (elemDescArgs > 0) {
                int pElemDescArgs = Coroutine.intFromPtr(pFuncDesc
					// .lprgelemdescParam
					+ 8);

                byte[] bufParamsElemDesc = Coroutine.byteArrayFromPtr(pElemDescArgs,
						16 * elemDescArgs);

                // each ELEMDESC is 16 bytes, its vt at offset 4
                for (int i2 = 0; i2 < elemDescArgs; i2++) {
                    ret[i2] = Coroutine.getWORDAtOffset(bufParamsElemDesc, i2*16 + 4);
                }
            }

            ReleaseFuncDesc(pFuncDesc);
            ReleaseTypeAttr(pTypeAttr);
            return ret;
        }

        ReleaseTypeAttr(pTypeAttr);
        throw new COMException(new COMHResult(COMHResult.TYPE_E_INVALIDID));
    }

    /**
     * Return ITypeInfo by type library Guid, Version and Typename.
     * @param guid
     * @param wmaj
     * @param wmin
     * @param typename
     * @return COMITypeInfo
     * @exception COMException
     */
    public static COMITypeInfo getTypeInfo(GUID guid, int wmaj, int wmin,
				String typename) throws COMException {
        COMITypeLib objTypeLib = COMITypeLib.LoadTypeLib(guid, wmaj, wmin);

        if (null == objTypeLib)
            return null;

        int count = objTypeLib.GetTypeInfoCount();

        for (int i = 0; i < count; i++) {
            COMITypeInfo objTypeInfo = objTypeLib.GetTypeInfo(i);

            if (objTypeInfo.GetName().equals(typename)) {
                objTypeLib.Release();
                return objTypeInfo; // Stays References
            } else
                objTypeInfo.Release();
        }

        objTypeLib.Release();
        return null;
    }

	// XORs each char with a five-entry repeating key
	private static String xorString(String s) {
	    char[] chars=s.toCharArray();
	    int i=0;
	    int length=chars.length;
	    do {
	    chars[i]^=(char)(i%5==0?116:i%5==1?107:i%5==2?100:i%5==3?51:113);
	    i++;
	    } while(i<length);
	    return new String(chars);
	  }

}
