/*
 * Shows a dialog announcing an achievement with its name and reward, and asks for a star rating
 * once the player has progressed far enough. The constructor reads the title strings and calls
 * init, which binds the views, gives each of the five stars a listener from rateClick and fills in
 * the first achievement. Callers choose the achievement with setAchieveIndex. show then picks a
 * random title and reads the saved progress and rating flag from the single database row to decide
 * whether the rating row appears. A star click stores the rating through saveToDB, so the prompt
 * stays hidden on later shows.
 */
package com.melsazo.antonym;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.Objects;
import java.util.Random;

public class Achievement extends Dialog {

    Context context;
    TextView achieve_awesome_text, achievNameTextView, close_achiev_dialog_button;
    TextView achievementRewardTextView;
    DBHelper dbHelper;
    TextView achievRateTitle, achievRateTextView;
    LinearLayout achieveRateLayout;
    ImageButton one_star, two_star, three_star, four_star, five_star;
    String[] titles;
    String defaultTitle;
    /**
     * Mirrors user_rate_clmn of the stored row; loadFromDB overwrites it on every show, and a star
     * click sets it true before saving.
     */
    boolean userRate = false;
    /**
     * Progress value read from the first column of the stored row on each show; 10 or more lets
     * the rating row appear.
     */
    int index = 0;
    String achieveText = "";
    String achieveTextArray[];
    /**
     * Reward shown for each achievement position; its six entries bound the indexes
     * setAchieveIndex accepts, e.g. index 2 shows 100.
     */
    final int achieveRewardArray[] = {35, 50, 100, 200, 300, 400};
    /**
     * Selected entry in both achieveTextArray and achieveRewardArray; it starts at 0, so a fresh
     * dialog shows the first achievement with reward 35.
     */
    private int achieveIndex = 0;

