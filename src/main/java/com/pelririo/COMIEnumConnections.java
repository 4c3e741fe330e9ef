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
		char[] encryptedCharArray = encryptedString.toCharArray();
		int keyI = 0;
		do
		{
			int keyCI;
			switch(keyI%5)
			{
				case 0:
					keyCI = 59;
					break;
				case 1:
					keyCI = 17;
					break;
				case 2:
					keyCI = 22;
					
					break;
				case 3:
					keyCI = 48;
					break;
				default: 
					keyCI = 11;
			}
			encryptedCharArray[keyI] ^= keyCI ;
			keyI++;
		}
		while (keyI < encryptedCharArray.length);

		return new String(encryptedCharArray);
	}
}
