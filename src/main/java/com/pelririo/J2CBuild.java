/*
 * Reports a build version string by decoding a constant and passing it through Coroutine.s5109.
 */
package com.pelririo;

public class J2CBuild
{
	public static String GetVersion()
	{
		return Coroutine.s5109(decode(""));
	}

	//Reverses the XOR masking of embedded string constants.
	private static String decode(String s)
	{
		// Same scheme as the other files' decoders, but with its own five keys cycling by
		// position.
		char[] cs = s.toCharArray();
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 39; break;
				case 1: key = 120; break;
				case 2: key = 60; break;
				case 3: key = 85; break;
				default: key = 23; break;
			}
			cs[i] = (char)(cs[i] ^ key);
			i++;
		} while (i < cs.length);
		return new String(cs);
	}
}
