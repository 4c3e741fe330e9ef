package com.pelririo;

// defined again by CoroutineClassFactoryTest from its class file; the lambda puts method handles
// and an invokedynamic into its constant pool
public class Greeter
{
	public void run()
	{
		Runnable count = () -> CoroutineClassFactoryTest.runs++;
		count.run();
	}
}
