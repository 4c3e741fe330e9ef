// Stand-in for the Windows DLLs (ole32, oleaut32, kernel32, user32): only the exports that the
// project names in plain text, each doing its work on windows.Memory. Its COM registry and
// running object table are those of a machine on which no COM server is registered.
package windows;

import java.util.Hashtable;

public final class Exports
{
	// an exported function: the words it is called with, its result
	public interface Function
	{
		int call(int[] words) throws Throwable;
	}

	private static final Hashtable<String, Function> table = new Hashtable<String, Function>();
	private static final Hashtable<String, Integer> atoms = new Hashtable<String, Integer>();

	private static final int REGDB_E_CLASSNOTREG = 0x80040154;
	private static final int MK_E_UNAVAILABLE = 0x800401E3;
	private static final byte[] IID_IClientSecurity = {0x3D, 0x01, 0, 0, 0, 0, 0, 0, (byte)0xC0, 0, 0, 0, 0, 0, 0, 0x46};

	private Exports() {}

	// the export, or null when the DLL has no function of that name
	public static Function find(String dll, String name)
	{
		return table.get(dll.toLowerCase() + "!" + name);
	}

	private static void put(int address, int value)
	{
		if (address != 0)
			Memory.write(address, new byte[] {(byte)value, (byte)(value >> 8), (byte)(value >> 16), (byte)(value >> 24)}, 4);
	}

	private static int get(int address)
	{
		byte[] b = Memory.read(address, 4);
		return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
	}

	// calls slot of the vtable of the object at words[0]
	private static int vcall(int slot, int... words) throws Throwable
	{
		return Memory.call(get(get(words[0]) + slot * 4), words);
	}

	static {
		table.put("ole32!CoTaskMemFree", w -> {
			if (w[0] != 0)
				Memory.free(w[0]);
			return 0;
		});
		// (rclsid, dwClsContext, pServerInfo, riid, ppv)
		table.put("ole32!CoGetClassObject", w -> {
			put(w[4], 0);
			return REGDB_E_CLASSNOTREG;
		});
		// (pProxy, authn, authz, principal, authnLevel, impLevel, authInfo, capabilities)
		table.put("ole32!CoSetProxyBlanket", w -> {
			int iid = Memory.alloc(20);
			Memory.write(iid, IID_IClientSecurity, 16);
			int hr = vcall(0, w[0], iid, iid + 16);
			int security = get(iid + 16);
			Memory.free(iid);
			if (hr < 0)
				return hr;
			hr = vcall(4, security, w[0], w[1], w[2], w[3], w[4], w[5], w[6], w[7]);
			vcall(2, security);
			return hr;
		});
		// (rclsid, pvReserved, ppunk)
		table.put("oleaut32!GetActiveObject", w -> {
			put(w[2], 0);
			return MK_E_UNAVAILABLE;
		});
		table.put("kernel32!GetCurrentThreadId", w -> (int)Thread.currentThread().getId());
		table.put("kernel32!IsBadCodePtr", w -> Memory.isThunk(w[0]) ? 0 : 1);
		// one message number from 0xC000 on for each name, the same for the same name
		table.put("user32!RegisterWindowMessageW", w -> {
			String name = new String(Memory.read(w[0], Memory.length(w[0], 2)), "UTF-16LE").toLowerCase();
			synchronized (atoms) {
				Integer id = atoms.get(name);
				if (id == null)
					atoms.put(name, id = 0xC000 + atoms.size());
				return id;
			}
		});
	}
}
