/*
 * Wraps a COM interface that describes a .NET type and exposes its names, its boolean traits and
 * lists of its methods, constructors and properties. The name getters go through the inherited
 * _GetBSTR and the traits through _Is, each with its own fixed integer selector. The three list
 * getters share one sequence. Each builds a Coroutine on ifPtr() with a selector, passes one
 * 4-byte out argument and invokes it. It then checks the call status and the HRESULT, turns the
 * returned SAFEARRAY into COMIUnknown elements, wraps each element with QueryInterface and
 * destroys the array. GetProperty instead passes a name and wraps the single returned pointer with
 * setIfPtr.
 */
package com.pelririo;

public class NetICorType extends NetICorObject  {

	// BindingFlags
	public static final int BindingFlags_Default            = 0x0;
	public static final int BindingFlags_IgnoreCase         = 0x1;
	public static final int BindingFlags_DeclaredOnly       = 0x2;
	public static final int BindingFlags_Instance           = 0x4;
	public static final int BindingFlags_Static             = 0x8;
	public static final int BindingFlags_Public             = 0x10;
	public static final int BindingFlags_NonPublic          = 0x20;
	public static final int BindingFlags_FlattenHierarchy   = 0x40;

	public static final int BindingFlags_InvokeMethod       = 0x100;

	public static final int BindingFlags_CreateInstance     = 0x200;
	public static final int BindingFlags_GetField           = 0x400;
	public static final int BindingFlags_SetField           = 0x800;
	public static final int BindingFlags_GetProperty        = 0x1000;
	public static final int BindingFlags_SetProperty        = 0x2000;
	public static final int BindingFlags_PutDispProperty    = 0x4000;
	public static final int BindingFlags_PutRefDispProperty = 0x8000;

	public static final int BindingFlags_ExactBinding       = 0x10000;
	public static final int BindingFlags_SuppressChangeType = 0x20000;
	public static final int BindingFlags_OptionalParamBinding = 0x40000;

	public static final int BindingFlags_IgnoreReturn       = 0x1000000;


	final public String IID() { return Coroutine.s5109(decode(""));}

	public NetICorType() { }

	/**
	 * Each name getter hands _GetBSTR its own selector; the three use consecutive values 22, 23
	 * and 24 and differ only in that number.
	 */
	public String GetFullName() throws COMException {
		return _GetBSTR(22, Coroutine.s5109(decode("")));
	}

	public String GetNamespace() throws COMException {
		return _GetBSTR(23, Coroutine.s5109(decode("")));

	}

	public String GetAssemblyQualifiedName() throws COMException {
		return _GetBSTR(24, Coroutine.s5109(decode("")));
	}


	/**
	 * Every trait query is a one-line call to _Is with a distinct selector: IsPublic uses 84, and
	 * IsClass through IsMarshalByRef use the unbroken run 94 to 113, one per method in declaration
	 * order.
	 */
	public boolean IsPublic() throws COMException {
		return _Is(84, Coroutine.s5109(decode("")));
	}

	public boolean IsClass() throws COMException {
		return _Is(94, Coroutine.s5109(decode("")));
	}

	public boolean IsInterface() throws COMException {
		return _Is(95, Coroutine.s5109(decode("")));
	}

	public boolean IsValueType() throws COMException {
		return _Is(96, Coroutine.s5109(decode("")));
	}

	public boolean IsAbstract() throws COMException {
		return _Is(97, Coroutine.s5109(decode("")));
	}

	public boolean IsSealed() throws COMException {
		return _Is(98, Coroutine.s5109(decode("")));
	}

	public boolean IsEnum() throws COMException {
		return _Is(99, Coroutine.s5109(decode("")));
	}

	public boolean IsSpecialName() throws COMException {
		return _Is(100, Coroutine.s5109(decode("")));
	}

	public boolean IsImport() throws COMException {
		return _Is(101, Coroutine.s5109(decode("")));
	}

	public boolean IsSerializable() throws COMException {
		return _Is(102, Coroutine.s5109(decode("")));
	}

