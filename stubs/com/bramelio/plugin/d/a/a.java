// Stand-in for the billing plugin's task callback.
package com.bramelio.plugin.d.a;

public interface a {
}
