// Stand-in for the LayaAir bridge: the JS side of the game. CallBackToJS logs each call.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> owner, String method, Object value) {
        // This stub only logs; LayaAir passes the value back to the game's JS side.
        Log.i("ExportJavaFunction", "CallBackToJS " + owner.getSimpleName() + "." + method + "(" + value + ")");
    }
}
