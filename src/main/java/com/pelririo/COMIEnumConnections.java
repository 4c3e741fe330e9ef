/*
 * Holds a COM connection enumerator's interface through COMIUnknown and supplies only its IID,
 * decoded by xorString and passed through Coroutine.s5109.
 */
package com.pelririo;

public class COMIEnumConnections extends COMIUnknown
{
	public final String IID()
	{
		return Coroutine.s5109(xorString(""));
	}

	// XORs each char with a repeating five-value key
	private static String xorString(String encryptedString)
	{
		// The key cycles every five chars, so index 6 uses case 1, key 17.
		char[] encryptedCharArray = encryptedString.toCharArray();
		int i = 0;
		do
		{
			int key;
			switch(i%5)
			{
				case 0:
					key = 59;
					break;
				case 1:
					key = 17;
					break;
				case 2:
					key = 22;
					
					break;
				case 3:
					key = 48;
					break;
				default: 
					key = 11;
			}
			encryptedCharArray[i] ^= key ;
			i++;
		}
		while (i < encryptedCharArray.length);

		return new String(encryptedCharArray);
	}
}
