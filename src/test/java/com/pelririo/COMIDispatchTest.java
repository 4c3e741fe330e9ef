package com.pelririo;

import static org.junit.Assert.*;

import org.junit.Test;

public class COMIDispatchTest
{
	@Test
	public void aClassThatNoServerRegistersCannotBeAttached()
	{
		GUID clsid = new GUID(GUIDTest.bytes(1));
		try {
			new COMIDispatch().AttachDispatch(clsid);
			fail();
		}
		catch (COMException e) {
			assertTrue(e.hresult().is(COMHResult.E_CLASSNOTREG));
		}
		try {
			new COMIDispatch().AttachToActiveObject(clsid);
			fail();
		}
		catch (COMException e) {
			assertTrue(e.hresult().is(COMHResult.E_UNAVAILABLE));
		}
	}
}
