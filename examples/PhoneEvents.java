import BraneRel.IAccount;
import BraneRel.ICall;
import BraneRel.ISipSignal;
import BraneRel._IPhoneEvents;
import BraneRel._IPhoneEvents_Adapter;
import com.pelririo.COMHResult;
import com.pelririo.Coroutine;

/**
 * A listener of phone events behind a native _IPhoneEvents sink, called slot by slot as the
 * phone SDK calls it when something happens.
 */
public class PhoneEvents
{
	static class Listener extends _IPhoneEvents_Adapter
	{
		public COMHResult OnIncomingCall(ICall call, ISipSignal signal)
		{
			System.out.println("incoming call 0x" + Long.toHexString(call.ifPtr()) + ", signal 0x" + Long.toHexString(signal.ifPtr()));
			return COMHResult.Ok();
		}

		public COMHResult OnCallStatus(ICall call, int status)
		{
			System.out.println("call 0x" + Long.toHexString(call.ifPtr()) + " status " + status);
			return COMHResult.Ok();
		}

		public COMHResult OnAccountStatus(IAccount account, int status, int code, String text)
		{
			System.out.println("account 0x" + Long.toHexString(account.ifPtr()) + " status " + status + ", code " + code + ", text " + text);
			return COMHResult.Ok();
		}

		public COMHResult OnNetworkStatus(int status)
		{
			System.out.println("network status " + status);
			return COMHResult.Ok();
		}
	}

	// calls slot of the sink's vtable as the SDK does
	static void fire(int sink, String event, int slot, int... args)
	{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(sink, slot);
		for (int a : args)
			c.addArg(a);
		if (c.invoke() != 0)
			System.out.println(event + ": not called, " + c.lastError());
		else {
			int hr = c.answerAsInteger();
			System.out.println(event + " -> " + (hr == 0 ? "S_OK" : "0x" + Integer.toHexString(hr)));
		}
	}

	public static void main(String[] args)
	{
		int sink = _IPhoneEvents.VTable().buildNativeVTable(new Listener(), null).getValue();
		fire(sink, "OnIncomingCall", 4, 0x1000, 0x2000);
		fire(sink, "OnCallStatus", 6, 0x1000, 3);
		fire(sink, "OnAccountStatus", 5, 0x3000, 1, 200, 0);
		fire(sink, "OnNetworkStatus", 7, 1);
	}
}
