/*
 * Runs one pinyin quiz round. The screen shows a phrase with one character in red, and the player
 * types its pinyin on an on-screen QWERTY keyboard and picks one of four tones. onCreate takes the
 * category number from the intent, restores that category's progress from default shared
 * preferences (every key is prefixed by the number), loads the category's question file from
 * assets into the static list, and builds the keyboard. Each submit checks the pinyin and the
 * tone, moves on through showDiaLog and doReadNext, and saves progress. At the round's end,
 * onClick or gameLogic shows a summary overlay and resets the round counters.
 */
package app.telrilin.fkcaify;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.telrilin.fkcaify.common.DBManager;
import app.telrilin.fkcaify.common.EncryptUtil;
import app.telrilin.fkcaify.common.Logs;
import app.telrilin.fkfy.bean.SetImage;

import com.zalsabex.spellhero.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import mobi.shoumeng.sdk.ad.ADSDK;
import mobi.shoumeng.sdk.ad.ADSDK.State;

@SuppressLint("HandlerLeak")
public class MainActivity extends Activity {
    /**
     * Set to the running instance in onCreate, so other classes can reach it statically.
     */
    public static Activity activity;
    /**
     * Score of the current round, stored under pathName + "game_price". Each right answer adds 2
     * while it is below 100, and it resets to 0 at the round's end.
     */
    static int mGrade = 0;

    /**
     * Category number from the "pathName" extra, default 0. It names the asset file (3 reads
     * "3.txt"), indexes ListActivity.name and prefixes every preference key, so changing it
     * switches all stored progress.
     */
    public static int pathName;

    /**
     * Tone picked with diao1 to diao4 (1 to 4), or 0 when none is picked; it is compared as a
     * string with the answer's tone field.
     */
    private int tone;
    private UMSocialService service;
    private TextView longTV;
    private Button diao1, diao2, diao3, diao4;
    private Button submit, refresh;
    private TextView shortTV;
    private Button tj;
    private ImageButton mAnswerBack = null;
    private Button fl_bt, goonPlay;
    private TextView fl_tv;
    private RelativeLayout dialogView;
    /**
     * One entry per line of the question file, split on '|'. Field 0 is the phrase, 1 the
     * character to colour red, 2 the text shown under the question, 3 the pinyin answer and 4 the
     * tone answer. It is recreated in onCreate and cleared before another category is loaded.
     */
    public static ArrayList<String[]> list;
    private RelativeLayout mContentAnswerHintLayout = null;

    private RelativeLayout mContentAnswerSuccessLayout = null;
    private RelativeLayout mContentAnswerDeleteLayout = null;
    private Button mContentAnswerSuccessNext = null;

    /**
     * Keyboard rows of 10, 9 and 7 keys; loadButton makes one button per letter, and a typed
     * letter is appended in lower case.
     */
    private String[] line1 = new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"};
    private String[] line2 = new String[]{"A", "S", "D", "F", "G", "H", "J", "K", "L"};
    private String[] line3 = new String[]{"Z", "X", "C", "V", "B", "N", "M"};
    private Dialog dialog;

    /**
     * Once a question is shown, index 0 holds the expected pinyin and index 1 the expected tone.
     */
    private ArrayList<String> result = new ArrayList<String>();// 所有正确答案
    private TextView tvquestion, tvquestion1;

    private MediaPlayer mClickMusic = null;
    private MediaPlayer mErrorMusic = null;
    private MediaPlayer mGoldMusic = null;
    /**
     * fl is the end-of-round overlay for a score under 60, fl1 the overlay after the last
     * category, and fl3 the summary with the next-category button.
     */
    private FrameLayout fl, fl1, fl3;
    /**
     * Correct answers in this round, stored under "right_index" and shown in the end-of-round
     * text.
     */
    private int rightIndex;
    private DBManager db;
    private Button fx_end;

    /**
     * Loaded with a default of 5, reset to 5 with the other round counters at the round's end, and
     * saved on every submit.
     */
    private int deleteIndex = 5;

    private Button mGameGold = null;// 分数

    private TextView mSubTitle = null;

