package com.pelririo;

// defined again by CoroutineClassFactoryTest from its class file
public class Greeter
{
	public void run()
	{
		CoroutineClassFactoryTest.runs++;
	}
}
