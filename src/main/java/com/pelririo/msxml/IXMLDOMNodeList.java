/*
 * Wraps a COM dispatch object so Java code can read a node list from it: fetch an item by index,
 * read the length, step through nodes with nextNode and reset, or obtain an enumerator. Each
 * accessor follows one pattern. It packs any arguments into a COMDispParams, sends Invoke with a
 * fixed dispatch id either to this object or to its AXContainer, passes the HRESULT to
 * __J2C_Exception_Handler, and converts the returned COMVariant. The only state the methods share
 * is the interface pointer and the axcontainer reference set by the constructors.
 */
package com.pelririo.msxml;

import com.pelririo.AXContainer;
import com.pelririo.COMDispParams;
import com.pelririo.COMExcepInfo;
import com.pelririo.COMException;
import com.pelririo.COMHResult;
import com.pelririo.COMIDispatch;
import com.pelririo.COMIUnknown;
import com.pelririo.COMVariant;
import com.pelririo.Coroutine;
import com.pelririo.ExternalObject;
import com.pelririo.GUID;

public class IXMLDOMNodeList extends COMIDispatch {
	public float _J2C_WIZ_VER() { return 2.54F; }

	/**
	 * Returns quietly on a success HRESULT. Otherwise it throws a COMException: with the server's
	 * description when the code is DISP_E_EXCEPTION, or else with the code itself in hex.
	 */
	void __J2C_Exception_Handler(COMHResult hr, COMExcepInfo ei) 
			throws COMException {
		if (hr.success()) return;
		long res = hr.getValue();
		// the server filled in the exception info
		if (res == COMHResult.DISP_E_EXCEPTION)
			throw new COMException(Coroutine.s5109(decodeString(""))+ei.getDescription(), hr, ei);
		// A negative HRESULT is shifted into the unsigned 32-bit range before hex formatting, so
		// -1 becomes 4294967295 and prints as "ffffffff" rather than "-1".
		throw new COMException(Coroutine.s5109(decodeString(""))+Long.toString( (res<0?0x100000000L+res:res), 16 ), hr, null);
	}
	/**
	 * Starts with a zero interface pointer and no container, so any Invoke made before a real
	 * pointer is set goes to pointer 0.
	 */
	public IXMLDOMNodeList() {
		setIfPtr( 0L );
	}
	public IXMLDOMNodeList(COMIUnknown pc) {
		setIfPtr( pc.ifPtr() );
	}
	/**
	 * Copying axcontainer as well as the pointer makes every later call on this wrapper route
	 * through the same container as the source dispatch; the COMIUnknown constructor leaves it
	 * unset.
	 */
	public IXMLDOMNodeList(COMIDispatch dispatch) {
		setIfPtr( dispatch.ifPtr() );
		axcontainer = dispatch.axcontainer;
	}

	/**
	 * The static and instance GUID accessors all build a GUID from a decodeString result passed
	 * through Coroutine.s5109.
	 */
	public static GUID _TypeLibGUID() {
		return new GUID(Coroutine.s5109(decodeString("")));
	}
	public static int _TypeLibMajorVersion() {
		return 3;
	}
	public static int _TypeLibMinorVersion() {
		return 0;
	}
	public static GUID _TypeGUID() {
		return new GUID(Coroutine.s5109(decodeString("")));
	}
	public GUID _TypeLibGUID2() {
		return new GUID(Coroutine.s5109(decodeString("")));
	}
	public GUID _TypeGUID2() {
		return new GUID(Coroutine.s5109(decodeString("")));
	}
	private int toInt(int i) { return i; }
	private int toInt(COMIUnknown o) { return (int)(o.ifPtr()); }

