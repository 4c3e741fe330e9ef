package com.pelririo;

public class TYPEDESC
{
}
