package com.pelririo;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

import windows.Exports;
import windows.Memory;

/**
 * A call to native code: a function exported by a DLL, or a slot of a COM vtable. Parameters
 * are numbered in the order they are added; arrays and strings are copied into native memory,
 * and what the callee wrote there is read back after the call. It also reads and writes process
 * memory through 32-bit pointers and builds the thunks through which native code calls Java.
 */
public class Coroutine
{
	/**
	 * One parameter of a call: its words as they are passed and, for a copied array or string,
	 * the native copy.
	 */
	public static class Parameter
	{
		int[] words;
		int address;

		Parameter(int[] words, int address)
		{
			this.words = words;
			this.address = address;
		}

		public byte[] valueAsByteArray(int count)
		{
			if (address != 0)
				return byteArrayFromPtr(address, count);
			byte[] b = new byte[Math.max(count, words.length * 4)];
			for (int i = 0; i < words.length; i++)
				setDWORDAtOffset(b, words[i], i * 4);
			byte[] r = new byte[count];
			System.arraycopy(b, 0, r, 0, count);
			return r;
		}
	}

	private String dll;
	private String function;
	private int slot = -1;
	private Vector<Parameter> params = new Vector<Parameter>();
	private int answer;
	private String error;

	public Coroutine()
	{
	}

	public Coroutine(String dll, String function)
	{
		this.dll = dll;
		this.function = function;
	}

	/**
	 * A call through slot (0-based) of the vtable at *ptr; parameter 0 is ptr itself.
	 */
	public static Coroutine BuildCoroutineFromObjectPtr(int ptr, int slot)
	{
		Coroutine c = new Coroutine();
		c.slot = slot;
		c.addArg(ptr);
		return c;
	}

	public static Coroutine BuildCoroutineFromObjectPtr(long ptr, int slot)
	{
		return BuildCoroutineFromObjectPtr((int)ptr, slot);
	}

	public static String s5109(String s)
	{
		return s;
	}

	// parameters

	private void add(int[] words, int address)
	{
		params.addElement(new Parameter(words, address));
	}

	private void addCopy(byte[] data, int size)
	{
		int address = Memory.alloc(size);
		Memory.write(address, data, Math.min(size, data.length));
		add(new int[] {address}, address);
	}

	public void addArg(int value) { add(new int[] {value}, 0); }

	public void addArg(short value) { addArg((int)value); }

	public void addArg(boolean value) { addArg(value ? 1 : 0); }

	public void addArg(long value) { add(new int[] {(int)value, (int)(value >>> 32)}, 0); }

	public void addArg(String value)
	{
		if (value == null)
			addArgNull();
		else
			addArg(AnsiStringToByteArray(value));
	}

	public void addArgUnicodeString(String value)
	{
		if (value == null)
			addArgNull();
		else
			addArg(UnicodeStringToByteArray(value));
	}

	public void addArgNull() { addArg(0); }

	public void addArg(byte[] data) { addCopy(data, data.length); }

	public void addArg(byte[] data, int size) { addCopy(data, size); }

	public void addArg(int[] data)
	{
		byte[] b = new byte[data.length * 4];
		for (int i = 0; i < data.length; i++)
			setDWORDAtOffset(b, data[i], i * 4);
		addArg(b);
	}

	public void addArgBuffer(int size) { addCopy(new byte[size], size); }

	/**
	 * Passes the bytes themselves, a word at a time (a VARIANT by value).
	 */
	public void addArgByValue(byte[] data, int size)
	{
		byte[] b = new byte[(size + 3) & ~3];
		System.arraycopy(data, 0, b, 0, Math.min(size, data.length));
		int[] words = new int[b.length / 4];
		for (int i = 0; i < words.length; i++)
			words[i] = getDWORDAtOffset(b, i * 4);
		add(words, 0);
	}

	public void addArgByValue(byte[] data) { addArgByValue(data, data.length); }

	public Parameter parameterAt(int index) { return params.elementAt(index); }

	public void freeArg()
	{
		for (Parameter p : params)
			if (p.address != 0) {
				Memory.free(p.address);
				p.address = 0;
			}
	}

	// the call

	/**
	 * Makes the call; 0 when it was made, else non-zero and lastError() says why.
	 */
	public int invoke()
	{
		error = null;
		int count = 0;
		for (Parameter p : params)
			count += p.words.length;
		int[] words = new int[count];
		count = 0;
		for (Parameter p : params)
			for (int w : p.words)
				words[count++] = w;
		try {
			if (slot < 0) {
				Exports.Function f = Exports.find(dll, function);
				if (f == null) {
					error = "function " + function + " not found in " + dll;
					return 1;
				}
				answer = f.call(words);
			}
			else
				answer = Memory.call(intFromPtr(intFromPtr(words[0]) + slot * 4), words);
			return 0;
		}
		catch (Throwable t) {
			error = t.toString();
			return 2;
		}
	}

	public int answerAsInteger() { return answer; }

	public boolean answerAsBoolean() { return answer != 0; }

	public String lastError() { return error; }

	// no function of the stand-in sets a last error
	public int lastOsError() { return 0; }

	// readers after the call

	public int intFromParameterAt(int index) { return getDWORDAtOffset(parameterAt(index).valueAsByteArray(4), 0); }

	public long longFromParameterAt(int index) { return getINT64AtOffset(parameterAt(index).valueAsByteArray(8), 0); }

	public byte[] byteArrayFromParameterAt(int index, int count) { return parameterAt(index).valueAsByteArray(count); }

	public int[] intArrayFromParameterAt(int index, int count) { return ints(parameterAt(index).valueAsByteArray(count * 4), count); }

