/*
 * Runs the color-wheel game. Balls with random color indexes fall toward a wheel, and the player
 * rotates the wheel, which changes wheelColor. A ball that lands while its color equals wheelColor
 * scores a point; any other color ends the round. ActivityTask spawns the balls on a Handler with
 * an interval that shrinks over time. Each ball's ValueAnimator is its key in activeBalls. This
 * activity listens both to the wheel's RotateAnimations, to update wheelColor, and to the ball
 * animators, to score or fail. The home screen shows the per-mode records from GameState, which is
 * saved as JSON after each game.
 */
package com.torvitra.ballrush;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvitra.ballrush.params.GameModeParams;
import com.torvitra.ballrush.params.HexagonParams;
import com.torvitra.ballrush.params.PentagonParams;
import com.torvitra.ballrush.params.SquareParams;
import com.torvitra.common.lib.GameServicesActivity;
import com.torvitra.widgets.TorvitraLayout;

import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

public class MainActivity extends GameServicesActivity implements Animation.AnimationListener, Animator.AnimatorListener {

    /**
     * This is the time for a full turn in ms. A single one-color step lasts WHEEL_ROTATE_DURATION
     * / numColors, using integer division: 500/4 = 125 ms for square and 500/6 = 83 ms for
     * hexagon.
     */
    private static final int WHEEL_ROTATE_DURATION = 500;

    /**
     * Both arrays are indexed by the current wheelColor. Entry i turns the wheel from step i to
     * step i+1 (clockwise) or to step i-1 (anti-clockwise). They are rebuilt for each mode in
     * initCommon.
     */
    private RotateAnimation[] wheelAnimationsClockWise = null;
    private RotateAnimation[] wheelAnimationsAntiClockWise = null;

    public GameModeParams gameModeParams = null;

    private HexagonParams hexagonParams = new HexagonParams();
    private PentagonParams pentagonParams = new PentagonParams();
    private SquareParams squareParams = new SquareParams();

    public int[] ballImages = null;

    private int numColors = 0; //Square = 4, Pentagon = 5, Hexagon = 6

    /**
     * Maps each falling ball's animator to its Ball. The listener callbacks receive only the
     * animator, so this map is how they find and remove the ball's view.
     */
    private HashMap<ValueAnimator, Ball> activeBalls = new HashMap<>();
    private int wheelColor = 0; // index of the wheel's current color

    private ButtonsController buttonsController = new ButtonsController(this);

    private ImageView wheelView = null;
    private RelativeLayout mainLayout = null;
    private TorvitraLayout torvitraLayout = null;
    private TextView scoreView = null;
    private ImageButton audioButton = null;


    private int score = 0;
    private Random rnd = new Random();

    /**
     * This also works as a lock: a new rotation is refused until the current one ends. Its value
     * is the step added to wheelColor modulo numColors, and numColors - 1 is the same as -1 modulo
     * numColors.
     */
    private int rotating = 0; // 0 --> no rotation. 1 --> clockwise rotation. numColors - 1 --> anti-clockwise rotation.
    private float wheelY = 0;

    private ActivityTask activityTask = new ActivityTask(this);
    /**
     * ballTime is how long each ball takes to fall, in ms. delay is the spawn interval; it starts
     * 200 ms above the fall time and shrinks in run().
     */
    private long ballTime = 1500;
    private float delay = ballTime + 200;
    /**
     * ballSize and ballStartingY are in layout units and are multiplied by
     * torvitraLayout.getScale() when used.
     */
    private int ballSize = 70;
    private int ballStartingY = -200;

    /**
     * started means a round is running, and finished is set once a mismatch ends it. run() and
     * both rotate methods act only when started && !finished.
     */
    private boolean started = false;
    private Handler handler = new Handler();
    private boolean finished = false;

    /**
     * Sound ids returned by loadSound. They stay at -1 until onCreate loads them.
     */
    private int scoreSound = -1;
    private int rotateSound = -1;
    private int failSound = -1;

