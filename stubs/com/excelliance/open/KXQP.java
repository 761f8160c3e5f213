// Stand-in for the update SDK's launch activity: a plain Activity; no update SDK here.
package com.excelliance.open;

import android.app.Activity;

public class KXQP extends Activity {
}
