package com.pelririo;

import static org.junit.Assert.*;

import org.junit.Test;

public class COMHResultTest
{
	@Test
	public void severityFacilityAndCodeMakeTheValue()
	{
		COMHResult hr = new COMHResult(1, COMHResult.FACILITY_WIN32, 5);
		assertEquals(0x80070005L, hr.getValue());
		assertEquals(COMHResult.FACILITY_WIN32, hr.getFacility());
		assertEquals(5, hr.getErrorCode());
		assertFalse(hr.success());
		assertTrue(hr.is(COMHResult.E_ACCESSDENIED));
		assertEquals(hr.getValue(), COMHResult.FromWin32ErrorCode(5).getValue());
		assertTrue(new COMHResult(0, COMHResult.FACILITY_ITF, 0x200).success());
	}

	@Test
	public void aNegativeIntIsTheSameHResult()
	{
		COMHResult hr = new COMHResult(0x80004001);
		assertTrue(hr.is(COMHResult.E_NOTIMPL));
		assertEquals(0x4001, hr.getErrorCode());
		assertEquals(COMHResult.FACILITY_NULL, hr.getFacility());
	}
}
