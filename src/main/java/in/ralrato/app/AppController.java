/*
 * Keeps the running Application object in a static field, set in onCreate when the app process
 * starts.
 */
package in.ralrato.app;

import android.app.Application;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