	public boolean IsAnsiClass() throws COMException {
		return _Is(103, Coroutine.s5109(decode("")));
	}

	public boolean IsUnicodeClass() throws COMException {
		return _Is(104, Coroutine.s5109(decode("")));
	}

	public boolean IsAutoClass() throws COMException {
		return _Is(105, Coroutine.s5109(decode("")));
	}

	public boolean IsArray() throws COMException {
		return _Is(106, Coroutine.s5109(decode("")));
	}

	public boolean IsByRef() throws COMException {
		return _Is(107, Coroutine.s5109(decode("")));
	}

	public boolean IsPointer() throws COMException {
		return _Is(108, Coroutine.s5109(decode("")));
	}

	public boolean IsPrimitive() throws COMException {
		return _Is(109, Coroutine.s5109(decode("")));
	}

	public boolean IsCOMObject() throws COMException {
		return _Is(110, Coroutine.s5109(decode("")));
	}

	public boolean HasElementType() throws COMException {
		return _Is(111, Coroutine.s5109(decode("")));
	}

	public boolean IsContextful() throws COMException {
		return _Is(112, Coroutine.s5109(decode("")));
	}

	public boolean IsMarshalByRef() throws COMException {
		return _Is(113, Coroutine.s5109(decode("")));
	}


	/**
	 * Starts from a zero-length array, so an empty collection yields an empty array rather than
	 * null. Uses selector 67; GetConstructors and GetProperties repeat this body with 61 and 77
	 * and their own wrapper types, so a change here applies to all three.
	 */
	public NetICorMethodInfo[] GetMethods() throws COMException , Exception {
		NetICorMethodInfo[] rtn = new NetICorMethodInfo[0];
       int flag = COMHResult.b;
com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),67);

		// This sole argument is read back after the call as parameter 1, since intFromParameterAt
		// counts added arguments from 1; GetProperty reads its second argument as parameter 2 the
		// same way.
		co.addArg(new byte[4]);
		// pointer is filled out after the call

		if (0 != co.invoke())
			throw new COMException(Coroutine.s5109(decode("")) + co.lastError(),new COMHResult(),null);

		// Two failures are kept apart: a nonzero invoke() means the call was not made and is
		// reported with lastError() and a fresh COMHResult, while a made call returning a failing
		// HRESULT is reported with that HRESULT.
		COMHResult hr = new COMHResult(co.answerAsInteger());
		if ( !hr.success())
			throw new COMException(Coroutine.s5109(decode("")) , hr,null);

com.pelririo.COMSafeArray sa = new COMSafeArray(co.intFromParameterAt(1));
		// The cast requires AsArray to return a COMIUnknown[]; any other array type raises
		// ClassCastException here.
		COMIUnknown[] interfaces = (COMIUnknown[]) sa.AsArray();
		int l = interfaces.length;
		if ((flag==0) && (interfaces.length == 0)) { sa.Destroy(); return rtn; }
		// With a zero flag the result is sized to the element count and l drops from that count to
		// 0, so the loop fills every index: three elements give a 3-element array filled at 0, 1
		// and 2.
		if (flag==0) { rtn = new NetICorMethodInfo[interfaces.length]; l=0; }

		while (l < interfaces.length)
		{
			rtn[l] = new NetICorMethodInfo();
			// QueryInterface fills the fresh wrapper from the element, so each wrapper is obtained
			// before the array is destroyed below.
			interfaces[l].QueryInterface(rtn[l]);
			l++;
			if (flag!=0) return rtn;
			if (flag!=0) break;
		}
		sa.Destroy();

		return rtn;
	}


	public NetICorConstructorInfo[] GetConstructors() throws COMException , Exception {
		NetICorConstructorInfo[] rtn = new NetICorConstructorInfo[0];
       int flag = COMHResult.b;
com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),61);

		co.addArg(new byte[4]);
		// pointer is filled out after the call

		if (0 != co.invoke())
			throw new COMException(Coroutine.s5109(decode("")) + co.lastError(),new COMHResult(),null);

		COMHResult hr = new COMHResult(co.answerAsInteger());
		if ( !hr.success())
			throw new COMException(Coroutine.s5109(decode("")) , hr,null);

