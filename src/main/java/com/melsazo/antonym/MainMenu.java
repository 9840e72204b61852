/*
 * Shows the start screen with the navigation bar hidden. The load button opens MainActivity, the
 * privacy link opens the policy page through an ACTION_VIEW intent, and a label shows the
 * installed version name.
 */
package com.melsazo.antonym;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainMenu extends AppCompatActivity implements View.OnClickListener {
    Button load;
    TextView logo;
    DBHelper dbHelper;
    TextView privacyPolicyBtn;

    TextView versionText;
    String version = "";
    int index = 0;
    boolean userRate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_layout);
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        load = findViewById(R.id.load);
        load.setOnClickListener(this);
        logo = findViewById(R.id.logo);
        dbHelper = new DBHelper(this, null, null, 1);

        privacyPolicyBtn = findViewById(R.id.privacy_policy_btn);
        privacyPolicyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://policy.example" +
                                "/privacy-policy/guess-the-opposite")));
            }
        });

        versionText = findViewById(R.id.versionText);
        // If the package lookup fails, the stack trace is printed and version stays empty, so the
        // label reads just "v: ".
        PackageInfo pInfo = null;
        try {
            pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText("v: " + version);
    }

    /**
     * Only the load button has this activity as its listener, so the id check handles that one
     * case.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.load) {
            startActivity(new Intent(MainMenu.this, MainActivity.class));
        }
    }
}
