package com.pelririo;

import static org.junit.Assert.*;

import java.io.InputStream;

import org.junit.Test;

public class CoroutineClassFactoryTest
{
	public static int runs;

	static byte[] classFile() throws Exception
	{
		try (InputStream in = Greeter.class.getResourceAsStream("Greeter.class")) {
			return in.readAllBytes();
		}
	}

	@Test
	public void aClassIsDefinedFromBytesAndFromNativeMemoryAndRun() throws Exception
	{
		byte[] data = classFile();
		runs = 0;
		new CoroutineClassFactory().loadAndRun(new byte[][] {data}, "run");
		assertEquals(1, runs);

		CoroutineClassFactory factory = new CoroutineClassFactory();
		Class c = factory.createClass(new ExternalObject(data, data.length).getValue(), data.length);
		assertEquals("com.pelririo.Greeter", c.getName());
		assertNotSame(Greeter.class, c);
		assertSame(c, factory.findClass("com.pelririo.Greeter"));
		c.getMethod("run").invoke(c.getDeclaredConstructor().newInstance());
		assertEquals(2, runs);
	}

	@Test
	public void bytesThatAreNoClassFileHaveNoName()
	{
		assertNull(new CoroutineClassFactory().getClassName(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}));
	}
}
