package com.meldevo.m11.ds.arch.m11component;

import com.meldevo.m11.arch.ObjectId;

public class Add {
	public static final ObjectId kOid = new ObjectId("1.1.1.5.2");
}
