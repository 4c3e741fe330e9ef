package com.pelririo;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class COMVariantTest
{
	@Test
	public void bodiesAreReadBackAsTheyWereMade()
	{
		assertEquals(42, new COMVariant(42).asInteger());
		assertEquals(3, Coroutine.getWORDAtOffset(new COMVariant(42).body(), 0)); // VT_I4
		assertTrue(new COMVariant(true).asBoolean());
		assertFalse(new COMVariant(false).asBoolean());
		assertEquals(0x1234, new COMVariant(9, 0x1234).asCOMIDispatch().ifPtr());
		assertEquals(Boolean.TRUE, new COMVariant(true).asObject());
	}

	static Date local(int year, int month, int day, int hour)
	{
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, 0);
		return c.getTime();
	}

	@Test
	public void oleDatesCountDaysFromTheEndOf1899()
	{
		assertEquals(0.0, COMVariant.JavaDate2VariantTime(local(1899, 12, 30, 0)), 1e-9);
		assertEquals(local(1899, 12, 30, 0), COMVariant.VariantTime2JavaDate(0.0));
		assertEquals(36526.5, COMVariant.JavaDate2VariantTime(local(2000, 1, 1, 12)), 1e-9);
		assertEquals(local(2000, 1, 1, 12), COMVariant.VariantTime2JavaDate(36526.5));
	}
}
