// Stand-in for the billing plugin's result info.
package com.bramelio.plugin.b.b.a;

import java.util.HashMap;

public class a {
	public String z;
	public String A;
	public HashMap D;
}
