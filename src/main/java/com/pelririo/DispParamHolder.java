package com.pelririo;

public class DispParamHolder
{
}
