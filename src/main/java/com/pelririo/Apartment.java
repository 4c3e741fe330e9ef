package com.pelririo;

import java.util.Hashtable;

/**
 * A thread with its own COM apartment, driven by the window messages that reach its callback.
 */
public class Apartment extends JCallback
{
	public int currentWParam;
	public int tid;
	public int m_msgId;
	public int m_msgId2;
	public Hashtable table;

	public boolean OnInitialize()
	{
		return true;
	}

	public void OnClose()
	{
	}

	public void close()
	{
		OnClose();
	}

	public static int GetCurrentThreadId()
	{
		Coroutine c = new Coroutine("kernel32", "GetCurrentThreadId");
		c.invoke();
		return c.answerAsInteger();
	}

	public int RegisterWindowMessage(String name)
	{
		Coroutine c = new Coroutine("user32", "RegisterWindowMessageW");
		c.addArgUnicodeString(name);
		c.invoke();
		c.freeArg();
		return c.answerAsInteger();
	}

	public boolean IsBadCodePtr(int ptr)
	{
		Coroutine c = new Coroutine("kernel32", "IsBadCodePtr");
		c.addArg(ptr);
		return c.invoke() != 0 || c.answerAsBoolean();
	}
}
