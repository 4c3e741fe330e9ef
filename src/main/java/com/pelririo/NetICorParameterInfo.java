/*
 * Gives parameter-information objects their own interface identifier, built by passing a string
 * through the private XOR step and then Coroutine.s5109; all other behaviour comes from
 * NetICorObject.
 */
package com.pelririo;

/**
 * <p>ICor* parameter information object.</p>
 */
public class NetICorParameterInfo extends NetICorObject {


    /**
     * Provide IID of this interface.
     */
    public final String IID() {
        return Coroutine.s5109(NetICorParameterInfo.decode(""));
    }
    

    private
    static
    String decode(String str) {

        char[] pieces = str.toCharArray();
        int len = pieces.length;
        int idx = 0;

        // XOR with a repeating five-value key
        do {

            // Each character is XORed with the key value chosen by its index modulo 5, so index 7
            // takes the value for remainder 2.
            pieces[idx] =
                (char)(pieces[idx] ^ (idx % 5 == 0 ?  91 :
                                           idx % 5 == 1 ? 38 :
                                           idx % 5 == 2 ? 13 :
                                           idx % 5 == 3 ? 105 :
                                           74));
            idx++;

        } while(idx < len);

        return new String(pieces);
    }    
}
