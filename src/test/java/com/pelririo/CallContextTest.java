package com.pelririo;

import static org.junit.Assert.*;

import org.junit.Test;

public class CallContextTest
{
	@Test
	public void theCallerIsTheClassThatAsks()
	{
		assertEquals(CallContextTest.class, CallContext.getCaller());
	}
}