com.pelririo.COMSafeArray sa = new COMSafeArray(co.intFromParameterAt(1));
		COMIUnknown[] interfaces = (COMIUnknown[]) sa.AsArray();
		int l = interfaces.length;
		if ((flag==0) && (interfaces.length == 0)) { sa.Destroy(); return rtn; }
		if (flag==0) { rtn = new NetICorConstructorInfo[interfaces.length]; l=0; }

		while (l < interfaces.length)
		{
			rtn[l] = new NetICorConstructorInfo();
			interfaces[l].QueryInterface(rtn[l]);
			l++;
			if (flag!=0) return rtn;
			if (flag!=0) break;
		}
		sa.Destroy();

		return rtn;
	}


	public NetICorPropertyInfo[] GetProperties() throws COMException , Exception {
		NetICorPropertyInfo[] rtn = new NetICorPropertyInfo[0];
       int flag = COMHResult.b;
com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),77);

		co.addArg(new byte[4]);
		// pointer is filled out after the call

		if (0 != co.invoke())
			throw new COMException(Coroutine.s5109(decode("")) + co.lastError(),new COMHResult(),null);

		COMHResult hr = new COMHResult(co.answerAsInteger());
		if ( !hr.success())
			throw new COMException(Coroutine.s5109(decode("")) , hr,null);

com.pelririo.COMSafeArray sa = new COMSafeArray(co.intFromParameterAt(1));
		COMIUnknown[] interfaces = (COMIUnknown[]) sa.AsArray();
		int l = interfaces.length;
		if ((flag==0) && (interfaces.length == 0)) { sa.Destroy(); return rtn; }
		if (flag==0) { rtn = new NetICorPropertyInfo[interfaces.length]; l=0; }

		while (l < interfaces.length)
		{
			rtn[l] = new NetICorPropertyInfo();
			interfaces[l].QueryInterface(rtn[l]);
			l++;
			if (flag!=0) return rtn;
			if (flag!=0) break;
		}
		sa.Destroy();

		return rtn;
	}


	public void GetFields() throws COMException , Exception  {
	}

	/**
	 * Passes the name as a BSTR whose native memory is tied to garbage collection by freeOnGC,
	 * then a 4-byte out buffer read back as parameter 2; error messages begin with the runtime
	 * class name.
	 */
	public NetICorPropertyInfo GetProperty(String mcname) throws COMException {
		com.pelririo.Coroutine co = com.pelririo.Coroutine.BuildCoroutineFromObjectPtr(ifPtr(),76);

		co.addArg(new COMBSTR(mcname).freeOnGC().asPtr());
		co.addArg(new byte[4]);
		if (0 != co.invoke())
			throw new COMException(getClass().getName() + Coroutine.s5109(decode("")) + co.lastError(),new COMHResult(),null);

		COMHResult hr = new COMHResult(co.answerAsInteger());
		if ( !hr.success())
			throw new COMException(getClass().getName() + Coroutine.s5109(decode("")), hr,null);

		// The returned pointer is stored directly with setIfPtr rather than going through
		// QueryInterface as the list getters do.
		NetICorPropertyInfo ii = new NetICorPropertyInfo();
		ii.setIfPtr           (co.intFromParameterAt(2));

		return ii;
	}

    // Undoes the XOR scrambling of embedded strings
    private static String decode (String s)
    {
        char[] result = s.toCharArray();
        for (int j = 0; j < result.length; j++)
        {
            int key;
            // The key depends only on the index modulo 5, so indexes 0, 5 and 10 share key 46 and
            // index 7 uses 42; because XOR is its own inverse, applying it twice gives back the
            // input.
            switch (j % 5)
            {
            case 0: key = 46; break;
            case 1: key = 53; break;
            case 2: key = 42; break;
            case 3: key = 39; break;
            default: key = 43; break;
            }
            result[j] = (char)(result[j] ^ key);
        }
        return new String(result);
    }
}
