// Stand-in for the Unicom shield application wrapper: a plain Application; no shield here.
package com.unicom.shield;

import android.app.Application;

public class UnicomApplicationWrapper extends Application {
}
