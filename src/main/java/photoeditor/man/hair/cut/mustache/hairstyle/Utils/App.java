/*
 * Hands the application context and package name to Get_All_ID.LoadAppData_Application once, when
 * the application process starts.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.app.Application;

import com.ru.admaster.Get_All_ID;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Get_All_ID.LoadAppData_Application(getApplicationContext(),getPackageName());
    }

}
