/*
 * Empty marker interface that declares no members for implementors to supply.
 */
package com.pelririo;

public interface COMStructure {
}
