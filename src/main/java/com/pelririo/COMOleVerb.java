package com.pelririo;

public class COMOleVerb
{
}
