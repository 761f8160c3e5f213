// Stand-in for the billing plugin's task worker.
package com.bramelio.plugin.b.b.b;

public abstract class a {
	public abstract Object a(int code, String[] params);
}
