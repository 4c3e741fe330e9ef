/*
 * Holds one window message's handle, message number, wParam and lParam with a result slot m_vRet
 * that starts at zero, and formats the four inputs as text.
 */
package com.pelririo;

public class WindowMessage
{
	public int m_hwnd;
	public int m_uMsg;
	public int m_lParam;
	public int m_wParam;
    public int m_vRet;
	public WindowMessage(int hwnd, int uMsg, int wParam, int lParam)
	{ m_hwnd = hwnd; m_uMsg = uMsg; m_lParam = lParam; m_wParam = wParam; m_vRet = 0;}

	public String toString()
	{ 
        // Integer.toString(x, 16) gives lowercase hex without prefix and a minus sign for
        // negatives, so 0x80000002 prints as -7ffffffe.
        return Coroutine.s5109(decode("")) +
			Integer.toString(m_hwnd,16) + Coroutine.s5109(decode("")) +
			Integer.toString(m_uMsg,16) + Coroutine.s5109(decode("")) +
			Integer.toString(m_wParam,16) + Coroutine.s5109("") +
			Integer.toString(m_lParam,16);
	}

    // Undoes the XOR scrambling of embedded strings
    private static String decode (String s)
    {
        char[] result = s.toCharArray();
        for (int j = 0; j < result.length; j++)
        {
            int key;
            switch (j % 5)
            {
            case 0: key = 61; break;
            case 1: key = 75; break;
            case 2: key = 67; break;
            case 3: key = 54; break;
            default: key = 37; break;
            }
            result[j] = (char)(result[j] ^ key);
        }
        return new String(result);
    }
}