    /**
     * refreshGame uses this to pick the params, and finishGame uses it to pick the record slot.
     */
    private int gameMode = 4; // 4 square, 5 pentagon, 6 hexagon
    public int gameMusic = R.raw.game;
    public int menuMusic = R.raw.game;

    /**
     * Loaded lazily in refreshRecords and written back by finishGame after each game.
     */
    public GameState gameState = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setPageHome is called before super.onCreate. Any failure during setup is printed and not
        // rethrown.
        try {
            setPageHome(R.layout.home);
            super.onCreate(savedInstanceState);
            scoreSound = loadSound(R.raw.score, 1);
            rotateSound = loadSound(R.raw.rotate, 1);
            failSound = loadSound(R.raw.fail, 1);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Get the name of the app used by the library:
     */
    @Override
    protected String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    protected void stopGame() {
        // started is cleared first so that run() and the rotations stop. Each cancelled animator
        // goes through onAnimationCancel, which removes the ball's view without scoring.
        started = false;
        clearAnimations();
        handler.removeCallbacks(activityTask);
        onEndGame();
    }

    @Override
    protected void refreshGame() {
        super.refreshGame();

        // Any other gameMode value leaves gameModeParams unchanged and skips initialization.
        switch (gameMode) {
            case 4:
                initSquare();
                break;
            case 5:
                initPentagon();
                break;
            case 6:
                initHexagon();
                break;
        }
    }

    private void initHexagon() {
        gameModeParams = hexagonParams;
        initCommon();
    }

    private void initPentagon() {
        gameModeParams = pentagonParams;
        initCommon();
    }

    private void initSquare() {
        gameModeParams = squareParams;
        initCommon();
    }

    /**
     * Reads the mode's colors and images and looks up the game views, because each mode uses its
     * own layout. It then builds the rotation tables, starts the game music and starts a new
     * round.
     */
    private void initCommon() {
        ballImages = gameModeParams.getBallImages();
        numColors = gameModeParams.getNumColors();
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        torvitraLayout = (TorvitraLayout) findViewById(R.id.gameLayout);
        wheelView = (ImageView) findViewById(R.id.wheel);
        scoreView = (TextView) findViewById(R.id.score);

        TouchView touchView = (TouchView) findViewById(R.id.touchView);
        if (touchView != null) {
            touchView.setMainActivity(this);
        }

        // Integer division gives the angle of one color step: 360/4 = 90, 360/5 = 72 and 360/6 =
        // 60 degrees.
        int degrees = 360 / numColors;
        wheelAnimationsClockWise = new RotateAnimation[numColors];
        wheelAnimationsAntiClockWise = new RotateAnimation[numColors];

        for (int i = 0; i < numColors; i++) {
            // For square at wheelColor 2, clockwise turns 180 to 270 and anti-clockwise turns 180
            // to 90. Because of setFillAfter, the wheel stays at the end angle.
            wheelAnimationsClockWise[i] = createRotateAnimation(degrees*i, degrees*(i+1));
            wheelAnimationsAntiClockWise[i] = createRotateAnimation(degrees*i, degrees*(i-1));
        }

        setBackgroundMusic(gameMusic, 1.0f);
        startMusic();

        start();

    }

    /**
     * Resets the round state, then schedules the first spawn 2 s later through callNextInit.
     */
    private void start() {
        rotating = 0;
        finished = false;
        started = true;
        score = 0;
        delay = ballTime + 200;
        wheelColor = 0;
        callNextInit();
    }

    private RotateAnimation createRotateAnimation(float fromDegrees, float toDegrees) {
        // The pivot is a fraction of the wheel view's size, taken from gameModeParams, so the
        // wheel turns around the center that each mode defines.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, gameModeParams.getWheelCenter()[0], Animation.RELATIVE_TO_SELF, gameModeParams.getWheelCenter()[1]);
        rotateAnimation.setDuration(WHEEL_ROTATE_DURATION / numColors);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.setAnimationListener(this);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // This is called both when a ball lands and after a cancel. A cancelled ball was already
        // removed in onAnimationCancel, so ball is null here and nothing is scored.
        Ball ball = removeBall((ValueAnimator) animator);
        if (!finished) {
            if (ball != null) {
                if (ball.getColor() == wheelColor) {
                    score++;
                    scoreView.setText(String.valueOf(score));
                    playSound(scoreSound);
                } else {
                    // GameOver!
                    finishGame();
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        removeBall((ValueAnimator) animator);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation instanceof RotateAnimation) {
            // For pentagon, wheelColor 4 turned clockwise gives (4+1)%5 = 0, and wheelColor 0
            // turned anti-clockwise gives (0+4)%5 = 4. Resetting rotating allows the next turn.
            wheelColor = (wheelColor + rotating) % numColors;
            rotating = 0;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * A tap during a turn that is still running is dropped, not queued.
     */
    public void rotateClockWise() {
        if (started && !finished) {
            if (rotating == 0) {
                rotating = 1;
                wheelView.startAnimation(wheelAnimationsClockWise[wheelColor]);
                playSound(rotateSound);
            }
        }
    }

    public void rotateAntiClockWise() {
        if (started && !finished) {
            if (rotating == 0) {
                rotating = numColors - 1;
                wheelView.startAnimation(wheelAnimationsAntiClockWise[wheelColor]);
                playSound(rotateSound);
            }
        }
    }

    /**
     * Spawns one ball on each call and reschedules itself while the round runs. Each ball falls
     * from ballStartingY to the wheel's current y.
     */
    public void run() {
        if (started && !finished) {
            wheelY = wheelView.getY();
            if (wheelY > 0) {
                ImageView imageView = new ImageView(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (ballSize * torvitraLayout.getScale()), (int)(ballSize * torvitraLayout.getScale()));
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setY(ballStartingY * torvitraLayout.getScale());
                ValueAnimator animator = getBallAnimation(imageView, wheelY);
                // nextInt(numColors) gives an index from 0 to numColors-1, and that index also
                // selects the ball's image.
                Ball newBall = new Ball(this, imageView, animator, rnd.nextInt(numColors));
                activeBalls.put(animator, newBall);

                // The ball is added at index 0, so it is drawn beneath the other children of
                // mainLayout.
                mainLayout.addView(imageView, 0, params);

                animator.start();
                handler.postDelayed(activityTask, (long) delay);
                // Each spawn shortens the interval by 3%, down to a floor of 700 ms: 1700, then
                // 1649, then 1599.53, and so on. The value is cast to long when posted.
                delay = Math.max(delay - delay * 0.03f, 700);
            } else {
                // Wheel not laid out yet, try again later.
                callNextInit();
            }
        }
    }

    private void callNextInit() {
        handler.postDelayed(activityTask, 2000);
    }

    private ValueAnimator getBallAnimation(ImageView imageView, float wheelY) {
        // Moves the view's y property linearly to wheelY over ballTime. This activity is added as
        // the listener so it can score the ball when it lands.
        ValueAnimator ballAnimator = ObjectAnimator.ofFloat(imageView, "y", wheelY);
        ballAnimator.setDuration(ballTime);
        ballAnimator.setInterpolator(new LinearInterpolator());
        ballAnimator.addListener(this);
        return ballAnimator;
    }

    @Override
    protected void onAudioChange(boolean enabled) {
        super.onAudioChange(enabled);
        // audioButton is assigned in refreshHome, so this relies on the home screen having been
        // loaded first.
        audioButton.setImageResource(getAudio() ? R.drawable.audio_on : R.drawable.audio_off);
    }

    /**
     * finished is set before anything else, so the rotate methods and run() stop acting. The score
     * then goes into the current mode's slot, pending spawns are removed, the state is saved as
     * JSON and the home page is shown.
     */
    private void finishGame() {
        finished = true;

        playSound(failSound);
        clearAnimations();

        switch (gameMode) {
            case 4:
                gameState.setLastSquareRecord(score);
                break;
            case 5:
                gameState.setLastPentagonRecord(score);
                break;
            case 6:
                gameState.setLastHexagonRecord(score);
                break;
        }

        handler.removeCallbacks(activityTask);

        saveGame(json.toJson(gameState));

        onEndGame();

        refresh(getPageHome());
    }

    private void clearAnimations() {
        // Copy the keys first, cancelling removes balls from activeBalls.
        Vector<ValueAnimator> vector = new Vector<>();

        for (ValueAnimator k : activeBalls.keySet()) {
            vector.add(k);
        }

        for (ValueAnimator k : vector) {
            k.cancel();
        }
    }

    /**
     * Returns null if the animator is no longer tracked, for example after an earlier cancel
     * callback removed it. onAnimationEnd relies on that null to skip scoring.
     */
    private Ball removeBall(ValueAnimator animator) {
        Ball ball = activeBalls.remove(animator);
        if (ball != null) {
            ImageView ballView = ball.getBallView();
            ballView.setVisibility(View.GONE);
            mainLayout.removeView(ballView);
        }
        return ball;
    }

    @Override
    protected void refreshHome() {
        // Rebuilds the home screen. The audio icon shows the current setting, the seven buttons
        // are routed to buttonsController, the records are filled in and the menu music starts.
        loadMainScreen(R.layout.main);

        audioButton = (ImageButton) findViewById(R.id.btnAudio);
        audioButton.setImageResource(getAudio() ? R.drawable.audio_on : R.drawable.audio_off);

        setOnClickListener(buttonsController,
                R.id.square,
                R.id.pentagon,
                R.id.hexagon,
                R.id.btnApps,
                R.id.btnShare,
                R.id.btnLanguage,
                R.id.btnAudio);

        refreshRecords();

        setBackgroundMusic(menuMusic, 1);
        startMusic();

        openVotaGooglePlay();
    }

    private void refreshRecords() {
        // The state is loaded only once; later calls reuse the copy in memory, which finishGame
        // keeps up to date. Saved text that is null, empty or blank produces a fresh GameState.
        if(gameState == null) {
            String string = loadGame();
            if(string != null && string.trim().length() > 0) {
                gameState = json.fromJson(string, GameState.class);
            } else {
                gameState = new GameState();
            }
        }

        TextView squareBest = (TextView) findViewById(R.id.squareBest);
        TextView squareLast = (TextView) findViewById(R.id.squareLast);
        TextView pentagonBest = (TextView) findViewById(R.id.pentagonBest);
        TextView pentagonLast = (TextView) findViewById(R.id.pentagonLast);
        TextView hexagonBest = (TextView) findViewById(R.id.hexagonBest);
        TextView hexagonLast = (TextView) findViewById(R.id.hexagonLast);

        squareBest.setText(String.valueOf(gameState.getMaxSquareRecord()));
        squareLast.setText(String.valueOf(gameState.getLastSquareRecord()));
        pentagonBest.setText(String.valueOf(gameState.getMaxPentagonRecord()));
        pentagonLast.setText(String.valueOf(gameState.getLastPentagonRecord()));
        hexagonBest.setText(String.valueOf(gameState.getMaxHexagonRecord()));
        hexagonLast.setText(String.valueOf(gameState.getLastHexagonRecord()));
    }

    /**
     * Each mode method sets gameMode before switching pages, because refreshGame and finishGame
     * branch on it.
     */
    public void squareGame() {
        gameMode = 4;
        setPageGame(R.layout.square);
        refresh(getPageGame());
    }

    public void pentagonGame() {
        gameMode = 5;
        setPageGame(R.layout.pentagon);
        refresh(getPageGame());
    }

    public void hexagonGame() {
        gameMode = 6;
        setPageGame(R.layout.hexagon);
        refresh(getPageGame());
    }

    /**
     * The single instance is what gets posted to handler, and it is also the token that stopGame
     * and finishGame pass to removeCallbacks, so each pending spawn is cancelled together.
     */
    private class ActivityTask implements Runnable {

        private MainActivity mainActivity = null;

        private ActivityTask(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void run() {
            mainActivity.run();
        }
    }
}