    private InputStreamReader mInputReader = null;
    private BufferedReader mBufReader = null;
    /**
     * Zero-based index into list of the current question; the level shown is one more. After the
     * last question it briefly equals list.size(), which is how the round's end is detected. It is
     * stored under "game_reader_index".
     */
    private int mReaderIndex = 1;
    /**
     * Furthest question reached. It only grows, in saveReaderIndex, and is passed to ListActivity
     * as "index".
     */
    private int mMaxReaderIndex = 1;
    private String mQuestion = null;
    private TextView endtv;
    /**
     * Best score stored for this category, loaded in doInitData and compared in saveMaxGrade.
     */
    private int maxGrade;
    private ADSDK adsdk;
    private Button end_next, fx_end_next;
    private int screenWidth;
    /**
     * Created on the main thread; it runs the delayed full-screen ad and the dismissal of the
     * result dialog.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before setContentView, or the framework rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        list = new ArrayList<String[]>();
        WindowManager wm = this.getWindow().getWindowManager();
        // Width in pixels that loadButton uses to make each key a tenth of the screen wide.
        this.screenWidth = wm.getDefaultDisplay().getWidth();
        pathName = getIntent().getIntExtra("pathName", 0);
        db = new DBManager(this);
        dialog = new Dialog(this, R.style.NobackDialog);
        // The calls below depend on their order. doInitView binds mGameGold, which saveGrade in
        // doInitData writes to. doInitData sets mReaderIndex before doLoadContextFile shows that
        // question. The keyboard needs screenWidth from above.
        activity = this;
        // 初始化所有的组件
        doInitView();
        // 初始化数据
        doInitData();
        // 加载配置文件
        doLoadContextFile();
        // 键盘点击事件
        doLayoutWordBox();

        adsdk = ADSDK.getInstance(this);
        adsdk.start(1, 3, 2, 4, 5);
        // The full-screen ad is scheduled only while MyApplication.ADStart is 1. The increment
        // then stops later launches from scheduling it again, and the ad shows 10 s later only if
        // the ad SDK has finished initializing by then.
        if (MyApplication.ADStart == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adsdk.getState() != State.INITIALIZED) {
                        return;
                    }
                    adsdk.coverScreen(MainActivity.this);
                }
            }, 10000);
            MyApplication.ADStart++;
        }
    }

    /**
     * Shows the given result layout as a dialog that can't be cancelled and that the handler
     * dismisses after 1.5 s. Any exception is printed and swallowed; if the advance throws, no
     * dialog appears. Example with 30 questions: index 28 moves to 29 through doReadNext, and
     * index 29 becomes 30, which equals list.size().
     */
    private void showDiaLog(int res) {
        try {
            // Advances to the next question before the result dialog is shown. On the last one,
            // where list.get would run past the end, the index goes to list.size(), which the
            // end-of-round checks in onClick read as the round's end.
            if (mReaderIndex != list.size() - 1) {
                Log.i("info", mReaderIndex + "!===" + list.size());
                doReadNext();
            } else {
                mReaderIndex++;
            }
            dialog.setContentView(getLayoutInflater().inflate(res, null));
            dialog.setCancelable(false);
            dialog.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Jumps to the question whose index ListActivity sent back as "selected".
        int index = intent.getIntExtra("selected", -1);
        doReadIndex(index);
        Logs.i("info", "传过来的值" + intent.getIntExtra("selected", 1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is always consumed. It first closes the fl1 overlay if shown and shows the first
        // question of the new round, otherwise it returns to ListActivity with the furthest
        // question reached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fl1.getVisibility() == View.VISIBLE) {
                fl1.setVisibility(View.GONE);
                doReadIndex(mReaderIndex);
            } else {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, ListActivity.class);
                intent.putExtra("index", mMaxReaderIndex);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.out_to_left, R.anim.in_from_right);
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // umeng统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // umeng统计
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化ui
     */
    private void doInitView() {
        // Binds every view and sends all fixed buttons to the shared clickListener, which
        // dispatches on view id.
        mAnswerBack = (ImageButton) findViewById(R.id.answer_back);
        fl_tv = (TextView) findViewById(R.id.fl_tv2);
        fl_bt = (Button) findViewById(R.id.bk_but);
        fl_bt.setOnClickListener(clickListener);
        tvquestion1 = (TextView) findViewById(R.id.content_question1);

        shortTV = (TextView) findViewById(R.id.short_tv);
        longTV = (TextView) findViewById(R.id.long_tv);
        fl = (FrameLayout) findViewById(R.id.fl);
        share = (Button) findViewById(R.id.bt_share);
        share.setOnClickListener(clickListener);
        tj = (Button) findViewById(R.id.tj);
        tj.setOnClickListener(clickListener);
        refresh = (Button) findViewById(R.id.refresh);
        refresh.setOnClickListener(clickListener);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(clickListener);

        fl3 = (FrameLayout) findViewById(R.id.fl3);
        end_next = (Button) findViewById(R.id.next_but);
        fx_end_next = (Button) findViewById(R.id.endfx_next);
        endtv = (TextView) findViewById(R.id.tv_next);

        mContentAnswerSuccessLayout = (RelativeLayout) findViewById(R.id.content_answer_success);
        dialogView = (RelativeLayout) findViewById(R.id.goon_rl);
        goonPlay = (Button) findViewById(R.id.dialog_but);
        goonPlay.setOnClickListener(clickListener);
        mContentAnswerSuccessNext = (Button) findViewById(R.id.content_answer_success_next);
        mSubTitle = (TextView) findViewById(R.id.sub_title);
        mGameGold = (Button) findViewById(R.id.game_gold);
        mContentAnswerSuccessLayout.setOnClickListener(clickListener);
        mContentAnswerSuccessNext.setOnClickListener(clickListener);
        end_next.setOnClickListener(clickListener);
        fx_end_next.setOnClickListener(clickListener);
        mAnswerBack.setOnClickListener(clickListener);
        fl1 = (FrameLayout) findViewById(R.id.fl1);
        fx_end = (Button) findViewById(R.id.endfx);
        fx_end.setOnClickListener(clickListener);
        tvquestion = (TextView) findViewById(R.id.content_question);
        // Share service used by the three share buttons in onClick.
        service = UMServiceFactory.getUMSocialService(
                "com.umeng.share", RequestType.SOCIAL);

        // The four tone buttons, each setting tone and the tone mark drawn behind shortTV.
        diao1 = (Button) findViewById(R.id.diao1);
        diao2 = (Button) findViewById(R.id.diao2);
        diao3 = (Button) findViewById(R.id.diao3);
        diao4 = (Button) findViewById(R.id.diao4);
        diao1.setOnClickListener(clickListener);
        diao2.setOnClickListener(clickListener);
        diao3.setOnClickListener(clickListener);
        diao4.setOnClickListener(clickListener);
    }

    /**
     * 初始化数据的方法
     */
    private void doInitData() {
        // On the first run there is no "version_code", so 0 is stored and later runs skip this
        // branch.
        int versionCode = PreferenceManager.getDefaultSharedPreferences(this).getInt("version_code", -1);
        if (versionCode == -1) {
            mGrade = 0;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("version_code", 0).commit();
        }
        // Each key is prefixed by the category number; category 2, for example, reads
        // "2game_price" and "2game_reader_index". Every default is 0 except deleteIndex, which
        // defaults to 5.
        mGrade = PreferenceManager.getDefaultSharedPreferences(this).getInt(pathName + "game_price", 0);
        mReaderIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt(pathName + "game_reader_index", 0);
        mMaxReaderIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt(pathName + "max_reader_index", 0);
        rightIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt(pathName + "right_index", 0);
        deleteIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt(pathName + "deleteIndex", 5);
        maxGrade = PreferenceManager.getDefaultSharedPreferences(this).getInt(pathName + "max_game_price", 0);
        // Writing the values back at once refreshes the score label and stores the defaults on the
        // first visit to a category.
        saveGrade();
        saveMaxGrade();
        saveDeleteIndex();
    }

    /**
     * 加载配置文件，然后对相应的东西进行初始化
     */
    private void doLoadContextFile() {
        try {
            // Reads the asset "<pathName>.txt" as GBK text, one question per line.
            mInputReader = new InputStreamReader(getResources().getAssets().open(pathName + ".txt"), "GBK");
            mBufReader = new BufferedReader(mInputReader);
            String line;
            line = mBufReader.readLine();
            while (line != null) {
                // The '|' is escaped because split takes a regular expression, and a bare '|'
                // would split between every character.
                list.add(line.split("\\|"));
                line = mBufReader.readLine();
            }
            mBufReader.close();
            // Shows the question at the restored mReaderIndex, so a category resumes where it was
            // left.
            String[] arr = list.get(mReaderIndex);
            mQuestion = arr[0].trim();
            SpannableStringBuilder style = new SpannableStringBuilder(mQuestion);
            // Colours one character, the last occurrence of field 1, so field 1 has to occur in
            // the phrase. For "长长" with field 1 "长", start is 1 and the span covers [1, 2).
            int start = mQuestion.lastIndexOf(arr[1]);
            style.setSpan(new ForegroundColorSpan(Color.RED), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvquestion.setText(style);
            tvquestion1.setText(arr[2]);
            // Draws the question in simulated bold, since the paint is changed rather than the
            // typeface.
            tvquestion.getPaint().setFakeBoldText(true);

            result.clear();
            result.add(arr[3]);
            result.add(arr[4]);
            Logs.i("info", mReaderIndex + "+++" + ((mReaderIndex - 1) / 25));
            // 设置子标题的内容
            mSubTitle.setText(ListActivity.name[pathName] + "   第" + (mReaderIndex + 1) + " 关");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 布局按钮框的方法
     */
    private void doLayoutWordBox() {
        // Builds the three keyboard rows from the letter arrays into their layouts.
        loadButton(line1, R.id.zm_ll1);
        loadButton(line2, R.id.zm_ll2);
        loadButton(line3, R.id.zm_ll3);
    }

    /**
     * One listener for all fixed controls; each case is chosen by the clicked view's id.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.content_btn_lihe:
                    adsdk.showRecommendApps(MainActivity.this);
                    break;

                case R.id.submit:
                    // The pinyin typed so far, in lower case as built by allButtonCL.
                    String typed = (String) longTV.getText();
                    // Tone as a string, so no tone picked gives "0".
                    String typedTone = String.valueOf(tone);

                    // Both parts must match. With the answer "hang" and tone "2", typing "hang"
                    // with tone 4 counts as wrong, and so does the right tone with "han".
                    if (result.get(0).equals(typed) && result.get(1).equals(typedTone)) {
                        // Scores step by 2 from 0, so the score stops at 100.
                        if (mGrade < 100)
                            mGrade += 2;
                        rightIndex++;
                        // showDiaLog advances mReaderIndex, so the checks below see the next
                        // question's index, or list.size() after the last question.
                        showDiaLog(R.layout.dielogview);
                        playGoldMusic();
                    } else {//错误
                        showDiaLog(R.layout.dielogview_wrong);
                        playErrorMusic();

                    }


                    // A score under 60 at the round's end shows fl with the counts and resets the
                    // round; every other case goes to gameLogic. Example: 20 right out of 30 gives
                    // 40, which shows fl.
                    if (mGrade < 60) {
                        if (list.size() == mReaderIndex) {
                            fl.setVisibility(View.VISIBLE);
                            StringBuffer sb = new StringBuffer();
                            sb.append("答对:").append(rightIndex + "题").append("\n");
                            sb.append("得分:").append(mGrade + "分");
                            fl_tv.setText(sb.toString());

                            // The text above already holds the old counts, so the counters can be
                            // cleared now for the retry.
                            mGrade = 0;
                            rightIndex = 0;
                            mReaderIndex = 0;
                            deleteIndex = 5;
                        } else
                            gameLogic();
                    } else
                        gameLogic();

                    // Saving after any reset makes the next launch start the round at question 0,
                    // while the stored furthest index stays as it was.
                    saveReaderIndex();
                    saveGrade();
                    saveMaxGrade();
                    saveRightIndex();
                    saveDeleteIndex();
                    // Clears the typed pinyin and the tone for the next question.
                    longTV.setText("");
                    tone = 0;
                    shortTV.setBackgroundResource(R.drawable.yinbiaobg);
                    break;
                // Hides the goon_rl overlay.
                case R.id.dialog_but:
                    dialogView.setVisibility(View.GONE);
                    break;
                // Clears the typed pinyin and the tone without submitting.
                case R.id.refresh:
                    longTV.setText("");
                    tone = 0;
                    shortTV.setBackgroundResource(R.drawable.yinbiaobg);
                    break;
                // Closes fl and shows the question at mReaderIndex, which is 0 after the reset, so
                // the round starts over.
                case R.id.bk_but:
                    fl.setVisibility(View.GONE);
                    doReadIndex(mReaderIndex);
                    break;

                // Shares fixed text with a JPEG of the current window, captured when the button is
                // pressed, and opens the share panel.
                case R.id.bt_share:
                    service.setShareContent("#汉字拼音英雄#我正在玩这个汉字拼音英雄休闲益智游戏，现卡壳了，各位汉字达人都来帮帮我http://share.example/game");
                    service.setShareImage(new UMImage(MainActivity.this, captureScreen(MainActivity.this)));

                    service.openShare(MainActivity.this, false);
                    break;
                case R.id.endfx:
                    service.setShareContent("#汉字拼音英雄#我正在玩这个汉字拼音英雄休闲益智游戏，考考你的语文是不是体育老师教的，推荐你也来玩玩http://share.example/game");
                    service.setShareImage(new UMImage(MainActivity.this, captureScreen(MainActivity.this)));
                    service.openShare(MainActivity.this, false);
                    break;
                // Shares like endfx, then closes the fl3 summary and stays in the same category.
                case R.id.endfx_next:
                    service.setShareContent("#汉字拼音英雄#我正在玩这个汉字拼音英雄休闲益智游戏，考考你的语文是不是体育老师教的，推荐你也来玩玩http://share.example/game");
                    service.setShareImage(new UMImage(MainActivity.this, captureScreen(MainActivity.this)));
                    service.openShare(MainActivity.this, false);
                    fl3.setVisibility(View.GONE);
                    // After a finished round mReaderIndex is 0, so this shows the first question.
                    doReadIndex(mReaderIndex);
                    break;
                // Opens the ad SDK's list of recommended apps.
                case R.id.tj:
                    adsdk.showRecommendApps(MainActivity.this);
                    break;
                case R.id.content_btn_delete:
                    mContentAnswerDeleteLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.content_btn_hint:
                    mContentAnswerHintLayout.setVisibility(View.VISIBLE);
                    break;
                // Returns to ListActivity with the furthest question reached, like the Back key
                // but with the animations the other way round.
                case R.id.answer_back:
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, ListActivity.class);
                    intent.putExtra("index", mMaxReaderIndex);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
                    break;
                case R.id.content_answer_success:
                    break;
                case R.id.content_answer_success_next:
                    Intent intent1 = new Intent();
                    intent1.setClass(MainActivity.this, ListActivity.class);
                    intent1.putExtra("index", mMaxReaderIndex);
                    startActivity(intent1);
                    finish();
                    overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
                    break;

                // Each tone button sets tone to its number and shows the matching tone mark behind
                // shortTV.
                case R.id.diao1:
                    tone = 1;
                    shortTV.setBackgroundResource(R.drawable.diao01);
                    break;
                case R.id.diao2:
                    tone = 2;
                    shortTV.setBackgroundResource(R.drawable.diao02);
                    break;
                case R.id.diao3:
                    tone = 3;
                    shortTV.setBackgroundResource(R.drawable.diao03);
                    break;
                case R.id.diao4:
                    tone = 4;
                    shortTV.setBackgroundResource(R.drawable.diao04);
                    break;
                // Moves to the next category. list is cleared because doLoadContextFile appends to
                // it, and doInitData runs first so that the progress and mReaderIndex come from
                // the new category's keys.
                case R.id.next_but:
                    pathName++;
                    list.clear();
                    doInitData();
                    doLoadContextFile();
                    doReadIndex(mReaderIndex);
                    fl3.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    private Button share;

    /**
     * 每个按钮的点击事件
     */
    OnClickListener allButtonCL = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Button b = (Button) v;
            playClickMusic();
            String letter = (String) b.getText();
            StringBuffer sb = new StringBuffer();
            if (longTV.getText() != null) {
                sb.append(longTV.getText());
            }
            sb.append(letter.toLowerCase());
            longTV.setText(sb.toString());
        }
    };

    /**
     * 滚动到下一题的方法
     */
    private void doReadNext() {
        mReaderIndex++;
        String[] arr = list.get(mReaderIndex);
        mQuestion = arr[0].trim();
        SpannableStringBuilder style = new SpannableStringBuilder(mQuestion);
        int start = mQuestion.lastIndexOf(arr[1]);
        style.setSpan(new ForegroundColorSpan(Color.RED), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvquestion.setText(style);
        tvquestion1.setText(arr[2]);
        result.clear();
        result.add(arr[3]);
        result.add(arr[4]);
        Logs.i("info", mReaderIndex + "+++" + ((mReaderIndex - 1) / 25));
        // 设置子标题的内容
        mSubTitle.setText(ListActivity.name[pathName] + "   第" + (mReaderIndex + 1) + " 关");
        saveReaderIndex();
    }

    /**
     * Shows the question at the given index, which must be inside list. Unlike doReadNext it
     * doesn't save, so the stored index changes only on the next submit.
     */
    private void doReadIndex(int index) {
        mReaderIndex = index;
        String[] arr = list.get(mReaderIndex);
        mQuestion = arr[0].trim();
        SpannableStringBuilder style = new SpannableStringBuilder(mQuestion);
        int start = mQuestion.lastIndexOf(arr[1]);
        style.setSpan(new ForegroundColorSpan(Color.RED), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvquestion.setText(style);
        tvquestion1.setText(arr[2]);
        result.clear();
        result.add(arr[3]);
        result.add(arr[4]);
        Logs.i("info", mReaderIndex + "+++" + ((mReaderIndex - 1) / 25));
        // 设置子标题的内容
        mSubTitle.setText(ListActivity.name[pathName] + "   第" + (mReaderIndex + 1) + " 关");
    }

    /**
     * 设置game_price 数据
     */
    private void saveGrade() {
        // Stores the score and redraws the label. "得分:" is three characters, so the span from 3
        // colours just the number; "得分:42" shows "42" in red.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt(pathName + "game_price", mGrade).commit();
        SpannableStringBuilder style = new SpannableStringBuilder("得分:" + mGrade);
        style.setSpan(new ForegroundColorSpan(Color.RED), 3, style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mGameGold.setText(style);
    }

    private void saveDeleteIndex() {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt(pathName + "deleteIndex", deleteIndex).commit();
    }

    private void saveRightIndex() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(pathName + "right_index", rightIndex).commit();
    }

    /**
     * Writes only when the current score beats the best loaded in doInitData, and then sets the
     * label as plain text with no red span.
     */
    private void saveMaxGrade() {
        if (mGrade > maxGrade) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(pathName + "max_game_price", mGrade).commit();
            mGameGold.setText("得分:" + mGrade);
        }
    }

    /**
     * 保存当前读的位置的方法
     */
    private void saveReaderIndex() {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt(pathName + "game_reader_index", mReaderIndex).commit();
        if (mMaxReaderIndex < mReaderIndex) {
            mMaxReaderIndex = mReaderIndex;
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt(pathName + "max_reader_index", mMaxReaderIndex).commit();
        }
    }

    /**
     * The player is made on the first use and reused, so each call restarts the same error sound.
     */
    @SuppressWarnings("deprecation")
    private void playErrorMusic() {
        if (mErrorMusic == null) {
            try {
                mErrorMusic = MediaPlayer.create(this, R.raw.error);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mErrorMusic.start();

    }

    /**
     * Made once like the error sound and played after a right answer.
     */
    @SuppressWarnings("deprecation")
    private void playGoldMusic() {
        if (mGoldMusic == null) {
            try {
                mGoldMusic = MediaPlayer.create(this, R.raw.gold);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mGoldMusic.start();
    }

    /**
     * Made once and played on every keyboard key press.
     */
    @SuppressWarnings("deprecation")
    private void playClickMusic() {
        if (mClickMusic == null) {
            try {
                mClickMusic = MediaPlayer.create(this, R.raw.click);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mClickMusic.start();
    }

    /**
     * Closes the database and frees each sound player that was created, then lets the activity
     * finish being destroyed.
     */
    @Override
    protected void onDestroy() {
        if (db != null)
            db.closeDB();
        for (MediaPlayer player : new MediaPlayer[]{mClickMusic, mErrorMusic, mGoldMusic}) {
            if (player != null)
                player.release();
        }
        super.onDestroy();
    }

    /**
     * Called on submit when the score is 60 or more, or when the round hasn't ended yet. Its end
     * checks compare list.size() with the index that showDiaLog has already advanced.
     */
    private void gameLogic() {
        // After the last question the last level shows fl1, the others the fl3 summary; both reset
        // the round counters.
        if (pathName == ListActivity.name.length - 1) {
            if (list.size() == mReaderIndex) {
                fl1.setVisibility(View.VISIBLE);
                mGrade = 0;
                rightIndex = 0;
                mReaderIndex = 0;
                deleteIndex = 5;
            }
        } else {
            if (list.size() == mReaderIndex) {
                fl3.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                sb.append("答对:").append(rightIndex + "题").append("\n");
                sb.append("得分:").append(mGrade + "分");
                endtv.setText(sb.toString());
                mGrade = 0;
                rightIndex = 0;
                mReaderIndex = 0;
                deleteIndex = 5;
            }
        }
        // Runs after any reset above. After the last question the score is already 0 and nothing
        // is written. The next category, if there is one, is marked with code 2 on any answer that
        // leaves the score at 60 or more before the end.
        if (mGrade >= 60 && pathName < ListActivity.name.length - 1) {
            SetImage si = new SetImage();
            si.setCode(2);
            si.setName(ListActivity.name[pathName + 1]);
            db.updateRating(si);
        }
    }

    /**
     * Lays out the window's root view at the full display size, copies its drawing cache into a
     * new bitmap and encodes it as JPEG at quality 100. Closing a ByteArrayOutputStream has no
     * effect, so toByteArray still returns the image after closeStream.
     */
    private byte[] captureScreen(Activity activity) {
        ByteArrayOutputStream baos = null;
        View v = activity.getWindow().getDecorView();
        Display d = activity.getWindowManager().getDefaultDisplay();
        v.layout(0, 0, d.getWidth(), d.getHeight());
        v.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
        baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            closeStream(baos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    private void closeStream(ByteArrayOutputStream baos) throws IOException {
        if (baos != null) {
            baos.flush();
            baos.close();
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() and turns it into GBK text. It
     * passes that text to EncryptUtil.parseHexStr2Byte, decrypts the bytes with
     * EncryptUtil.decrypt and pwd, and returns a stream over the result. A read error is rethrown
     * unchecked.
     */
    private InputStream getInputStream(String file)

    {
        try {
            InputStream in = getAssets().open(file);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();
            String result = new String(buffer, "GBK");
            String pwd = "ASSET_PASSWORD_PLACEHOLDER";
            byte[] p = EncryptUtil.parseHexStr2Byte(result);

            byte[] decrypted = EncryptUtil.decrypt(p, pwd);

            return new ByteArrayInputStream(decrypted);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Writes the message in the platform's default charset to a file private to the app;
     * MODE_PRIVATE replaces any earlier content. Errors are printed, not thrown.
     */
    public void writeFileData(String fileName, String message) {
        FileOutputStream stream = null;
        try {
            stream = openFileOutput(fileName, MODE_PRIVATE);
            byte[] bytes = message.getBytes();
            stream.write(bytes);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the row first so a second call doesn't add duplicate keys. Each key is square at a
     * tenth of the screen width, so on a 720 px screen the keys are 72 px and the 10-key row fills
     * the width.
     */
    private void loadButton(String[] letters, int id) {
        LinearLayout row = (LinearLayout) findViewById(id);
        row.removeAllViews();
        for (int i = 0; i < letters.length; i++) {
            Button b = (Button) getLayoutInflater().inflate(R.layout.button, null);
            b.setText(letters[i]);
            b.setWidth(screenWidth / 10);
            b.setHeight(screenWidth / 10);
            b.setTextColor(Color.WHITE);
            b.setPadding(2, 2, 2, 2);
            b.setOnClickListener(allButtonCL);
            row.addView(b);
        }
    }
}
