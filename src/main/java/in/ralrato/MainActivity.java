/*
 * Runs the app's main screen: a toolbar, a navigation drawer and one container whose fragment is
 * swapped by showFragment. On creation it first copies the bundled quiz database from the app
 * assets into the app's external files directory. It then picks the starting fragment from the
 * result of that copy. Drawer items call showFragment with a fragment name. The subjects screen is
 * shown only when the SQLCipher database opens and holds at least one question; otherwise the home
 * screen is shown. Back presses close an open drawer before leaving the activity.
 */
package in.ralrato;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import in.ralrato.fragment.AboutFragment;
import in.ralrato.fragment.HomeFragment;
import in.ralrato.fragment.SubjectsFragment;
import in.ralrato.database.DBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.sqlcipher.database.SQLiteDatabase;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    private ProgressDialog progressDialog;

    /**
     * Builds the fragment for a name and puts it in R.id.container_body in place of whatever was
     * there. Every fragment it builds gets a "hasValues" flag in its arguments. A name that
     * matches none of the three branches leaves fragment null, so nothing is replaced.
     */
    public void showFragment(String fragmentName) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        if (fragmentName == "HomeFragment") {
            fragment = new HomeFragment();
            bundle.putBoolean("hasValues", false);
        }
        else if (fragmentName == "SubjectsFragment") {
            // SQLCipher's native libraries have to be loaded before DBHelper can open the
            // encrypted database.
            SQLiteDatabase.loadLibs(this);
            DBHelper dbh = new DBHelper(MainActivity.this);
            boolean hasValues = false;
            // If the database cannot be opened, hasValues stays false and the home screen is
            // shown. The helper is closed only on the path that opened it.
            if (dbh.canOpenDatabase()) {
                hasValues = dbh.countAllQuestions() > 0;
                dbh.close();
            }
            // For example, a count of 0 questions falls through to HomeFragment, while a count of
            // 1 or more shows SubjectsFragment with QuizType "Subjectwise".
            if (hasValues) {
                fragment = new SubjectsFragment();
                bundle.putBoolean("hasValues", true);
                bundle.putString("QuizType", "Subjectwise");
            }else{
                fragment = new HomeFragment();
                bundle.putBoolean("hasValues",false);
            }
        }
        else if (fragmentName == "AboutFragment") {
            fragment = new AboutFragment();
            bundle.putBoolean("hasValues",false);
        }
        if (fragment != null){
            FragmentManager fm = getSupportFragmentManager();
            fragment.setArguments(bundle);
            // commit schedules the replace on the fragment manager rather than running it at once.
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
        }
    }

    // Copies the bundled asset database to external storage once, through a temporary file.
    private static boolean copyDatabase(Context context, String databaseName) {
        // Returns true when the database file already exists or the copy finished without an
        // IOException. A failed rename is only logged and still returns true.
        boolean rc = true;
        String finalOutputFilePath = context.getExternalFilesDir(null) + "/" + databaseName;
        File finalOutputFile = new File(finalOutputFilePath);
        Log.d("MainActivity", "finalOutputFilePath " + finalOutputFilePath);
        Log.d("MainActivity", "finalOutputFile" + finalOutputFile);

        // An existing file is kept as it is, so the asset is copied only when no file is at the
        // final path.
        if (!finalOutputFile.exists()) {
            String tempOutputFilePath = context.getExternalFilesDir(null) + "/" + databaseName + ".temp";
            File tempOutputFile = new File(tempOutputFilePath);
            Log.d("MainActivity", "tempOutputFilePath : " + tempOutputFilePath);
            Log.d("MainActivity", "tempOutputFile " + tempOutputFile);

            // Creates the external files directory if it does not exist yet, so FileOutputStream
            // can create the temp file.
            tempOutputFile.getParentFile().mkdirs();

            // The streams are closed on an error too.
            try (InputStream fis = context.getAssets().open(databaseName);
                 OutputStream fos = new FileOutputStream(tempOutputFile)) {
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1024-byte chunks; read returns -1 at the end of the asset, which ends
                // the loop.
                while ((length = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                fos.flush();
                fos.close();
                fis.close();
                // The copy is written under a ".temp" name first, so the final path only appears
                // through this rename after the loop has read the whole asset. A copy cut off part
                // way leaves no partial file for the exists check above to accept.
                if (tempOutputFile.renameTo(finalOutputFile)) {
                    Log.d("MainActivity", "Rename was successful!");
                } else {
                    Log.d("MainActivity", "Rename was NOT successful!");
                }

            } catch (IOException e) {
                rc = false;
                // A partly written temp file is dropped.
                tempOutputFile.delete();
                if (finalOutputFile.exists()) {
                    finalOutputFile.delete();
                }
            }
        }

        return rc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new FabClickListener(this));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // The copy must run before showFragment, because the subjects path opens the copied file.
        // If the copy fails, the user is told and sent to the home screen.
        if (copyDatabase(this,DBHelper.databaseName)){
            showFragment("SubjectsFragment");
            Log.d("MainActivity", "Database copied");
        } else {
            Toast.makeText(this, "Error copying database!", Toast.LENGTH_LONG).show();
            showFragment("HomeFragment");
            Log.e("MainActivity", "Error copying database");
        }
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // An id other than these three shows nothing new but still closes the drawer.
        if (id == R.id.nav_home) {
            showFragment("HomeFragment");
        } else if (id == R.id.nav_subjectwise_mcqs) {
            showFragment("SubjectsFragment");
        } else if (id == R.id.nav_about) {
            showFragment("AboutFragment");
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // With the drawer open, Back only closes it.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


}
