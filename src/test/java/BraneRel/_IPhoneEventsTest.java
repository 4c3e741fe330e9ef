package BraneRel;

import static org.junit.Assert.*;

import org.junit.Test;

import com.pelririo.COMHResult;
import com.pelririo.Coroutine;

public class _IPhoneEventsTest
{
	static class Listener extends _IPhoneEvents_Adapter
	{
		String got = "";

		public COMHResult OnIncomingCall(ICall call, ISipSignal signal)
		{
			got += "call " + call.ifPtr() + " " + signal.ifPtr() + ";";
			return COMHResult.Ok();
		}

		public COMHResult OnAccountStatus(IAccount account, int status, int code, String text)
		{
			got += "account " + account.ifPtr() + " " + status + " " + code + " " + text + ";";
			return COMHResult.Ok();
		}

		public COMHResult OnNetworkStatus(int status)
		{
			throw new IllegalStateException("network down");
		}
	}

	static int fire(int sink, int slot, int... args)
	{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(sink, slot);
		for (int a : args)
			c.addArg(a);
		assertEquals(0, c.invoke());
		return c.answerAsInteger();
	}

	@Test
	public void theSinkCallsTheListenerWithWhatTheSdkPassed()
	{
		Listener listener = new Listener();
		int sink = _IPhoneEvents.VTable().buildNativeVTable(listener, null).getValue();
		assertEquals(0, fire(sink, 4, 0x1000, 0x2000));
		assertEquals(0, fire(sink, 5, 0x3000, 1, 200, 0));
		assertEquals("call 4096 8192;account 12288 1 200 null;", listener.got);
	}

	@Test
	public void aFailingOrMissingListenerIsAnError()
	{
		int sink = _IPhoneEvents.VTable().buildNativeVTable(new Listener(), null).getValue();
		assertEquals(0x80080005, fire(sink, 7, 1));   // a listener that throws

		int none = _IPhoneEvents.VTable().buildNativeVTable(null, null).getValue();
		assertEquals(0x80004001, fire(none, 4, 0x1000, 0x2000));
		assertEquals(0x80004001, fire(none, 24));     // OnDialingTimedOut, no arguments
	}
}
