/*
 * Runs a picture-based word puzzle. For each level it shows a picture, opens as many letter slots
 * as the level's answer has characters, and labels twelve letter buttons with the answer's letters
 * plus random padding, shuffled. Tapping a button moves its letter into the first free slot, and
 * tapping a slot puts the letter back. After each move checkForCorrectAnswer either opens the
 * reusable continue dialog, ends the game on the last level, or warns about a full but wrong
 * guess. Level, coins, the interstitial counter and the rate flag are loaded from SQLite in init
 * and written back after each coin or level change. A background ticker posts once-a-second UI
 * updates that reveal a free-coins rewarded-ad button.
 */
package com.melsazo.antonym;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Serves as the click listener for all twelve letter buttons through onClick; every other view
 * gets an anonymous listener set in onCreate or init.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept INVISIBLE until the ticker finds a loaded rewarded ad, and hidden again as soon as it
     * is tapped or its offer dialog is answered.
     */
    LinearLayout playRVBtn;

    /**
     * Stored as the fourth column of data. The continue button raises it once per level, a shown
     * interstitial sets it to 0, and an earned multiplier ad lowers it to 1 if it has reached 3.
     */
    int lvlsCompleteToShowAd = 0; // how many lvls player must complite to show interstitial ad
    /**
     * The ticker puts it back to 60 once it reaches 1, and an earned free-coins reward also sets
     * it to 60.
     */
    int secondsToShowPlayRVBtn = 60; // seconds left until playRVBtn is shown

    private AdView mAdView;
    /**
     * Null until a load succeeds, and cleared again after each show or show failure;
     * showInterstitial tests it before use.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Shared by the free-coins ad and the level multiplier ad. Whichever path shows it clears it
     * on dismissal or failure and starts a new load, so the ticker and the multiplier button both
     * treat null as "no ad to offer".
     */
    private RewardedAd rewardedAd;

    /**
     * Each request is built once in init and reused for every later load of the same ad type.
     */
    private AdRequest bannerAdRequest;
    private AdRequest interstitialAdRequest;
    private AdRequest rewardedAdRequest;

    /**
     * Shown at the start of init and dismissed at its end; all of that work runs on the UI thread
     * in between.
     */
    ProgressDialog loadingDialog;

    DBHelper dbHelper;
    /**
     * Loaded from column 2, where 1 means set. The rate dialog sets it, and saveToDB only ever
     * writes it as 1.
     */
    boolean userRate = false;

    /**
     * Built once in init and reused for every level; its continue and multiplier buttons are wired
     * there.
     */
    RewardDialogActivity continueDialog;
    /**
     * Coins the continue button pays for a solved level. It is 30 per level, is multiplied in
     * place by an earned multiplier ad, and is put back to 30 right after payment.
     */
    int reward = 30;

    Animation shake;
    /**
     * Played on playRVBtn each time the ticker reveals it.
     */
    Animation drop;

    /**
     * Applied to the message text of every custom dialog built below.
     */
    Typeface typeface;

    /**
     * Holds the rotation started most recently; each animate call replaces it.
     */
    ObjectAnimator animation;

    /**
     * Level pictures in level order. imgs[index] pairs with answersArray[index] and
     * originalsArray[index], and index never passes the last answer, so this array needs at least
     * as many entries as answersArray.
     */
    int[] imgs = {R.raw._1fire, R.raw._2sad, R.raw._3empty, R.raw._4old, R.raw._5clean, R.raw._6north, R.raw._7sour, R.raw._8drought, R.raw._9winter, R.raw._10night, R.raw._11rich, R.raw._12tall, R.raw._13evil,
            R.raw._14fat, R.raw._15blunt, R.raw._16scream, R.raw._17sit, R.raw._18exit, R.raw._19throw, R.raw._20war, R.raw._21smart, R.raw._22black, R.raw._23fast, R.raw._24alike, R.raw._25soft, R.raw._26strong,
            R.raw._27sick, R.raw._28brave, R.raw._29cloudy, R.raw._30deep, R.raw._31light, R.raw._32laugh, R.raw._33many, R.raw._34fake, R.raw._35hot, R.raw._36together, R.raw._37beatiful, R.raw._38close, R.raw._39dim,
            R.raw._40friend, R.raw._41win, R.raw._42invisible, R.raw._43tame, R.raw._44luck, R.raw._45boring, R.raw._46lie, R.raw._47old_object, R.raw._48float, R.raw._49right, R.raw._50tough, R.raw._51rough, R.raw._52famous,
            R.raw._53scientist, R.raw._54desert, R.raw._55death, R.raw._56inside, R.raw._57up, R.raw._58brothers, R.raw._59future, R.raw._60sleep, R.raw._61top, R.raw._62bent, R.raw._63question, R.raw._64backward,
            R.raw._65depart, R.raw._66hard, R.raw._67increase, R.raw._68wrong, R.raw._69messy, R.raw._70maximum, R.raw._71plural, R.raw._72imposible, R.raw._73permanent, R.raw._74rare, R.raw._75dark, R.raw._76student,
            R.raw._77criminal, R.raw._78love, R.raw._79on, R.raw._80sorrow, R.raw._81tight, R.raw._82rude, R.raw._83robot, R.raw._84defend, R.raw._85desperet, R.raw._86hello, R.raw._87crash, R.raw._88angel,
            R.raw._89marriage, R.raw._90prison, R.raw._91drama, R.raw._92expensive, R.raw._93floor, R.raw._94native, R.raw._95melt, R.raw._96rear, R.raw._97hit, R.raw._98horizontal, R.raw._99bride, R.raw._100positive,
            R.raw._101dead, R.raw._102city, R.raw._103crazy, R.raw._104full, R.raw._105fired, R.raw._106mother, R.raw._107play, R.raw._108defeat, R.raw._109zip, R.raw._110lady, R.raw._111silly, R.raw._112spring,
            R.raw._113tiny, R.raw._114run, R.raw._115sea, R.raw._116smile, R.raw._117dinner, R.raw._118blow, R.raw._119homeless, R.raw._120doctor, R.raw._121noise, R.raw._122sharp, R.raw._123drunk, R.raw._124dangerous,
            R.raw._125cold, R.raw._126put_on, R.raw._127fly, R.raw._128professional, R.raw._129plus, R.raw._130hard_working, R.raw._131moustached, R.raw._132generous, R.raw._133birth, R.raw._134aromat, R.raw._135ugly, R.raw._136skyscraper,
            R.raw._137square, R.raw._138fading, R.raw._139brunette, R.raw._140chat, R.raw._141weekday, R.raw._142fake, R.raw._143heaven, R.raw._144save, R.raw._145pray, R.raw._146chaos, R.raw._147magic, R.raw._148misery,
            R.raw._149input, R.raw._150eternity, R.raw._151boat, R.raw._152medicine, R.raw._153window, R.raw._154fruit, R.raw._155hero, R.raw._156full, R.raw._157dirtroad, R.raw._158talent, R.raw._159hurts, R.raw._160tail,
            R.raw._161emptyroad, R.raw._162reward, R.raw._163float, R.raw._164kroon, R.raw._165calmsea, R.raw._166write, R.raw._167ticket, R.raw._168tan, R.raw._169driver, R.raw._170audio, R.raw._171tight, R.raw._172liquid,
            R.raw._173ebb, R.raw._174rotten, R.raw._175alone, R.raw._176decline, R.raw._177uncharged, R.raw._178candles, R.raw._179hair, R.raw._180insult, R.raw._181iphone, R.raw._182cashier, R.raw._183high_heels, R.raw._184chickens,
            R.raw._185fork, R.raw._186smoke, R.raw._187king, R.raw._188kids, R.raw._189salt, R.raw._190lazy, R.raw._191polite, R.raw._192receive, R.raw._193write, R.raw._194satisfaction, R.raw._195portrait, R.raw._196foot,
            R.raw._197pants, R.raw._198tea, R.raw._199skeleton, R.raw._200princess, R.raw._201dream, R.raw._202pair, R.raw._203naked, R.raw._204speakers, R.raw._205coins, R.raw._206star, R.raw._207tired, R.raw._208fear,
            R.raw._209small, R.raw._210blind, R.raw._211afraid, R.raw._212refuse, R.raw._213even, R.raw._214awful, R.raw._215open, R.raw._216separate, R.raw._217sunset, R.raw._218shield, R.raw._219attic, R.raw._220writer,
            R.raw._221boss, R.raw._222straight, R.raw._223right, R.raw._224heavy, R.raw._225go, R.raw._226soft, R.raw._227left, R.raw._228wolf, R.raw._229front, R.raw._230wet, R.raw._231under, R.raw._232smooth, R.raw._233goodbye,
            R.raw._234order, R.raw._235finish, R.raw._236evening, R.raw._237predator, R.raw._238sky, R.raw._239ascent, R.raw._240loud, R.raw._241military, R.raw._242west, R.raw._243public, R.raw._244lost, R.raw._245pull,
            R.raw._246punishment};

    /**
     * One dialog reused for every milestone; achievement sets its index before each show.
     */
    Achievement achievementDialog;
    /**
     * Only a starting value; loadFromDB overwrites it in init before it is displayed.
     */
    int coins = 400;
    ImageView image;

    /**
     * Created in onCreate before init runs, because init attaches it to every slot.
     */
    View.OnClickListener answerFieldListener;

    /**
     * All three are sized from the screen width in init, so slots, buttons and the picture scale
     * with the display.
     */
    LinearLayout.LayoutParams answerFieldParams;
    LinearLayout.LayoutParams actionBtnsParams;
    ViewGroup.LayoutParams imageParams;

    /**
     * answersArray, originalsArray and imgs are parallel arrays indexed by the current level; abc
     * supplies the padding letters for makeLetters.
     */
    String[] answersArray;
    String[] originalsArray;
    String[] abc;
    TextView level_text;
    TextView coins_text;
    /**
     * Twelve slots t1 to t12. An answer may be at most twelve characters long, because makeSpaces
     * indexes a slot for each character.
     */
    TextView[] answerField;

    /**
     * Shows the word bought with the second hint; makeLvl hides it again for each new level.
     */
    TextView hintWordTv;

    LinearLayout wordLayout;

    /**
     * Twelve buttons a to l, each labelled with a single character by makeLetters.
     */
    Button[] actionBtns;
    Button hint1;
    Button hint2;

    /**
     * Zero-based current level, shown to the player as index + 1 and restored from column 0 of
     * data.
     */
    int index = 0;
    /**
     * Coin prices checked and deducted by hint1Dialog and hint2Dialog.
     */
    int hint1Price = 70;
    int hint2Price = 100;

    // achievementDialog what to show
    int achieveIndex=0;

    // count riddles answered right in a row
    int riddlesInARow=0;

    /**
     * Order matters here. The slot listener must exist before init attaches it, and init must look
     * up the views and load the saved level before makeLvl reads index and the arrays. The
     * remaining click handlers are attached after the first level is drawn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Hides the navigation bar and lets the layout extend into its space.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        // Puts a slot's letter back by revealing the first hidden button that shows the same
        // letter, then empties the slot. With repeated letters any hidden match works, since such
        // buttons are interchangeable. An empty slot matches no button, because every button holds
        // one character, but it is still cleared.
        answerFieldListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView check = (TextView) v;
                for (Button action : actionBtns) {
                    if (action.getText().toString().equals(check.getText().toString()) && action.getVisibility() == View.INVISIBLE) {
                        action.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                check.setText("");
            }
        };

        init();
        makeLvl();

        // The dialog text is the hint description, a line break and the price, for example the
        // hint text followed by "70" and the localized word for coins.
        hint1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hint1Dialog(MainActivity.this, getResources().getString(R.string.hint),
                        getResources().getString(R.string.hint1) + "\n" + hint1Price + " " + getResources().getString(R.string.coins));
            }
        });

        hint2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hint2Dialog(MainActivity.this, getResources().getString(R.string.hint),
                        getResources().getString(R.string.hint2) + "\n" + hint2Price + " " + getResources().getString(R.string.coins));
            }
        });

        // Hides the button at once, so another offer waits for the ticker's next reveal whichever
        // way the dialog is answered.
        playRVBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardedVideoAdDialog(MainActivity.this, getResources().getString(R.string.freecoins), getResources().getString(R.string.admsg));
                playRVBtn.setVisibility(View.INVISIBLE);
            }
        });

        // Captures the whole window, including slots, coins and picture, and offers to share that
        // image.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = screenShot(getWindow().getDecorView().getRootView());
                showShareDialog(MainActivity.this, getResources().getString(R.string.share), getResources().getString(R.string.askInSocial), bitmap);
            }
        });
    }

    /**
     * Restores saved progress, starts ad loading, looks up and sizes views from the screen width,
     * loads animations and the font, starts the ticker, and builds the continue and achievement
     * dialogs.
     */
    private void init() {

        loadingDialog = ProgressDialog.show(this, "Loading", "Please wait...", true);

        // loadFromDB must run before level_text and coins_text are filled below, since both
        // display the loaded values.
        dbHelper = new DBHelper(this, null, null, 1);
        loadFromDB();
        
        // The completion callback is empty; the banner, interstitial and rewarded loads below
        // start without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        bannerAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(bannerAdRequest);
        interstitialAdRequest = new AdRequest.Builder().build();
        // Both ad loads are asynchronous, so mInterstitialAd and rewardedAd stay null until their
        // callbacks fire.
        loadInterstitial();

        rewardedAdRequest = new AdRequest.Builder().build();
        loadRewardedAd();

        playRVBtn = findViewById(R.id.play_rva_btn);
        playRVBtn.setVisibility(View.INVISIBLE);

        answersArray = getResources().getStringArray(R.array.answers);
        originalsArray = getResources().getStringArray(R.array.originals);
        abc = getResources().getStringArray(R.array.abc);

        // Compares the answer count with the picture count, since every level needs a picture.
        Log.v("DEBUG", "answersArray.length=" + answersArray.length + "\nimgs.length=" + imgs.length);

        level_text = findViewById(R.id.level_text);
        // One-based display: saved index 0 is shown as level 1.
        level_text.setText(String.valueOf(index + 1));

        coins_text = findViewById(R.id.coins_text);
        coins_text.setText(String.valueOf(coins));

        image = findViewById(R.id.image);
        imageParams = image.getLayoutParams();
        // Square picture of five sixths of the screen width. With 1080 px that is 1080 - 180 = 900
        // px on each side.
        imageParams.width = getScreenWidth() - getScreenWidth() / 6;
        imageParams.height = getScreenWidth() - getScreenWidth() / 6;
        image.setLayoutParams(imageParams);

        hintWordTv = findViewById(R.id.hintWordTv);
        hintWordTv.setVisibility(View.INVISIBLE);

        wordLayout = findViewById(R.id.wordLayout);
        answerField = new TextView[12];
        answerField[0] = findViewById(R.id.t1);
        answerField[1] = findViewById(R.id.t2);
        answerField[2] = findViewById(R.id.t3);
        answerField[3] = findViewById(R.id.t4);
        answerField[4] = findViewById(R.id.t5);
        answerField[5] = findViewById(R.id.t6);
        answerField[6] = findViewById(R.id.t7);
        answerField[7] = findViewById(R.id.t8);
        answerField[8] = findViewById(R.id.t9);
        answerField[9] = findViewById(R.id.t10);
        answerField[10] = findViewById(R.id.t11);
        answerField[11] = findViewById(R.id.t12);

        // Each slot is width/13 by width/11 pixels. With 1080 px that is 83 by 98 after integer
        // division, and with the 2 px margins twelve slots span 12 × 87 = 1044 px.
        answerFieldParams = new LinearLayout.LayoutParams(getScreenWidth() / 13, getScreenWidth() / 11);
        answerFieldParams.setMargins(2, 2, 2, 2);
        for (TextView check : answerField) {
            check.setLayoutParams(answerFieldParams);
            check.setOnClickListener(answerFieldListener);
        }

        // Each button is later registered with this activity's onClick, which moves its letter
        // into a slot.
        actionBtns = new Button[12];
        actionBtns[0] = findViewById(R.id.a);
        actionBtns[1] = findViewById(R.id.b);
        actionBtns[2] = findViewById(R.id.c);
        actionBtns[3] = findViewById(R.id.d);
        actionBtns[4] = findViewById(R.id.e);
        actionBtns[5] = findViewById(R.id.f);
        actionBtns[6] = findViewById(R.id.g);
        actionBtns[7] = findViewById(R.id.h);
        actionBtns[8] = findViewById(R.id.i);
        actionBtns[9] = findViewById(R.id.j);
        actionBtns[10] = findViewById(R.id.k);
        actionBtns[11] = findViewById(R.id.l);
        hint1 = findViewById(R.id.hint1);
        hint2 = findViewById(R.id.hint2);

        // width/8 by width/9 pixels, 135 by 120 with a 1080 px screen. The two hint buttons share
        // the same size.
        actionBtnsParams = new LinearLayout.LayoutParams(getScreenWidth() / 8, getScreenWidth() / 9);
        actionBtnsParams.setMargins(3, 3, 3, 3);
        hint1.setLayoutParams(actionBtnsParams);
        hint2.setLayoutParams(actionBtnsParams);

        for (Button action : actionBtns) {
            action.setOnClickListener(this);
            action.setLayoutParams(actionBtnsParams);
        }

        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        drop = AnimationUtils.loadAnimation(this, R.anim.drop);

        typeface = ResourcesCompat.getFont(this, R.font.vollda);

        // A Thread can be started only once. tickerThread belongs to this activity instance, and
        // init runs once per onCreate.
        tickerThread.start(); // запускаем в работу наш поток

        achievementDialog = new Achievement(MainActivity.this, R.style.AppTheme);

        // The dialog receives the base reward of 30 here. A multiplied value reaches it later only
        // through dialog_reward_value_text in showRewardedAdContinueScreen.
        continueDialog = new RewardDialogActivity(MainActivity.this, MainActivity.this, R.style.AppTheme, reward);
        // Pays the level reward and moves on. index is raised before makeLvl so the next picture
        // and letters load. saveToDB runs after coins and index change so both are stored. reward
        // returns to 30 only after it has been added.
        continueDialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                level_text.setText(String.valueOf(index + 1));
                coins += reward;
                coins_text.setText(String.valueOf(coins));
                // Every third finished level asks for an interstitial. If none is ready, the
                // counter keeps growing past 3, so the next finished level asks again.
                lvlsCompleteToShowAd++;
                if (lvlsCompleteToShowAd >= 3) {
                    showInterstitial();
                }
                // for achievements
                riddlesInARow++;
                Log.v("DEBUG", "riddlesInARow=" + riddlesInARow);
                // Milestones are checked after the streak is raised, so the fifth solved level in
                // this session pays the first bonus.
                achievement();
                makeLvl();
                saveToDB();
                reward = 30;
                continueDialog.dismiss();
            }
        });

        // Marks the claim on the dialog and plays the rewarded ad. The higher reward is applied
        // only in the earned-reward callback, so an ad closed before it is earned leaves reward at
        // 30. Without a loaded ad only a toast appears.
        continueDialog.findViewById(R.id.get_multiplier_reward_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rewardedAd!=null){
                    continueDialog.setUserClaimedRewardTrue();
                    Log.v("DEBUG", "multiplierButtonIsTapped multiplier=" + continueDialog.getMultiplier()+"\ntotal reward="+reward*continueDialog.getMultiplier());
                    showRewardedAdContinueScreen();

                }else{
                    Log.v("DEBUG", "user tried to get multiplier reward but rewardedAd = null");
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noAdsAvailable), Toast.LENGTH_SHORT).show();
                }
            }
        });

        loadingDialog.dismiss();
    }

    /**
     * Steps run in this order on purpose. Slots are emptied and hidden before makeSpaces reveals
     * exactly as many as the answer needs, and all twelve buttons are made visible before
     * makeLetters relabels them. It also hides the word bought for the previous level.
     */
    void makeLvl() {
        clearSpaces(); // очистка всех полей от букв
        hideSpaces(); // скрыть все поля ответа
        makeSpaces(); // разместить нужное количество полей для букв

        showLetters(); // показываем все кнопки
        makeLetters(); // расставляем новые буквы на кнопках

        image.setImageResource(imgs[index]); // загружаем новое изображение

        hintWordTv.setVisibility(View.INVISIBLE);
    }

    /**
     * Moves the tapped letter into the first empty visible slot, spins that slot for one second
     * and hides the button. If every visible slot is already full, nothing moves and the button
     * stays, but the answer is still checked.
     */
    @Override
    public void onClick(View view) {
        Button action = (Button) view;
        for (TextView check : answerField) {
            if (check.getText().toString().equals("") && (check.getVisibility() == View.VISIBLE)) {
                check.setText(action.getText().toString());
                animate(check, 1000);
                hideLetter(action);
                break;
            }
        }
        checkForCorrectAnswer();
    }

    /**
     * Builds the twelve button labels from the answer followed by random picks from abc until
     * twelve picks are counted, then shuffles them. A four-letter answer gets eight picks, so all
     * of the answer's letters are always among the buttons. count tracks picks, not characters, so
     * labels line up with the twelve buttons only when each abc entry is one character.
     */
    public void makeLetters() {
        String answer = answersArray[index];
        String all = "";
        String other = "";
        int i;
        int count = answer.length();
        while (count < 12) {
            other = other + abc[(int) (Math.random() * abc.length)];
            count++;
        }

        all = answer + other;
        all = shuffle(all);

        for (i = 0; i < actionBtns.length; i++) {
            actionBtns[i].setText(String.valueOf(all.charAt(i)));
        }
    }

    /**
     * Builds a random permutation by removing a random character from what is left and appending
     * it. For example, "abc" might give up "b", then "c", then "a", yielding "bca". Empty input
     * returns an empty string. The local index here is unrelated to the level field.
     */
    public static String shuffle(String input) {
        String res = "";
        while (input.length() != 0) {
            int index = (int) Math.floor(Math.random() * input.length());
            char picked = input.charAt(index);
            input = input.substring(0, index) + input.substring(index + 1);
            res = res + picked;
        }
        return res;
    }

    /**
     * Joins the text of all non-empty slots in order and compares it with the answer. Empty slots
     * are skipped: for the answer "hot" with slots h, empty, t, the joined "ht" neither matches
     * nor is long enough for the wrong-answer toast. A match opens the continue dialog, or calls
     * win on the last level.
     */
    public void checkForCorrectAnswer() {
        String check = "";
        for (TextView letter : answerField) {
            if (!letter.getText().toString().equals("") || letter.getText().length() > 0) {
                check = check + letter.getText().toString();
            }
        }
        if (check.equals(answersArray[index])) {
            if (index < answersArray.length - 1) {
                continueDialog.show();
            } else if (index == answersArray.length - 1) {
                win();
            }

        }
        // The wrong-answer toast appears only once the joined letters reach the answer's length,
        // which means every visible slot is filled.
        if (check.length() == answersArray[index].length() && !check.equals(answersArray[index])) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns the view one full revolution around its vertical axis over the given milliseconds and
     * keeps the animator in the animation field.
     */
    public void animate(View target, long duration) {
        // вращение вокруг оси Y
        animation = ObjectAnimator.ofFloat(target, "rotationY",
                0, 360);
        // продолжительность анимации
        animation.setDuration(duration);
        // плавное начало и завершение
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // запускаем анимацию
        animation.start();
    }

    public void showLetters() {
        for (Button letter : actionBtns) {
            letter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first n slots become visible for an n-letter answer; a five-letter answer shows t1
     * to t5.
     */
    public void makeSpaces() {
        for (int i = 0; i < answersArray[index].length(); i++) {
            answerField[i].setVisibility(View.VISIBLE);
        }
        wordLayout.setGravity(Gravity.CENTER);
    }

    /**
     * GONE rather than INVISIBLE, so unused slots take no room and the centred row holds only the
     * slots in play.
     */
    public void hideSpaces() {
        for (int i = 0; i < answerField.length; i++) {
            answerField[i].setVisibility(View.GONE);
        }
    }

    public void clearSpaces() {
        for (int i = 0; i < answerField.length; i++) {
            answerField[i].setText("");
        }
    }

    /**
     * INVISIBLE keeps the button's space, so the letter grid does not shift. It is also the state
     * that answerFieldListener and hint1Dialog look for when they bring a letter back.
     */
    public void hideLetter(Button letter) {
        letter.setVisibility(View.INVISIBLE);
    }

    public void showLetter(Button letter) {
        letter.setVisibility(View.VISIBLE);
    }

    // ticks once per second and periodically shows playRVBtn
    Thread tickerThread = new Thread() {

        // Sleeps one second on this background thread, then posts the countdown to the UI thread,
        // because views may only be changed there. An interrupt ends the loop, either through the
        // flag check or through the InterruptedException from sleep, which is caught without
        // further action.
        public void run() {
            try {
                while (!isInterrupted()) {
                    Thread.sleep(1000);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (secondsToShowPlayRVBtn > 0) {
                                secondsToShowPlayRVBtn--;
                                Log.v("DEBUG", String.valueOf(secondsToShowPlayRVBtn));
                                // Worked from 60: after 59 ticks the value is 1. The button then
                                // appears if an ad is loaded, or else a new load starts, and the
                                // counter returns to 60 in both cases.
                                if (secondsToShowPlayRVBtn <= 1) {
                                    if(rewardedAd!=null) {
                                        Log.v("DEBUG", "playRVBtn show");
                                        playRVBtn.setVisibility(View.VISIBLE);
                                        playRVBtn.startAnimation(drop);
                                    }else{
                                        loadRewardedAd();
                                    }
                                    secondsToShowPlayRVBtn = 60;
                                }
                                // While the button is visible it spins whenever the counter is
                                // divisible by 20: at 60 on the tick it appears, then at 40 and
                                // 20. The counter never reaches 0, because the reset happens at 1.
                                if(playRVBtn.getVisibility()==View.VISIBLE){
                                    if(secondsToShowPlayRVBtn%20==0){
                                        animate(playRVBtn, 500);
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (InterruptedException e) {
            }
        }
    };

    /**
     * Writes index, coins and the interstitial counter. With a null where clause the update
     * touches every row of data, while loadFromDB reads only the first row, so the two agree only
     * while the table holds a single row.
     */
    void saveToDB() {
        ContentValues cv = new ContentValues();

        cv.put(DBHelper.COLUMN_INDEX, index);
        cv.put(DBHelper.COLUMN_COINS, coins);
        cv.put(DBHelper.COLUMN_ONE, lvlsCompleteToShowAd);
        // Only a set rate flag is written, so this activity's copy, loaded at start, never clears
        // a rating that Achievement saved since.
        if (userRate) cv.put(DBHelper.COLUMN_USER_RATE, 1);

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.update(DBHelper.TABLE_DATA, cv, null, null);

        // The helper is closed after each write and reopened by the next getWritableDatabase call.
        dbHelper.close();
        Log.v("DEBUG", "saveToDB()"+"\nindex="+index+"\ncoins="+coins+"\nlvlsCompleteToShowAd="+lvlsCompleteToShowAd);
    }

    /**
     * Reads columns by position: 0 is the level index, 1 coins, 2 the rate flag (1 means set) and
     * 3 the interstitial counter. It assumes the data table already holds a row. The column order
     * must match what the table defines.
     */
    void loadFromDB() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM data", null);
        cursor.moveToFirst();
        index = cursor.getInt(0);
        coins = cursor.getInt(1);
        userRate = cursor.getInt(2) == 1;
        lvlsCompleteToShowAd = cursor.getInt(3);
        cursor.close();
        dbHelper.close();

        Log.v("DEBUG", "loadFromDB()"+"\nindex="+index+"\ncoins="+coins+"\nuserRate="+userRate+"\nlvlsCompleteToShowAd="+lvlsCompleteToShowAd);
    }

    /**
     * Finishing here keeps the back button from returning to a game that has no further level.
     */
    void win() {
        startActivity(new Intent(MainActivity.this, WinPage.class));
        finish();
    }

    /**
     * Saves progress and stops the ticker before closing, so no further UI updates are posted to a
     * finished activity.
     */
    @Override
    public void onBackPressed() {
        saveToDB();
        tickerThread.interrupt();
        finish();
    }

    /**
     * Offers one correct letter for 70 coins. On yes it finds the first slot j whose text differs
     * from answer character j, returns any wrong letter there to its hidden button, hides one
     * visible button with the right letter, and writes that letter into the slot. For an empty
     * slot the first search finds nothing to return.
     */
    public void hint1Dialog(Context context, String title, String text) {
        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleText.setBackgroundColor(Color.parseColor("#EDBA59"));
        titleText.setPadding(10, 15, 15, 10);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(22);

        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

        alert.setMessage(text);
        alert.setCancelable(true);

        alert.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (coins >= hint1Price) {
                    for(int j=0; j<answerField.length; j++){
                        // The loop stops at the first mismatch, so each purchase fixes one letter,
                        // working left to right.
                        if(!answerField[j].getText().toString().equals(String.valueOf(answersArray[index].charAt(j)))){
                            for (Button action : actionBtns) {
                                if (action.getText().toString().equals(answerField[j].getText().toString())
                                        && action.getVisibility() == View.INVISIBLE) {
                                    action.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                            for (Button action : actionBtns) {
                                if (action.getText().toString().equals(String.valueOf(answersArray[index].charAt(j))) && action.getVisibility()==View.VISIBLE) {
                                    action.setVisibility(View.INVISIBLE);
                                    break;
                                }
                            }
                            answerField[j].setText(String.valueOf(answersArray[index].charAt(j)));
                            break;
                        }
                    }
                    // Coins are charged after the letter is placed. The recheck may then open the
                    // continue dialog if this letter completed the answer.
                    coins -= hint1Price;
                    coins_text.setText(String.valueOf(coins));
                    checkForCorrectAnswer();
                    saveToDB();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.not_enough_coins), Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        });

        alert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });
        // Styling is done after show, because the dialog's message view is available to
        // findViewById only once show has built the dialog's layout.
        AlertDialog alert11 = alert.create();
        alert11.setCustomTitle(titleText);
        alert11.setMessage(text);
        alert11.show();
        TextView messageView = alert11.findViewById(android.R.id.message);
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(22);
        messageView.setTypeface(typeface);
        messageView.setGravity(Gravity.CENTER);
    }

    /**
     * Sells the original word for 100 coins. On yes, with enough coins, it shows
     * originalsArray[index] in hintWordTv until makeLvl hides it at the next level. No slot
     * changes, so no answer check follows.
     */
    public void hint2Dialog(Context context, String title, String text) {
        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleText.setBackgroundColor(Color.parseColor("#E26662"));
        titleText.setPadding(10, 15, 15, 10);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(22);

        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

        alert.setMessage(text);
        alert.setCancelable(true);

        alert.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (coins >= hint2Price) {
                    hintWordTv.setVisibility(View.VISIBLE);
                    hintWordTv.setText(originalsArray[index]);
                    coins -= hint2Price;
                    coins_text.setText(String.valueOf(coins));
                    saveToDB();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.not_enough_coins), Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        });

        alert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert11 = alert.create();
        alert11.setCustomTitle(titleText);
        alert11.setMessage(text);
        alert11.show();
        TextView messageView = alert11.findViewById(android.R.id.message);
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(22);
        messageView.setTypeface(typeface);
        messageView.setGravity(Gravity.CENTER);
    }

    /**
     * Rating prompt. Rate and never both set userRate and save it, while later saves without it.
     * Each of the three buttons finishes the activity afterwards.
     */
    public void alertD() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(getResources().getString(R.string.ratemsg));
        dialog.setCancelable(true);
        dialog.setPositiveButton(getResources().getString(R.string.rate),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        userRate = true;
                        saveToDB();
                        try {
                            // Opens the store app's page for this package. If no activity handles
                            // that scheme, it falls back to opening the store's web page.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getResources().getString(R.string.app_package)));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "Google play not found", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getResources().getString(R.string.app_package))));
                        }
                        finish();
                    }
                });
        dialog.setNegativeButton(getResources().getString(R.string.later),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        saveToDB();
                        dialog.cancel();
                        finish();
                    }
                });
        dialog.setNeutralButton(getResources().getString(R.string.never),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        userRate = true;
                        saveToDB();
                        finish();
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Asks before playing the free-coins ad, and either button hides playRVBtn. If the ad has been
     * cleared in the meantime, showRewardedAd only logs and no coins are given.
     */
    public void showRewardedVideoAdDialog(Context context, String title, String text) {
        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleText.setBackgroundColor(Color.parseColor("#0099FF"));
        titleText.setPadding(10, 15, 15, 10);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(22);

        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

        alert.setMessage(text);
        alert.setCancelable(true);

        alert.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                showRewardedAd();
                playRVBtn.setVisibility(View.INVISIBLE);

            }
        });

        alert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                playRVBtn.setVisibility(View.INVISIBLE);
                dialog.cancel();
            }
        });

        AlertDialog alert11 = alert.create();
        alert11.setCustomTitle(titleText);
        alert11.setMessage(text);
        alert11.show();
        TextView messageView = alert11.findViewById(android.R.id.message);
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(22);
        messageView.setTypeface(typeface);
        messageView.setGravity(Gravity.CENTER);
    }

    // load Admob interstitial ad
    void loadInterstitial() {

        // Asynchronous. On success the ad is kept in mInterstitialAd; on failure the field is
        // cleared and no retry is started here, so the next showInterstitial call with no ad ready
        // starts one.
        InterstitialAd.load(this, getResources().getString(R.string.admob_interstitialAdId), interstitialAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("DEBUG", "Interstitial onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("DEBUG", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }

    // show Admob interstitial ad
    void showInterstitial() {
        // Shows a loaded interstitial and resets the level counter right after show is called. The
        // callback clears the field and loads the next ad when this one closes or fails to show.
        // With no ad ready it starts a load and leaves the counter alone, so the next finished
        // level asks again.
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    Log.d("DEBUG", "Interstitial Ad was clicked.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    Log.d("DEBUG", "Interstitial Ad dismissed fullscreen content.");
                    mInterstitialAd = null;

                    // load next ad
                    loadInterstitial();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.e("DEBUG", "Interstitial Ad failed to show fullscreen content.");
                    mInterstitialAd = null;

                    // load next ad
                    loadInterstitial();
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    Log.d("DEBUG", "Interstitial Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("DEBUG", "Interstitial Ad showed fullscreen content.");
                }
            });
            mInterstitialAd.show(MainActivity.this);
            lvlsCompleteToShowAd = 0;
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            loadInterstitial();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v("DEBUG", "onStart()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.v("DEBUG", "onStop()");
    }

    /**
     * Stops the ticker so it posts nothing further, then saves progress before the activity is
     * torn down.
     */
    @Override
    protected void onDestroy() {
        Log.v("DEBUG", "onDestroy()");
        tickerThread.interrupt();
        saveToDB();
        super.onDestroy();
    }

    /**
     * If the ticker's interrupt flag is set, the UI thread waits here for that thread to finish
     * before resuming.
     */
    @Override
    protected void onResume() {
        Log.v("DEBUG", "onResume()");
        Log.v("STATE", "MainActivity onResume");
        if (tickerThread.isInterrupted()) {
            try {
                tickerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.v("DEBUG", "onPause()");
        super.onPause();
    }

    //take screenshot and return bitmap to work with
    public Bitmap screenShot(View view) {
        // Draws the view into a new bitmap of its current size with 4 bytes per pixel. The view
        // must already be laid out, since a bitmap cannot be created with zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    //share screenshot using FileProvider
    private void shareBitmap(Bitmap bitmap, String fileName) {
        // Writes the bitmap as a PNG into the cache directory, replacing any earlier file of that
        // name, and sends it through a share intent. The stream is a content URI from FileProvider
        // whose authority is the package name plus ".provider", which must match the provider the
        // app declares. Any failure is only printed.
        try {
            File file = new File(this.getCacheDir(), fileName + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            file.setReadable(true, false);
            fOut.flush();
            fOut.close();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n" + getResources().getString(R.string.free_on_gp));
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file));
            intent.setType("image/png");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //show dialog with yes no buttons
    public void showShareDialog(Context context, String title, String text, Bitmap bitmap) {
        // Same styled yes/no dialog as the hint dialogs. Yes shares the given screenshot under a
        // fixed file name, so each share overwrites the previous file.
        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleText.setBackgroundColor(Color.parseColor("#0099FF"));
        titleText.setPadding(10, 15, 15, 10);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(22);

        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

        alert.setMessage(text);
        alert.setCancelable(true);

        alert.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                shareBitmap(bitmap, "tempScreenS");
            }
        });

        alert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert11 = alert.create();
        alert11.setCustomTitle(titleText);
        alert11.setMessage(text);
        alert11.show();
        TextView messageView = alert11.findViewById(android.R.id.message);
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(22);
        messageView.setTypeface(typeface);
        messageView.setGravity(Gravity.CENTER);
    }

    //get the width of device screen
    public static int getScreenWidth() {
        // Taken from the system resources' display metrics rather than this activity's. Every
        // slot, button and picture size in init is derived from this value.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    //get the height of screen
    public static int getScreenHeight(){
        // Height counterpart of getScreenWidth, in pixels from the same system display metrics.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Pays a bonus when the session streak equals exactly 5, 10, 20, 30, 50 or 100, using reward
     * entries 0 to 5 from the achievement dialog, then saves and shows that dialog. The checks
     * test equality, so at most one branch fires per call. The streak starts at 0 with each new
     * activity, because loadFromDB does not restore it.
     */
    void achievement() {

        if (riddlesInARow == 5) {
            achieveIndex = 0;
            coins += achievementDialog.getAchieveRewardArray()[achieveIndex];
            coins_text.setText(String.valueOf(coins));
            saveToDB();
            achievementDialog.setAchieveIndex(achieveIndex);
            achievementDialog.show();
        }
        if (riddlesInARow == 10) {
            achieveIndex = 1;
            coins += achievementDialog.getAchieveRewardArray()[achieveIndex];
            coins_text.setText(String.valueOf(coins));
            saveToDB();
            achievementDialog.setAchieveIndex(achieveIndex);
            achievementDialog.show();
        }
        if (riddlesInARow == 20) {
            achieveIndex = 2;
            coins += achievementDialog.getAchieveRewardArray()[achieveIndex];
            coins_text.setText(String.valueOf(coins));
            saveToDB();
            achievementDialog.setAchieveIndex(achieveIndex);
            achievementDialog.show();
        }
        if (riddlesInARow == 30) {
            achieveIndex = 3;
            coins += achievementDialog.getAchieveRewardArray()[achieveIndex];
            coins_text.setText(String.valueOf(coins));
            saveToDB();
            achievementDialog.setAchieveIndex(achieveIndex);
            achievementDialog.show();
        }
        if (riddlesInARow == 50) {
            achieveIndex = 4;
            coins += achievementDialog.getAchieveRewardArray()[achieveIndex];
            coins_text.setText(String.valueOf(coins));
            saveToDB();
            achievementDialog.setAchieveIndex(achieveIndex);
            achievementDialog.show();
        }
        if (riddlesInARow == 100) {
            achieveIndex = 5;
            coins += achievementDialog.getAchieveRewardArray()[achieveIndex];
            coins_text.setText(String.valueOf(coins));
            saveToDB();
            achievementDialog.setAchieveIndex(achieveIndex);
            achievementDialog.show();
        }
    }

    //loadRewardedAd this function is called after show ad or for 1st put
    private void loadRewardedAd() {
        // Asynchronous. It stores the loaded ad in rewardedAd or clears the field on failure. It
        // is called from init, from the ticker when no ad is loaded, and after each rewarded ad
        // ends or is earned.
        RewardedAd.load(this, getResources().getString(R.string.admob_rewardedAdId), rewardedAdRequest,
            new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.d("DEBUG", loadAdError.toString());
                    rewardedAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    rewardedAd = ad;
                    Log.d("DEBUG", "Rewarded Ad was loaded.");
                }
            });
    }

    // show Admob rewarded video
    void showRewardedAd() {
        // Plays the free-coins ad. Earning it adds 100 coins, restarts the 60-second wait for the
        // button, saves and starts a new load. Dismissal or a failure to show also clears the ad
        // and loads another.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    Log.d("DEBUG", "rewardedAd Ad was clicked.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Don't forget to set the ad reference to null so you
                    // don't show the ad a second time.
                    Log.d("DEBUG", "rewardedAd Ad dismissed fullscreen content.");
                    rewardedAd = null;
                    loadRewardedAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.e("DEBUG", "rewardedAd Ad failed to show fullscreen content.");
                    rewardedAd = null;
                    loadRewardedAd();
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    Log.d("DEBUG", "rewardedAd Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("DEBUG", "rewardedAd Ad showed fullscreen content.");
                }
            });
            rewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d("DEBUG", "The user earned the reward.");
                    coins = coins + 100;
                    coins_text.setText(String.valueOf(coins));
                    secondsToShowPlayRVBtn = 60; // время ожидания перед показом кнопки воспроизведения снова
                    saveToDB();
                    Toast.makeText(getApplicationContext(), "+100 coins", Toast.LENGTH_LONG).show();
                    loadRewardedAd();
                }
            });
        } else {
            Log.d("DEBUG", "The rewarded ad wasn't ready yet.");
        }
    }

    // show Admob rewarded video when user tap multiplier button
    void showRewardedAdContinueScreen() {
        // Uses the same rewarded ad object as showRewardedAd, but earning it multiplies the
        // pending level reward instead of paying coins; the continue button pays it later. If
        // getMultiplier returns 3, reward goes from 30 to 90 and the dialog label reads "x3 90".
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    Log.d("DEBUG", "rewardedAd Ad was clicked.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Don't forget to set the ad reference to null so you
                    // don't show the ad a second time.
                    Log.d("DEBUG", "rewardedAd Ad dismissed fullscreen content.");
                    rewardedAd = null;
                    loadRewardedAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.e("DEBUG", "rewardedAd Ad failed to show fullscreen content.");
                    rewardedAd = null;
                    loadRewardedAd();
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    Log.d("DEBUG", "rewardedAd Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("DEBUG", "rewardedAd Ad showed fullscreen content.");
                }
            });
            rewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    reward = reward*continueDialog.getMultiplier();
                    // Updates the open continue dialog so the player sees the multiplied amount
                    // before tapping continue.
                    TextView dialog_reward_value_text = continueDialog.findViewById(R.id.dialog_reward_value_text);
                    dialog_reward_value_text.setText("x"+continueDialog.getMultiplier() + " " +reward);
                    Log.i("DEBUG", "rewardedAd User earned reward. User rewarded " +reward);
                    // If an interstitial is pending (counter at 3 or more), dropping the counter
                    // to 1 means the continue tap raises it only to 2, so no interstitial plays
                    // straight after this rewarded ad.
                    if(lvlsCompleteToShowAd>=3){
                        lvlsCompleteToShowAd=1;
                    }
                    loadRewardedAd();
                }
            });
        } else {
            Log.d("DEBUG", "The rewarded ad wasn't ready yet.");
        }
    }
}
