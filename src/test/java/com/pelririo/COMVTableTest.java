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

	// answers with the number of its slot, kept as its private data
	public static class Slot extends JCallback
	{
		public int slot(int self, int buffer)
		{
			return (Integer)getPrivateData();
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

	@Test
	public void eachMethodCallsItsOwnSlotAndACallbackKeepsItsAddress() throws Exception
	{
		COMVTable vtable = new COMVTable();
		for (int i = 0; i < 9; i++)
			vtable.addMethod(new Slot(), "slot", 2, i);
		COMIPersistMemory persist = new COMIPersistMemory();
		persist.setIfPtr(vtable.buildNativeVTable(null, null).getValue());
		assertEquals(3, persist.GetClassId().getValue());
		assertEquals(5, persist.Load(0, 0).getValue());

		Slot slot = new Slot();
		slot.setCallback("slot", 2);
		assertEquals(slot.asWin32Callback(), slot.asWin32Callback());
		vtable.freeNativeVTable();
	}

	@Test
	public void anObjectWithoutInterfacesIsTornDown() throws Exception
	{
		COMStdUnknown unknown = new COMStdUnknown();
		assertEquals(0, unknown.BuildStdUnknown(new GUID[] {null}, new COMVTable[] {null})[0]);
		unknown.destroy();
		assertNull(unknown.vtable());
	}
}