	/**
	 * Sends ix as the single argument of a property get and wraps the returned dispatch pointer in
	 * a new IXMLDOMNode. A failing HRESULT throws before the wrap happens.
	 */
	public IXMLDOMNode Getitem(int ix) throws COMException {
		COMHResult hr;
		COMDispParams dispparmsArgs = new COMDispParams();
		ExternalObject[] objArgs = new ExternalObject[1];
		objArgs[0] = null;
		COMVariant varArg1 = new COMVariant(ix);
		dispparmsArgs.addArg(varArg1);
		COMVariant varRetVal = new COMVariant(0);
		COMExcepInfo varExcepInfo = new COMExcepInfo();
		// When no container is attached, the call goes straight to this object's own Invoke. The
		// same routing is repeated in every accessor below.
		AXContainer container = (AXContainer) axcontainer;
		if (container == null) {
			hr = Invoke(0, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		} else {
			hr = container.Invoke(0, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		}
		__J2C_Exception_Handler(hr, varExcepInfo);
		return new IXMLDOMNode(varRetVal.asCOMIDispatch());
	}

	public int Getlength() throws COMException {
		COMHResult hr;
		COMDispParams dispparmsArgs = new COMDispParams();
		COMVariant varRetVal = new COMVariant(0);
		COMExcepInfo varExcepInfo = new COMExcepInfo();
		AXContainer container = (AXContainer) axcontainer;
		if (container == null) {
			hr = Invoke(74, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		} else {
			hr = container.Invoke(74, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		}
		__J2C_Exception_Handler(hr, varExcepInfo);
		return varRetVal.asInteger();
	}

	/**
	 * Takes no arguments and is invoked as a method rather than a property get. Its result is
	 * wrapped in an IXMLDOMNode the same way Getitem wraps its result.
	 */
	public IXMLDOMNode nextNode() throws COMException {
		COMHResult hr;
		COMDispParams dispparmsArgs = new COMDispParams();
		COMVariant varRetVal = new COMVariant(0);
		COMExcepInfo varExcepInfo = new COMExcepInfo();
		AXContainer container = (AXContainer) axcontainer;
		if (container == null) {
			hr = Invoke(76, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_METHOD, dispparmsArgs, varRetVal, varExcepInfo);
		} else {
			hr = container.Invoke(76, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_METHOD, dispparmsArgs, varRetVal, varExcepInfo);
		}
		__J2C_Exception_Handler(hr, varExcepInfo);
		return new IXMLDOMNode(varRetVal.asCOMIDispatch());
	}

	public void reset() throws COMException {
		COMHResult hr;
		COMDispParams dispparmsArgs = new COMDispParams();
		COMVariant varRetVal = new COMVariant(0);
		COMExcepInfo varExcepInfo = new COMExcepInfo();
		AXContainer container = (AXContainer) axcontainer;
		if (container == null) {
			hr = Invoke(77, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_METHOD, dispparmsArgs, varRetVal, varExcepInfo);
		} else {
			hr = container.Invoke(77, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_METHOD, dispparmsArgs, varRetVal, varExcepInfo);
		}
		__J2C_Exception_Handler(hr, varExcepInfo);
	}

	/**
	 * Unlike Getitem, the result is returned as a bare COMIUnknown and is not wrapped in a typed
	 * class.
	 */
	public COMIUnknown Get_newEnum() throws COMException {
		COMHResult hr;
		COMDispParams dispparmsArgs = new COMDispParams();
		COMVariant varRetVal = new COMVariant(0);
		COMExcepInfo varExcepInfo = new COMExcepInfo();
		AXContainer container = (AXContainer) axcontainer;
		if (container == null) {
			hr = Invoke(-4, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		} else {
			hr = container.Invoke(-4, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		}
		__J2C_Exception_Handler(hr, varExcepInfo);
		return varRetVal.asCOMIUnknown();
	}

	// XORs every character with a five-byte rolling key
	private static String decodeString( String aString ) {
		char []chars = aString.toCharArray();
		int len = chars.length;
		int i=0;
		do {
			char ch1 = chars[ i ];
			char key;
			// The key cycles with period five by character index. For example, index 7 gives 7 % 5
			// = 2, so key 'b'.
			switch( i%5 ) {
				case 0: {
					key = 'k'; // 107 
					break;
				}
				case 1: {
					key = '8'; // 56 
					break;
				}
				case 2: {
					key = 'b'; // 98 
					break;
				}
				case 3: {
					key = 'n'; // 110 
					break;
				}
				default: { // others
					key = '\1'; // 1 
				}
			}
			// XOR with the same key is its own inverse, so applying this method twice returns the
			// input.
			chars[ i ] = (char) ( ch1 ^ key );
			i++;
		} while( i < len );
		return new String(chars);
	}
	public static int c = 0;
}
