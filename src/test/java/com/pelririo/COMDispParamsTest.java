package com.pelririo;

import static org.junit.Assert.*;

import org.junit.Test;

public class COMDispParamsTest
{
	@Test
	public void namedArgumentsComeFirstAndTheOthersLastArgumentFirst()
	{
		COMDispParams params = new COMDispParams();
		params.addArg(new COMVariant(30), COMIDispatch.DISPID_PROPERTYPUT);
		params.addArg(new COMVariant(1));
		params.addArg(new COMVariant(2));
		byte[] dp = params.asCoroutineParameter();

		assertEquals(3, Coroutine.getDWORDAtOffset(dp, 8));
		assertEquals(1, Coroutine.getDWORDAtOffset(dp, 12));
		int[] values = new int[3];
		for (int i = 0; i < 3; i++)
			values[i] = COMVariant.newFromPtr(Coroutine.getDWORDAtOffset(dp, 0) + i * 16).asInteger();
		assertArrayEquals(new int[] {30, 2, 1}, values);
		assertEquals(COMIDispatch.DISPID_PROPERTYPUT, Coroutine.intFromPtr(Coroutine.getDWORDAtOffset(dp, 4)));
	}

	@Test
	public void noArgumentsGiveNullArrays()
	{
		byte[] dp = new COMDispParams().asCoroutineParameter();
		assertArrayEquals(new byte[16], dp);
	}
}