	public String UnicodeStringFromParameterAt(int index) { return UnicodeStringFromPtr(intFromParameterAt(index)); }

	// process memory

	public int intAt(int address) { return intFromPtr(address); }

	public void intAtPut(int address, int value)
	{
		byte[] b = new byte[4];
		setDWORDAtOffset(b, value, 0);
		Memory.write(address, b, 4);
	}

	public void shortAtPut(int address, short value)
	{
		byte[] b = new byte[2];
		setWORDAtOffset(b, value, 0);
		Memory.write(address, b, 2);
	}

	public void shortAtPut(int address, int value) { shortAtPut(address, (short)value); }

	public void byteAtPut(int address, byte value) { Memory.write(address, new byte[] {value}, 1); }

	public void copyMemory(int destination, int source, int count) { Memory.write(destination, Memory.read(source, count), count); }

	public static int intFromPtr(int address) { return getDWORDAtOffset(Memory.read(address, 4), 0); }

	public static short shortFromPtr(int address) { return (short)getWORDAtOffset(Memory.read(address, 2), 0); }

	public static byte byteFromPtr(int address) { return Memory.read(address, 1)[0]; }

	public static float floatFromPtr(int address) { return Float.intBitsToFloat(intFromPtr(address)); }

	public static double doubleFromPtr(int address) { return Double.longBitsToDouble(getINT64AtOffset(Memory.read(address, 8), 0)); }

	public static byte[] byteArrayFromPtr(int address, int count) { return Memory.read(address, count); }

	public static int[] intArrayFromPtr(int address, int count) { return ints(Memory.read(address, count * 4), count); }

	private static int[] ints(byte[] b, int count)
	{
		int[] r = new int[count];
		for (int i = 0; i < count; i++)
			r[i] = getDWORDAtOffset(b, i * 4);
		return r;
	}

	public static String StringFromPtr(int address)
	{
		return new String(Memory.read(address, Memory.length(address, 1)), StandardCharsets.ISO_8859_1);
	}

	public static String UnicodeStringFromPtr(int address)
	{
		return new String(Memory.read(address, Memory.length(address, 2)), StandardCharsets.UTF_16LE);
	}

	/**
	 * A BSTR: its byte length stands in the four bytes before the data.
	 */
	public static String BSTRFromPtr(int address)
	{
		return new String(Memory.read(address, intFromPtr(address - 4)), StandardCharsets.UTF_16LE);
	}

	// ANSI, NUL-ended
	static byte[] AnsiStringToByteArray(String s)
	{
		return (s + "\0").getBytes(StandardCharsets.ISO_8859_1);
	}

	public static byte[] UnicodeStringToByteArray(String s)
	{
		return (s + "\0").getBytes(StandardCharsets.UTF_16LE);
	}

	// little-endian byte-array helpers

	public static int getDWORDAtOffset(byte[] b, int offset)
	{
		return (b[offset] & 0xFF) | (b[offset + 1] & 0xFF) << 8 | (b[offset + 2] & 0xFF) << 16 | (b[offset + 3] & 0xFF) << 24;
	}

	public static void setDWORDAtOffset(byte[] b, int value, int offset)
	{
		for (int i = 0; i < 4; i++)
			b[offset + i] = (byte)(value >> (8 * i));
	}

	public static int getWORDAtOffset(byte[] b, int offset) { return (b[offset] & 0xFF) | (b[offset + 1] & 0xFF) << 8; }

	public static void setWORDAtOffset(byte[] b, short value, int offset)
	{
		b[offset] = (byte)value;
		b[offset + 1] = (byte)(value >> 8);
	}

	public static int getBYTEAtOffset(byte[] b, int offset) { return b[offset] & 0xFF; }

	public static void setBYTEAtOffset(byte[] b, byte value, int offset) { b[offset] = value; }

	public static long getINT64AtOffset(byte[] b, int offset)
	{
		return (getDWORDAtOffset(b, offset) & 0xFFFFFFFFL) | (long)getDWORDAtOffset(b, offset + 4) << 32;
	}

	public static void setINT64AtOffset(byte[] b, long value, int offset)
	{
		setDWORDAtOffset(b, (int)value, offset);
		setDWORDAtOffset(b, (int)(value >>> 32), offset + 4);
	}

	// callbacks

	/**
	 * A thunk that runs method on the callback; the handle's second word is the offset from the
	 * handle to the entry address.
	 */
	public int BuildCallback(JCallback callback, String method, int argc, int cc)
	{
		int handle = Memory.alloc(16);
		intAtPut(handle, argc);
		intAtPut(handle + 4, 12);
		intAtPut(handle + 8, cc);
		try {
			Memory.thunk(handle + 12, callback, method, argc);
		}
		catch (NoSuchMethodError e) {
			Memory.free(handle);
			throw e;
		}
		return handle;
	}

	public void ReleaseCallback(int handle)
	{
		Memory.free(handle);
	}

	/**
	 * Starts the apartment thread: the block's first word is the callback, called with the
	 * block as its wParam. Returns the thread's id.
	 */
	public int RunApartment(int params)
	{
		final int callback = intFromPtr(params);
		final int[] words = {0, 0, params, 0};
		Thread t = new Thread() {
			public void run()
			{
				try {
					Memory.call(callback, words);
				}
				catch (Throwable e) {
					e.printStackTrace(DebugPrintStream.GetDebugPrintStream());
				}
			}
		};
		t.start();
		return (int)t.getId();
	}

	public void logout(String text, int level)
	{
		DebugPrintStream.GetDebugPrintStream().println(text);
	}

	public void VFV(String text)
	{
	}

	public int uhelp5(int value, Class cls)
	{
		return value;
	}
}
