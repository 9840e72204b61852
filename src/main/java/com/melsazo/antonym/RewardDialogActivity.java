/*
 * Shows a reward dialog in which a highlight sweeps back and forth across seven multiplier cells.
 * On show, a background thread starts that posts a tick to the activity's UI thread every 100 ms.
 * Each tick moves the pointer, repaints the cells and updates the button texts with the reward
 * times the current multiplier. The caller calls setUserClaimedRewardTrue to freeze the sweep and
 * then reads getMultiplier, and dismiss interrupts the thread.
 */
package com.melsazo.antonym;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;

public class RewardDialogActivity extends Dialog {

    TextView dialog_reward_value_text;
    TextView reward_x2_1, reward_x2_2;
    TextView reward_x3_1, reward_x3_2;
    TextView reward_x4_1, reward_x4_2;
    TextView reward_x5;
    /**
     * Cells in sweep order, matched index for index with multiplierValues, so both must keep the
     * same length and order.
     */
    ArrayList<TextView> rewardBtnsList;
    TextView get_multiplier_reward_button_multiplier_text;
    TextView get_multiplier_reward_button_reward_text;
    LinearLayout get_multiplier_reward_button;
    TextView continue_button;
    Activity activity;
    Thread pickerThread;

    int reward;
    /**
     * Multiplier for each cell of rewardBtnsList, e.g. pointer 3 gives 5.
     */
    int[] multiplierValues = {2, 3, 4, 5, 4, 3, 2};
    /**
     * Stays 1 from show until the first tick about 100 ms later, so an immediate claim reads 1.
     */
    int multiplier = 1;
    /**
     * Current cell and sweep direction; exactly one of pointerRight and pointerLeft is true, and
     * all three carry over between shows.
     */
    int pointer = 0;
    boolean pointerRight = true;
    boolean pointerLeft = false;
    /**
     * Set by the caller when it takes the reward; the next tick reads it and stops the sweep.
     */
    boolean userClaimedReward = false;


    /**
     * Not cancelable, so only a dismiss call closes it; the activity is kept for runOnUiThread and
     * resources, while the context is passed only to Dialog.
     */
    public RewardDialogActivity(Activity activity, Context context, int themeResId, int reward) {
        super(context, themeResId);
        setContentView(R.layout.rewarded_dialog_layout);
        Objects.requireNonNull(this.getWindow()).getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setCancelable(false);
        ColorDrawable d = new ColorDrawable(Color.BLACK);
        d.setAlpha(180); // Semi-transparent black
        Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(d);
        this.activity = activity;
        this.reward = reward;
        init();
    }

    private void init() {
        dialog_reward_value_text = findViewById(R.id.dialog_reward_value_text);
        dialog_reward_value_text.setText(String.valueOf(reward));

        reward_x2_1 = findViewById(R.id.reward_x2_1);
        reward_x2_2 = findViewById(R.id.reward_x2_2);
        reward_x3_1 = findViewById(R.id.reward_x3_1);
        reward_x3_2 = findViewById(R.id.reward_x3_2);
        reward_x4_1 = findViewById(R.id.reward_x4_1);
        reward_x4_2 = findViewById(R.id.reward_x4_2);
        reward_x5 = findViewById(R.id.reward_x5);

        rewardBtnsList = new ArrayList<>();
        rewardBtnsList.add(reward_x2_1);
        rewardBtnsList.add(reward_x3_1);
        rewardBtnsList.add(reward_x4_1);
        rewardBtnsList.add(reward_x5);
        rewardBtnsList.add(reward_x4_2);
        rewardBtnsList.add(reward_x3_2);
        rewardBtnsList.add(reward_x2_2);

        // Gives pickerThread a value before the first show; this thread is not started, because
        // show replaces it with a new one.
        pickerThread = createPickerThread();

        get_multiplier_reward_button_multiplier_text = findViewById(R.id.get_multiplier_reward_button_multiplier_text);
        get_multiplier_reward_button_reward_text = findViewById(R.id.get_multiplier_reward_button_reward_text);
        get_multiplier_reward_button = findViewById(R.id.get_multiplier_reward_button);
        continue_button = findViewById(R.id.continue_button);

    }

