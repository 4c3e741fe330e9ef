package com.pelririo;

import static org.junit.Assert.*;

import org.junit.Test;

public class COMVTableTest
{
	// the Java side of a native interface: slot 0 adds, slot 1 writes into its out-parameters
	public static class Callee extends JCallback
	{
		public int add(int self, int a, int b)
		{
			return a + b + (Integer)getPrivateData();
		}

		public int put(int self, int low, int high, int buffer, int array)
		{
			Coroutine c = new Coroutine();
			c.intAtPut(buffer, c.intAt(buffer) + low + high);
			c.intAtPut(array + 4, self);
			return 0;
		}
	}

	static COMVTable table() throws Exception
	{
		COMVTable vtable = new COMVTable();
		vtable.addMethod(new Callee(), "add", 3);
		vtable.addMethod(new Callee(), "put", 5);
		return vtable;
	}

	@Test
	public void aJavaObjectIsCalledThroughItsNativeVTableUntilItIsFreed() throws Exception
	{
		COMVTable vtable = table();
		int object = vtable.buildNativeVTable(100, null).getValue();

		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(object, 0);
		c.addArg(2);
		c.addArg(3);
		assertEquals(0, c.invoke());
		assertEquals(105, c.answerAsInteger());

		vtable.freeNativeVTable();
		assertEquals(0, vtable.asWin32VTable());
		assertNotEquals(0, c.invoke());
	}
}
