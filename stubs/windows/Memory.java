// Stand-in for Windows: the 32-bit address space of the process, and the machine code that
// calls an address (a DLL export or a callback thunk) with 32-bit words. It is not Windows:
// it keeps the blocks in Java arrays so that com.pelririo.Coroutine runs here.
package windows;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

public final class Memory
{
	// a callback thunk: when its entry is called, the method runs on the target
	private static final class Thunk
	{
		Object target;
		Method method;
	}

	private static final TreeMap<Integer, byte[]> blocks = new TreeMap<Integer, byte[]>();
	private static final TreeMap<Integer, Thunk> thunks = new TreeMap<Integer, Thunk>();
	private static int next = 0x00100000;

	private Memory() {}

	// a zeroed block of size bytes; 0 never is an address
	public static synchronized int alloc(int size)
	{
		int address = next;
		next += (Math.max(size, 1) + 15) & ~15;
		blocks.put(address, new byte[size]);
		return address;
	}

	// frees the block and the thunks in it
	public static synchronized void free(int address)
	{
		byte[] block = blocks.remove(address);
		if (block == null)
			throw new IllegalArgumentException("free of 0x" + Integer.toHexString(address) + ", not an allocation");
		thunks.subMap(address, address + block.length).clear();
	}

	// the block that holds [address, address+count); a bad pointer fails as an access violation
	private static Map.Entry<Integer, byte[]> block(int address, int count)
	{
		Map.Entry<Integer, byte[]> e = blocks.floorEntry(address);
		if (address == 0 || e == null || count < 0 || (long)address + count > (long)e.getKey() + e.getValue().length)
			throw new IllegalStateException("access violation at 0x" + Integer.toHexString(address));
		return e;
	}

	public static synchronized byte[] read(int address, int count)
	{
		Map.Entry<Integer, byte[]> e = block(address, count);
		byte[] data = new byte[count];
		System.arraycopy(e.getValue(), address - e.getKey(), data, 0, count);
		return data;
	}

	public static synchronized void write(int address, byte[] data, int count)
	{
		Map.Entry<Integer, byte[]> e = block(address, count);
		System.arraycopy(data, 0, e.getValue(), address - e.getKey(), count);
	}

	// the count of bytes from address up to the first zero unit of width bytes
	public static synchronized int length(int address, int width)
	{
		Map.Entry<Integer, byte[]> e = block(address, width);
		byte[] b = e.getValue();
		int n = 0;
		for (int i = address - e.getKey(); i + width <= b.length; i += width, n += width) {
			boolean zero = true;
			for (int k = 0; k < width; k++)
				zero &= b[i + k] == 0;
			if (zero)
				return n;
		}
		throw new IllegalStateException("access violation at 0x" + Integer.toHexString(address + n));
	}

	// registers the thunk at entry (inside an allocated block): the public method of that name
	// with argc int parameters, returning int
	public static synchronized void thunk(int entry, Object target, String method, int argc)
	{
		Class<?>[] types = new Class<?>[argc];
		java.util.Arrays.fill(types, int.class);
		Thunk t = new Thunk();
		t.target = target;
		try {
			t.method = target.getClass().getMethod(method, types);
		}
		catch (NoSuchMethodException e) {
			throw new NoSuchMethodError(method);
		}
		block(entry, 4);
		thunks.put(entry, t);
	}

	public static synchronized boolean isThunk(int address)
	{
		return thunks.containsKey(address);
	}

	// calls the code at address with the words; only thunks are code in this address space
	public static int call(int address, int[] words) throws Throwable
	{
		Thunk t;
		synchronized (Memory.class) {
			t = thunks.get(address);
		}
		if (t == null)
			throw new IllegalStateException("access violation: no code at 0x" + Integer.toHexString(address));
		Object[] args = new Object[t.method.getParameterCount()];
		for (int i = 0; i < args.length; i++)
			args[i] = i < words.length ? words[i] : 0;
		try {
			Object r = t.method.invoke(t.target, args);
			return r instanceof Number ? ((Number)r).intValue() : 0;
		}
		catch (java.lang.reflect.InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
