package com.pelririo;

import static org.junit.Assert.*;

import org.junit.Test;

public class GUIDTest
{
	static byte[] bytes(int last)
	{
		byte[] b = new byte[16];
		for (int i = 0; i < 16; i++)
			b[i] = (byte)(i * 17);
		b[15] = (byte)last;
		return b;
	}

	@Test
	public void sixteenBytesMakeAGuidEqualToTheSameBytes()
	{
		GUID guid = new GUID(bytes(1));
		assertTrue(guid.isValid());
		assertTrue(guid.isEqual(new GUID(bytes(1))));
		assertFalse(guid.isEqual(new GUID(bytes(2))));
	}

	@Test
	public void otherLengthsAreNoGuid()
	{
		assertFalse(new GUID(new byte[15]).isValid());
		assertFalse(new GUID(new byte[15]).isEqual(new GUID(new byte[15])));
		assertFalse(new GUID("not a guid").isValid());
		try {
			new GUID(bytes(1)).setBody(new byte[4]);
			fail();
		}
		catch (RuntimeException e) {
		}
	}
}
