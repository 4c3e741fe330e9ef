/*
 * Declares COMEnumeration as an interface with no members, so implementing it requires no methods.
 */
package com.pelririo;

public interface COMEnumeration {
}
