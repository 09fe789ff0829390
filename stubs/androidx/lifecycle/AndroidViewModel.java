/*
 * Stand-in for androidx.lifecycle's AndroidViewModel (the real artifact is an AAR that Maven can't
 * put on a class path): it holds the application.
 */
package androidx.lifecycle;

import android.app.Application;

public class AndroidViewModel {
    private final Application application;

    public AndroidViewModel(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    protected void onCleared() {
    }
}
