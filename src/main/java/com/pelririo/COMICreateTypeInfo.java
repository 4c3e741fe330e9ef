package com.pelririo;

/**
 * ICreateTypeInfo Java Class.
 */
public class COMICreateTypeInfo extends COMIUnknown
{
}