    /**
     * Loops until interrupted: if the interrupt arrives during the sleep, InterruptedException is
     * caught and the flag restored before run returns, and if it arrives between sleeps, the while
     * check ends the loop. A tick that was already posted can still run on the UI thread
     * afterwards.
     */
    private Thread createPickerThread() {
        return new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(100);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After a claim, the next tick hides the button and stops the
                                // thread that posted it, freezing multiplier at the last shown
                                // cell. The pickerThread field may already be cleared by dismiss
                                // or hold a newer picker.
                                if (userClaimedReward) {
                                    get_multiplier_reward_button.setVisibility(View.INVISIBLE);
                                    interrupt();

                                } else {

                                    // The pointer bounces between 0 and 6. At 6 the right branch
                                    // flips direction and the left branch steps to 5 in the same
                                    // tick. At 0 the flip takes a tick of its own without moving,
                                    // so the sweep reads 0,1,...,6,5,...,1,0,0,1 and cell 0 stays
                                    // lit for two ticks.
                                    if (pointerRight) {
                                        if (pointer < rewardBtnsList.size() - 1) {
                                            pointer++;
                                        } else {
                                            pointerRight = false;
                                            pointerLeft = true;
                                        }
                                    }

                                    if (pointerLeft) {
                                        if (pointer > 0) {
                                            pointer--;
                                        } else {
                                            pointerRight = true;
                                            pointerLeft = false;
                                        }
                                    }

                                    // Every cell is reset to its base color before the current one
                                    // gets the highlight drawable, so only one cell is highlighted
                                    // at a time.
                                    setDefaultButtonsColor();
                                    rewardBtnsList.get(pointer).setBackgroundResource(R.drawable.reward_picker_bg);
                                    // multiplier is updated together with the texts so the claimed
                                    // value matches the button, e.g. reward 40 at pointer 3 gives
                                    // multiplier 5 and shows 200.
                                    multiplier = multiplierValues[pointer];
                                    get_multiplier_reward_button_multiplier_text.setText(activity.getResources().getString(R.string.GET_X) + multiplierValues[pointer]);
                                    get_multiplier_reward_button_reward_text.setText(String.valueOf(reward * multiplierValues[pointer]));
                                }

                            }
                        });
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
    }

    /**
     * Restores each cell's base background; the two cells of each multiplier share one color.
     */
    private void setDefaultButtonsColor() {
        reward_x2_1.setBackgroundColor(Color.parseColor("#D73E40"));
        reward_x2_2.setBackgroundColor(Color.parseColor("#D73E40"));
        reward_x3_1.setBackgroundColor(Color.parseColor("#FF6A00"));
        reward_x3_2.setBackgroundColor(Color.parseColor("#FF6A00"));
        reward_x4_1.setBackgroundColor(Color.parseColor("#FFD800"));
        reward_x4_2.setBackgroundColor(Color.parseColor("#FFD800"));
        reward_x5.setBackgroundColor(Color.parseColor("#74CB51"));
    }

    /**
     * Resets the claim flag, reward text, button visibility and multiplier, then starts a fresh
     * picker, since a Thread object can be started only once; the pointer keeps its last position.
     */
    @Override
    public void show() {
        super.show();
        userClaimedReward = false;
        dialog_reward_value_text.setText(String.valueOf(reward));
        get_multiplier_reward_button.setVisibility(View.VISIBLE);
        multiplier = 1;
        pickerThread = createPickerThread();
        pickerThread.start();
    }

    /**
     * Interrupts the running picker and clears the reference, which the next show replaces with a
     * new thread.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        pickerThread.interrupt();
        pickerThread = null;
    }

    /**
     * Returns the last multiplier set by a tick, or 1 if no tick has run since show; once the
     * claim flag is set, ticks no longer change it.
     */
    public int getMultiplier() {
        return multiplier;
    }

    public void setUserClaimedRewardTrue() {
        userClaimedReward = true;
    }
}