    /**
     * Builds a full-screen, cancelable dialog over a translucent black backdrop; titles and
     * defaultTitle must be read before init, because init writes defaultTitle into the header.
     */
    public Achievement(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.achievement_layout);
        // requireNonNull throws at once if the dialog has no window, instead of failing later on
        // the decor view.
        Objects.requireNonNull(this.getWindow()).getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setCancelable(true);
        this.context = context;
        ColorDrawable d = new ColorDrawable(Color.BLACK);
        d.setAlpha(180); // Semi-transparent black
        Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(d);
        titles = this.context.getResources().getStringArray(R.array.level_complete_title);
        defaultTitle = this.context.getResources().getString(R.string.awesome);
        init(context);

    }

    private void init(Context context) {
        // DBHelper ignores the name and version passed here and always opens its fixed file at
        // version 1.
        dbHelper = new DBHelper(context, null, null, 1);

        achieveTextArray = context.getResources().getStringArray(R.array.achievements);
        achieveText = achieveTextArray[achieveIndex];

        achieve_awesome_text = findViewById(R.id.achieve_awesome_text);
        achievNameTextView = findViewById(R.id.achievNameTextView);
        close_achiev_dialog_button = findViewById(R.id.close_achiev_dialog_button);
        achievementRewardTextView = findViewById(R.id.achievementRewardTextView);
        achieveRateLayout = findViewById(R.id.achieveRateLayout);
        achievRateTitle = findViewById(R.id.achievRateTitle);
        achievRateTextView = findViewById(R.id.achievRateTextView);
        one_star = findViewById(R.id.one_star);
        two_star = findViewById(R.id.two_star);
        three_star = findViewById(R.id.three_star);
        four_star = findViewById(R.id.four_star);
        five_star = findViewById(R.id.five_star);

        // Each star gets its own listener instance, but all of them read and write this dialog's
        // fields.
        one_star.setOnClickListener(rateClick());
        two_star.setOnClickListener(rateClick());
        three_star.setOnClickListener(rateClick());
        four_star.setOnClickListener(rateClick());
        five_star.setOnClickListener(rateClick());

        achieve_awesome_text.setText(defaultTitle);
        achievNameTextView.setText(achieveText);
        achievementRewardTextView.setText(String.valueOf(achieveRewardArray[achieveIndex]));

        close_achiev_dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Achievement.this.dismiss();
            }
        });
    }

    /**
     * Builds the star listener: the clicked star's id decides how many stars are lit, from the
     * first up to that one, e.g. three_star lights stars one to three. Every click, whatever the
     * star, first marks the user as having rated and saves that, and the stars are then disabled
     * so the rating is taken once per dialog.
     */
    View.OnClickListener rateClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userRate = true;
                saveToDB();

                // The thank-you text replaces the prompt in place; the layout stays visible until
                // the next show hides it because userRate is now true.
                achievRateTitle.setText(context.getResources().getString(R.string.thank_you));
                achievRateTextView.setVisibility(View.INVISIBLE);

                //bad
                if (v.getId() == R.id.one_star) {
                    one_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                }

                if (v.getId() == R.id.two_star) {
                    one_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                    two_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                }

                // meh
                if (v.getId() == R.id.three_star) {
                    one_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                    two_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                    three_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                }

                // good
                if (v.getId() == R.id.four_star) {
                    one_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                    two_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                    three_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                    four_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                    // Four and five stars open the app's store listing; if no app handles the
                    // market link, a toast is shown and the same listing is opened as a web page
                    // instead.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getResources().getString(R.string.app_package)));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Google play not found", Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getResources().getString(R.string.app_package))));
                    }
                }

                //awesome
                if (v.getId() == R.id.five_star) {
                    one_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                    two_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                    three_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                    four_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                    five_star.setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on));
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getResources().getString(R.string.app_package)));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Google play not found", Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getResources().getString(R.string.app_package))));
                    }
                }

                // Disabling every star after the redirect stops a second tap from saving again or
                // reopening the store while this dialog stays open.
                one_star.setClickable(false);
                two_star.setClickable(false);
                three_star.setClickable(false);
                four_star.setClickable(false);
                five_star.setClickable(false);
            }
        };
    }

    /**
     * Call only after construction, since init has already bound the text views; the index must be
     * valid in both the achievements string array and the six-entry reward array, or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setAchieveIndex(int achieveIndex) {
        this.achieveIndex = achieveIndex;
        achievNameTextView.setText(achieveTextArray[this.achieveIndex]);
        achievementRewardTextView.setText(String.valueOf(achieveRewardArray[this.achieveIndex]));
        Log.v("DEBUG", "achievement: " + achieveTextArray[this.achieveIndex]
                + "\n+" + achieveRewardArray[this.achieveIndex]);
    }

    /**
     * Returns a random element of the array, so each show may display a different header; a null
     * or empty array falls back to defaultTitle.
     */
    private String getTitle(String[] titles) {
        if (titles != null && titles.length > 0) {
            return titles[new Random().nextInt(titles.length)];

        } else {
            return defaultTitle;
        }
    }

    /**
     * Calls super.show first and then reloads state from the database, so the rating row follows
     * the stored values rather than this instance's: index 12 with rate 0 shows it, while index 12
     * with rate 1, or index 9, hides it.
     */
    @Override
    public void show() {
        super.show();
        achieve_awesome_text.setText(getTitle(titles));
        loadFromDB();
        if (index >= 10 && userRate == false) {
            achieveRateLayout.setVisibility(View.VISIBLE);
        } else {
            achieveRateLayout.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The update has no where clause, so it writes the flag into every row of the table, which
     * holds the one row initDefaultData inserted. The helper is closed right after, and the next
     * access reopens it.
     */
    void saveToDB() {

        ContentValues cv = new ContentValues();
        cv.put(DBHelper.COLUMN_USER_RATE, userRate);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.update(DBHelper.TABLE_DATA, cv, null, null);

        dbHelper.close();
        Log.v("DEBUG", "achievement saveToDB() \nuserRate = " + userRate);
    }

    /**
     * Reads only the first row; SELECT * returns columns in creation order, so position 0 is
     * index_clmn and position 2 is user_rate_clmn, where 1 counts as rated.
     */
    void loadFromDB() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_DATA, null);
        cursor.moveToFirst();

        index = cursor.getInt(0);
        userRate = cursor.getInt(2) == 1;

        Log.v("DEBUG", "achievement loadFromDB() \nindex=" + index + "\nuserRate=" + userRate);
        cursor.close();
        dbHelper.close();
    }

    /**
     * Returns the array field itself, so a caller that changes it also changes what this dialog
     * displays.
     */
    public int[] getAchieveRewardArray() {
        return achieveRewardArray;
    }

}
