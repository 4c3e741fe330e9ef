package com.pelririo;

class JarReader
{
	// read where a native callback is built; false: build it
	static boolean h;
}
