package com.pelririo;

import static org.junit.Assert.*;

import org.junit.Test;

public class CoroutineTest
{
	@Test
	public void parametersAreNumberedOnePerAddAndCopiedBackAfterTheCall() throws Exception
	{
		int object = COMVTableTest.table().buildNativeVTable(0, null).getValue();
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(object, 1);
		c.addArg(0x100000002L);              // 1: one parameter of two words
		c.addArg(new byte[] {40, 0, 0, 0});  // 2
		c.addArg(new int[] {7, 0});          // 3
		assertEquals(0, c.invoke());
		assertEquals(object, c.intFromParameterAt(0));
		assertEquals(43, c.intFromParameterAt(2));
		assertEquals(43, c.byteArrayFromParameterAt(2, 4)[0]);
		assertArrayEquals(new int[] {7, object}, c.intArrayFromParameterAt(3, 2));
		c.freeArg();
	}

	@Test
	public void aFunctionThatTheDllLacksIsNotCalled()
	{
		Coroutine c = new Coroutine("ole32", "CoNoSuchFunction");
		c.addArg(1);
		assertNotEquals(0, c.invoke());
		assertTrue(c.lastError(), c.lastError().contains("CoNoSuchFunction"));
	}

	@Test
	public void aBadPointerFailsTheCall()
	{
		assertNotEquals(0, Coroutine.BuildCoroutineFromObjectPtr(0, 0).invoke());
		try {
			Coroutine.intFromPtr(4);
			fail();
		}
		catch (IllegalStateException e) {
		}
	}
}
