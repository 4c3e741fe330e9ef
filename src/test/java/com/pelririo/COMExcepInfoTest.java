package com.pelririo;

import static org.junit.Assert.*;

import org.junit.Test;

public class COMExcepInfoTest
{
	@Test
	public void anExcepInfoInNativeMemoryIsCarriedByTheDispatchException()
	{
		byte[] native32 = new byte[32];
		Coroutine.setWORDAtOffset(native32, (short)1001, 0);
		Coroutine.setDWORDAtOffset(native32, 0x80004005, 28);
		COMExcepInfo info = new COMExcepInfo();
		info.attachInfo(new ExternalObject(native32, 32).getValue());
		assertEquals(1001, info.wCode());
		assertEquals(0x80004005, info.sCode());
		assertNull(info.getDescription());
		assertNull(info.getSource());

		COMException e = new COMException(info);
		assertTrue(e.hresult().isDispatchException());
		assertSame(info, e.dispExcepInfo());
	}

	@Test
	public void onlyTheDispatchExceptionHasExcepInfo()
	{
		COMException e = new COMException("failed", new COMHResult(COMHResult.E_FAIL), new COMExcepInfo());
		assertNull(e.dispExcepInfo());
		assertNull(new COMException("failed").dispExcepInfo());
		assertNull(COMExcepInfo.fromBytes(new byte[16]));
	}
}
