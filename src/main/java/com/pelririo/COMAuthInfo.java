package com.pelririo;

/**
 * The authentication with which a remote server is reached.
 */
public class COMAuthInfo
{
}
