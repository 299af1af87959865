/*
 * Base activity for the apps. It opens a full-screen window, chooses and applies a language, and
 * keeps settings, a per-install UUID and saved game state; ads are hosted through AppParams. Pages
 * are layout ids inflated into one surface, and refresh(int) switches between them, running
 * stopHome or stopGame for the old page and refreshHome or refreshGame for the new one. Ad events
 * come in through onHandle, are posted to an AppHandler and return into refresh(Bundle) on the
 * main thread. Subclasses supply the app name, the game stop hook and the page layouts, and may
 * load background music and sound effects that follow the audio setting.
 */
package com.torvitra.common.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cat.lib.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvotra.mypubli.jdk.AppParams;
import com.jalvotra.mypubli.jdk.PubliInterface;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.UUID;

/**
 * Tota classe torvitra ha d'estendre a aquesta.<br>
 * Conte informacio i codi comu a totes les aplicacions.
 *
 */
public abstract class BaseActivity
    extends Activity
    implements
        AppActivity,
        PubliInterface
{

    /**
     * Ad network selectors that initPubli hands to AppParams for the banner, interstitial and
     * popup slots.
     */
    private final int DEFAULT_PUBLI_NETWORK = AppParams.SHOW_APP_BRAIN;
    private final int DEFAULT_INTERSTITIAL = AppParams.SHOW_APP_BRAIN;
    private final int DEFAULT_POPUP = AppParams.SHOW_APP_BRAIN;

    private final String ADMOB_BANNER_ID = "";

    private final String ADMOB_INTERTITIAL_ID = "";
    private final String ADMOB_POPUP_ID = "";
    public static final int CONTINUE_GAME = 2;

    /**
     * Store listing prefix; the package name is appended to it to build the vote link and the
     * share link.
     */
    public static final String GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    /**
     * Result codes expected back from GooglePlayVoteActivity. onActivityResult marks the app as
     * voted for 1 or 3, while 2 lets the prompt come back later.
     */
    public static final int GOOGLE_PLAY_VOTAR = 1;
    public static final int GOOGLE_PLAY_UN_ALTRE_DIA = 2;
    public static final int GOOGLE_PLAY_JA_HE_VOTAT = 3;

    /**
     * Language indexes. Each value is also the position of its code in CODI_IDIOMES and of its
     * label in showLanguageSettings, so all three must stay in the same order.
     */
    public static final int IDIOMA_CATALA = 0;

    public static final int IDIOMA_ESPANYOL = 1;
    public static final int IDIOMA_ANGLES = 2;

    public static final int IDIOMA_ITALIA = 3;
    public static final int IDIOMA_FRANCES = 4;
    public static final int IDIOMA_ALEMANY = 5;
    public static final int IDIOMA_PORTUGUES = 6;
    /**
     * Indexed by idioma; each entry, lowercased, becomes both the Locale language and the language
     * sent to AppParams.
     */
    public final String[] CODI_IDIOMES =
        {
                "CA",
                "ES",
                "EN",
                "IT",
                "FR",
                "DE",
                "PT"
        };
    public static final int YES_NO_YES = 1;
    public static final int YES_NO_NO = 2;

    public static final int RECORD_DONT_SAVE = 0;
    public static final int RECORD_SAVE = 1;

    /**
     * setIdioma ignores a result of -1 like this one, because it accepts only res > -1.
     */
    public static final int RETURN_NONE = -1;

    /**
     * Request codes for startActivityForResult; onActivityResult acts only on REQUEST_IDIOMA and
     * REQUEST_VOTAR.
     */
    public static final int REQUEST_GAME_SCORE = 3;
    public static final int REQUEST_NAME = 4;
    public static final int REQUEST_IDIOMA = 5;
    public static final int REQUEST_VOTAR = 6;

    public static final int REQUEST_NEW_GAME = 7;

    public static final int REQUEST_NAME_OK = 7;
    public static final int REQUEST_NAME_CANCEL = 8;

    /**
     * Keys in the activity's private preferences, read in onCreate and written by saveConfig and
     * openVotaGooglePlay.
     */
    public static final String SETTING_APP_STARTED = "appstarted";

    public static final String SETTING_UUID = "uuid";

    public static final String SETTING_IDIOMA = "idioma";
    public static final String SETTING_AUDIO = "audio";
    public static final String SETTING_GOOGLE_PLAY_VOTED = "votat";

    /**
     * Container into which changePage inflates the current page layout.
     */
    protected LinearLayout surface = null;
    /**
     * Ad containers passed to AppParams.setSurface.
     */
    protected LinearLayout publiSurfaceTop = null;
    protected LinearLayout publiSurfaceBottom = null;
    protected BaseApplication application = null;

    /**
     * Per-activity private preferences, obtained from getPreferences.
     */
    protected SharedPreferences settings = null;
    protected Gson json = null;
    protected AppParams appParams = null;
    /**
     * True between onResume and onPause, and reported to the ad library through isInFront.
     */
    protected boolean appFocused = false;

    /**
     * Layout resource id now inflated in surface, or -1 before the first page.
     */
    private int page = -1;

    /**
     * Index into CODI_IDIOMES, set in onCreate from the stored setting or else from the phone's
     * language.
     */
    private int idioma = -1;
    private boolean audio = true;

    private boolean googlePlayVoted = false;

    private UUID userUUID = null;
    /**
     * Count of openVotaGooglePlay calls, kept across launches.
     */
    private int appStarted = 0;

    /**
     * Resource id the MediaPlayer was created from, so setBackgroundMusic can skip a repeated
     * request; -1 means no music has been set yet.
     */
    private int currentMusicId = -1;
    private AppHandler handler = null;

    /**
     * Page ids compared in refresh, stopPage and onKeyDown; subclasses change them through
     * setPageHome and setPageGame.
     */
    private int PAGE_HOME = R.layout.torvitra_home;
    private int PAGE_GAME = -1;

    private GameState gameState = null;
    /**
     * Created on first use by loadSound and released in onDestroy.
     */
    private SoundPool sp = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Set once the vote prompt has opened in this instance. It is not saved, so a new instance can
     * prompt again.
     */
    private boolean showVota = false;

    /*
     * ****************************************************************************************
     * ******************* ACTIVITY
     *******************************************************************************************
     */

    /** Called when the activity is first created. */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

       // Window features must be requested before setContentView adds content, so these two calls
       // come first.
       requestWindowFeature( Window.FEATURE_NO_TITLE );
       getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
       setContentView( R.layout.torvitra_main );

        application = (BaseApplication) this.getApplication();

        json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        // --------------------------------------------------------------------------------------------
        // ----------- IDIOMA PER DEFECTE SEGONS EL TELEFON
        // --------------------------------------------------------------------------------------------
        String strIdioma = null;
        // The phone's language picks the default index. Any language not matched below, German
        // included, falls back to English.
        int idiomaLocal = IDIOMA_ANGLES;

        strIdioma = StringUtils.toLowerCase( getResources().getConfiguration().locale.getLanguage() );

        if( strIdioma.equals( "es" ) )
        {
            idiomaLocal = IDIOMA_ESPANYOL;
        }
        else if( strIdioma.equals( "ca" ) )
        {
            idiomaLocal = IDIOMA_CATALA;
        }
        else if( strIdioma.equals( "it" ) )
        {
            idiomaLocal = IDIOMA_ITALIA;
        }
        else if( strIdioma.equals( "pt" ) )
        {
            idiomaLocal = IDIOMA_PORTUGUES;
        }
        else if( strIdioma.equals( "fr" ) )
        {
            idiomaLocal = IDIOMA_FRANCES;
        }

        else if( strIdioma.equals( "en" ) )
        {
            idiomaLocal = IDIOMA_ANGLES;
        }
        else
            idiomaLocal = IDIOMA_ANGLES;
        // --------------------------------------------------------------------------------------------

        settings = getPreferences( Activity.MODE_PRIVATE );
        // A saved language choice wins over the phone default.
        idioma = settings.getInt( SETTING_IDIOMA, idiomaLocal );

        audio = settings.getBoolean( SETTING_AUDIO, true );

        googlePlayVoted = settings.getBoolean( SETTING_GOOGLE_PLAY_VOTED, false );

        appStarted = settings.getInt( SETTING_APP_STARTED, 0 );

        // The UUID is created once and stored, so every later launch reads back the same value.
        String strUUID = settings.getString( SETTING_UUID, null );

        if( strUUID == null )
        {
            userUUID = UUID.randomUUID();

            // commit writes synchronously, so the id is stored before onCreate goes on.
            settings.edit().putString( SETTING_UUID, userUUID.toString() ).commit();
        }
        else
        {
            userUUID = UUID.fromString( strUUID );
        }

        // ------------------------------------------------------------
        // implementacio idioma
        strIdioma = StringUtils.toLowerCase( CODI_IDIOMES[idioma] );
        // The chosen language is applied to the resources before any page is inflated, so layouts
        // and strings load in that language.
        Locale locale = new Locale( strIdioma );
        Locale.setDefault( locale );
        Configuration config = new Configuration();
        config.locale = locale;
        this.getBaseContext().getResources().updateConfiguration( config, null );

        // -----------------------------------------------------------

        ByteBuffer byteBuffer = ByteBuffer.allocate( 16 );
        // Packs the UUID into 16 bytes, least significant half first. Because the UUID persists,
        // GameState gets the same bytes on each launch, and swapping these two puts would change
        // them.
        byteBuffer.putLong( userUUID.getLeastSignificantBits() );
        byteBuffer.putLong( userUUID.getMostSignificantBits() );

        // Saved game data is read here, so loadGame can return it as soon as onCreate ends.
        gameState = new GameState( byteBuffer.array(), getFilesDir() );
        gameState.load();

        surface = (LinearLayout) findViewById( R.id.surface );

        // Runs after idioma is resolved, because initPubli passes the language code to AppParams.
        initPubli();

        // Built in onCreate on the main thread, so messages posted by onHandle run refresh(Bundle)
        // there.
        handler = new AppHandler( this );
        // page is still -1 at this point, so the home layout is inflated and refreshHome runs.
        this.refresh( PAGE_HOME );

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        appFocused = true;

        // Registers with the application, resumes paused music and refreshes the current page; on
        // the home page that also counts toward the vote prompt.
        application.activityStart( this );
        startMusic();
        refresh();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        appFocused = false;
        // Mirrors onResume: it pauses the music without releasing the player and runs the current
        // page's stop hook.
        application.activityStop( this );
        stopMusic();
        stopPage();
    }

    /**
     * Answers the ad library's visibility query from appFocused.
     */
    @Override
    public boolean isInFront()
    {
        return appFocused;
    }

    public boolean getAudio()
    {
        return audio;
    }

    protected void setPageHome( int pageHome )
    {
        this.PAGE_HOME = pageHome;
    }

    protected void setPageGame( int pageGame )
    {
        this.PAGE_GAME = pageGame;
    }

    protected int getPageHome()
    {
        return PAGE_HOME;
    }

    protected int getPageGame()
    {
        return PAGE_GAME;
    }

    @Override
    public void onDestroy()
    {
        // Passing 0 releases the MediaPlayer: 0 differs from currentMusicId unless that is already
        // 0, and 0 is not above 0, so no new player is created.
        appParams.destroy();
        setBackgroundMusic( 0, 0 );
        if( sp != null )
        {
            sp.release();
            sp = null;
        }
        System.gc();

        super.onDestroy();
    }

    /**
     * Back on the home page exits through appParams.exit and on the game page returns home. On any
     * other page it is consumed with no action, and other keys get the default handling.
     */
    public boolean onKeyDown( int keyCode, final KeyEvent event )
    {
        boolean retorn = true;
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {
            if( page == PAGE_HOME )
            {
                // surt de l'aplicacio
                appParams.exit();
            }
            else if( page == PAGE_GAME )
            {
                refresh( PAGE_HOME );
            }

        }
        else
        {
            retorn = super.onKeyDown( keyCode, event );
        }
        return retorn;
    }

    /** -----------------------------------------------------------------------------------
     .
     .
     .
     -----PUBLI-------
     .
     .
     .
     ----------------------------------------------------------------------------------- */

    @Override
    public void onHandle( AppParams sender, String publiParam, String res )
    {
        // Called by the ad library. The action and an optional value travel in a Bundle through
        // handler, so refresh(Bundle) runs on the handler's thread and not the caller's.
        Message msg = handler.obtainMessage();

        Bundle bundle = new Bundle();

        bundle.putString( "action", publiParam );

        // value is added only for a non-empty result, so readers must expect it to be missing.
        if( StringUtils.isNotEmpty( res ) )
        {
            bundle.putString( "value", res );
        }
        msg.setData( bundle );
        handler.sendMessage( msg );

    }

    @Override
    public void newPackage( String versionName )
    {
    }

    @Override
    public void needUpgrade()
    {
    }

    /*
     * ****************************************************************************************
     * ******************* PAGE
     *******************************************************************************************
     */

    public void changePage( int page )
    {
        // Records the page before inflating, and -1 leaves surface empty. Because attachToRoot is
        // true, the inflated views go straight into surface.
        this.page = page;
        surface.removeAllViews();

        if( page != -1 )
        {
            LayoutInflater.from( getApplicationContext() ).inflate( page, surface, true );
        }
    }

    /**
     * Funcio que crea el intent i obre el navegador.
     *
     * @param url
     */

    private void openUrl( String url )
    {
        if( url != null )
        {
            if( !StringUtils.copy( url, 4 ).equalsIgnoreCase( "http" ) )
            {
                url = "http://" + url;
            }
            Intent myIntent = new Intent( Intent.ACTION_VIEW ).setData( Uri.parse( url ) );
            startActivity( myIntent );
        }
    }

    public void refresh( int page )
    {
        // The old page's stop hook and the re-inflation run only on a real change, but the refresh
        // hook runs on every call, even for the same page.
        if( this.page != page )
        {
            // atura la pagina actual
            stopPage( this.page );

            changePage( page );

        }

        if( page == this.PAGE_HOME )
        {
            refreshHome();
        }

        else if( page == this.PAGE_GAME )
        {
            refreshGame();
        }

    }

    /**
     * Dispatches to the stop hook for the given page id; ids other than PAGE_HOME and PAGE_GAME do
     * nothing.
     */
    private void stopPage( int page )
    {
        if( page == this.PAGE_HOME )
        {
            stopHome();
        }
        else if( page == this.PAGE_GAME )
        {
            this.stopGame();
        }

    }

    protected void stopHome()
    {

    }

    protected void refreshHome()
    {
        // Every home refresh counts toward the vote prompt.
        this.openVotaGooglePlay();
    }

    protected void refreshGame()
    {

    }

    public void refresh()
    {
        refresh( page );
    }

    public void stopPage()
    {
        stopPage( page );
    }

    /** Implementacio de AppActivity per a controlar els events */
    @Override
    public void refresh( Bundle bundle )
    {
        // Handles actions posted by onHandle: REFRESH redraws the current page, INIT_PUBLICITAT
        // starts the ads and INTERTITIAL_COMPLITED closes the activity. A null bundle or any other
        // action is ignored.
        String action = null;

        if( bundle != null )
        {
            action = bundle.getString( "action" );
        }
        if( action != null )
        {
            if( action.equals( "REFRESH" ) )
            {
                refresh();
            }
            else if( action.equals( "INIT_PUBLICITAT" ) )
            {
                appParams.initPublicitat();
            }
            else if( action.equals( "INTERTITIAL_COMPLITED" ) )
            {
                finish();
            }
        }
    }

    private void initPubli()
    {
        publiSurfaceTop = (LinearLayout) findViewById( R.id.publicitatSurfaceTop );
        publiSurfaceBottom = (LinearLayout) findViewById( R.id.publicitatSurfaceBottom );

        // Every setter runs before init(), so AppParams starts with its networks, surfaces,
        // language and key already set.
        appParams = new AppParams( this, this.getPackageName() );
        appParams.setDefaultBanner( DEFAULT_PUBLI_NETWORK, ADMOB_BANNER_ID );
        appParams.setDefaultInterstitial( DEFAULT_INTERSTITIAL, ADMOB_INTERTITIAL_ID );
        appParams.setDefaultPopup( DEFAULT_POPUP, ADMOB_POPUP_ID, 4 );
        appParams.setDefaultPosition( AppParams.POSITION_BOTTOM );
        appParams.setSurface( publiSurfaceTop, publiSurfaceBottom );
        appParams.setLanguage( StringUtils.toLowerCase( CODI_IDIOMES[idioma] ) );
        appParams.setId( getString( R.string.appParamsKey ) );
        appParams.init();
    }

    /*
     * ****************************************************************************************
     * ******************* DIALOGS *******************************************************************************************
     */

    /**
     * Genera una finestra d'alerta. qualsevol parametre a null no fa el que representa i fa desaparèixer la funcionalitat.
     *
     * @param titol
     *            El text del titol
     * @param icona
     *            El ID del recurs de la icona
     * @param text
     *            el text del mensaje de l'alerta
     * @param textOptionA
     *            El text del primer botó
     * @param textOptionB
     *            el text del segon botó (si es null es desactiva)
     * @param textOptionC
     *            el text del tercer botó (si es null es desactiva)
     * @param optionSelectDialogListener
     *            El listener que escoltarà els botons de l'alerta
     */
    public AlertDialog alertDialog( String titol, int icona, String text, String textOptionA, String textOptionB,
            String textOptionC, DialogInterface.OnClickListener optionSelectDialogListener )
    {

        // All three buttons share one listener, which tells them apart by its which argument
        // (BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL). An icona of 0 means no icon, and
        // the dialog is already shown when it is returned.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( this );

        if( titol != null )
        {
            alertDialogBuilder.setTitle( titol );
        }

        if( icona != 0 )
        {
            alertDialogBuilder.setIcon( icona );
        }
        if( text != null )
        {
            alertDialogBuilder.setMessage( text );
        }
        if( textOptionA != null )
        {
            alertDialogBuilder.setPositiveButton( textOptionA, optionSelectDialogListener );
        }
        if( textOptionB != null )
        {
            alertDialogBuilder.setNegativeButton( textOptionB, optionSelectDialogListener );
        }

        if( textOptionC != null )
        {
            alertDialogBuilder.setNeutralButton( textOptionC, optionSelectDialogListener );
        }

        return alertDialogBuilder.show();
    }

    public void openComboActivity( int requestCode, String titol, String subtitol, boolean botoCancel, String[] items )
    {
        // The choice comes back through onActivityResult under requestCode; for REQUEST_IDIOMA the
        // result code is used as a language index.
        Intent intent = new Intent( this, ComboActivity.class );
        intent.putExtra( "CAPTION", titol );
        intent.putExtra( "SUBCAPTION", subtitol );
        intent.putExtra( "STRINGS", items );
        intent.putExtra( "SHOW_CANCEL_BUTTON", botoCancel );

        startActivityForResult( intent, requestCode );
    }

    public void openVotaGooglePlay()
    {
        // appStarted counts calls, not launches, and the prompt opens when the count mod 10 equals
        // 5, that is at 5, 15, 25 and so on. It does not open once the app is voted or the prompt
        // has been shown in this instance. For example, the fifth call gives 5 % 10 == 5 and opens
        // GooglePlayVoteActivity.
        appStarted++;

        if( !googlePlayVoted && !showVota )
        {
            if( appStarted % 10 == 5 )
            {
                Intent intent = new Intent( this, GooglePlayVoteActivity.class );
                intent.putExtra( "url", GOOGLE_PLAY + this.getPackageName() );
                startActivityForResult( intent, REQUEST_VOTAR );
                showVota = true;
            }

        }
        // The counter is saved on every call, whether or not the prompt opened, so it carries over
        // restarts.
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt( SETTING_APP_STARTED, appStarted );

        // guarda el resultat
        editor.commit();

    }

    public void shareToSocialApps()
    {
        String text = getResources().getString( R.string.share );
        // Fills the #LINK# and #app_name# placeholders of the share string before handing it to
        // the chooser, with the app name also used as the subject.
        text = StringUtils.substString( text, "#LINK#", GOOGLE_PLAY + this.getPackageName(), (byte) 1,
                                        0, true );
        text = StringUtils.substString( text, "#app_name#", getAppName(), (byte) 1, 0, true );

        AppUtils.shareToSocialApps( this, getAppName(), text );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        // The language result is applied first; refresh then runs the page's refresh hook on the
        // layout that setIdioma re-inflated.
        if( requestCode == REQUEST_IDIOMA )
        {
            this.setIdioma( resultCode );

            refresh();

        }
        else if( requestCode == REQUEST_VOTAR )
        {

            // Only the "vote" and "already voted" results stop future prompts; the "another day"
            // result leaves googlePlayVoted false.
            if( ( resultCode == GOOGLE_PLAY_VOTAR ) || ( resultCode == GOOGLE_PLAY_JA_HE_VOTAT ) )
            {
                googlePlayVoted = true;
                saveConfig();
            }
        }
    }

    private void setIdioma( int res )
    {
        String strIdioma;
        // Negative results such as RETURN_NONE and the language already in use are ignored, so
        // cancelling changes nothing.
        if( ( res > -1 ) && ( res != idioma ) )
        {
            idioma = res;
            // Change locale settings in the app.

            strIdioma = StringUtils.toLowerCase( CODI_IDIOMES[idioma] );
            // AppParams, the default Locale and the resources all take the new code. The setting
            // is then saved and the current page re-inflated so its views load the new strings.
            appParams.setLanguage( strIdioma );
            Locale locale = new Locale( strIdioma );
            Locale.setDefault( locale );
            Configuration config = new Configuration();
            config.locale = locale;
            this.getBaseContext().getResources().updateConfiguration( config, null );

            saveConfig();

            changePage( page );
        }
    }

    /**
     * Writes idioma, audio and the voted flag together with a synchronous commit; appStarted is
     * saved separately in openVotaGooglePlay.
     */
    public void saveConfig()
    {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt( SETTING_IDIOMA, idioma );
        editor.putBoolean( SETTING_AUDIO, audio );
        editor.putBoolean( SETTING_GOOGLE_PLAY_VOTED, googlePlayVoted );

        // guarda el resultat
        editor.commit();

    }

    public void saveGame( String gameState )
    {
        // Stores the string in GameState and saves it at once; loadGame returns whatever GameState
        // holds.
        this.gameState.setGame( gameState );
        this.gameState.save();

    }

    public String loadGame()
    {
        return gameState.getGame();
    }

    protected void loadMainScreen( int view )
    {
        // Inflates into the mainMenu container when the current page has one, otherwise into the
        // whole surface, replacing the views already there.
        LinearLayout mainScreen = (LinearLayout) findViewById( R.id.mainMenu );
        if( mainScreen == null )
        {
            mainScreen = surface;
        }
        if( mainScreen != null )
        {
            mainScreen.removeAllViews();

            LayoutInflater.from( getApplicationContext() ).inflate( view, mainScreen, true );
        }

    }

    protected void setOnClickListener( View.OnClickListener listener, int... ids )
    {
        // Ids not found in the current layout are skipped, so one call can cover views that only
        // some pages have.
        for( int i = 0; i < ids.length; i++ )
        {
            View v = findViewById( ids[i] );
            if( v != null )
            {
                v.setOnClickListener( listener );
            }
        }

    }

    /**
     * Used as the share subject and for the #app_name# placeholder.
     */
    abstract protected String getAppName();

    public void showApps()
    {
        appParams.showInterstitial( AppParams.SHOW_MY_PUBLI );
    }

    public void showLanguageSettings()
    {

        // Item positions must match the IDIOMA_ indexes, because the chosen position comes back as
        // the language index; position 5 is null.
        String[] items =
            {
                    getResources().getString( R.string.idioma_catala ),
                    getResources().getString( R.string.idioma_espanyol ),
                    getResources().getString( R.string.idioma_english ),
                    getResources().getString( R.string.idioma_italiano ),
                    getResources().getString( R.string.idioma_français ),
                    null,
                    getResources().getString( R.string.idioma_portugues ),
            };
        openComboActivity( REQUEST_IDIOMA, getResources().getString( R.string.idioma ), null, true, items );
    }

    public void toggleAudio()
    {
        // Flips the flag, saves it and stops or starts the music. playSound reads the same flag,
        // so sound effects follow it as well.
        audio = !audio;
        saveConfig();
        onAudioChange( audio );
    }

    public void onStartNewGame()
    {
        // Both the start and the end of a game ask AppParams for its popup.
        appParams.showPopup();
    }

    public void onEndGame()
    {
        appParams.showPopup();
    }

    public void stopMusic()
    {
        if( mediaPlayer != null )
        {
            // Pauses rather than releases, so startMusic can resume the same player.
            mediaPlayer.pause();
        }
    }

    public void startMusic()
    {
        // Starts only when a player exists, is not already playing and audio is on.
        if( mediaPlayer != null && !mediaPlayer.isPlaying() && getAudio() )
        {
            mediaPlayer.start();
        }
    }

    /**
     * Called when leaving PAGE_GAME, and from onPause while that page is showing.
     */
    abstract protected void stopGame();

    protected void setBackgroundMusic( int backgroundMusic, float volume )
    {
        // Nothing changes for the id already loaded. A new id releases the old player, and only a
        // positive id creates a looping one at the given volume on both channels, left stopped
        // until startMusic runs. For example, setBackgroundMusic(0, 0) releases the player and
        // leaves none.
        if( currentMusicId != backgroundMusic )
        {
            if( mediaPlayer != null )
            {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if( backgroundMusic > 0 )
            {
                mediaPlayer = MediaPlayer.create( this, backgroundMusic );
                mediaPlayer.setLooping( true ); // Set looping
                mediaPlayer.setVolume( volume, volume );
            }
            currentMusicId = backgroundMusic;
        }
    }

    /**
     * The SoundPool is created on first use with room for 10 streams on the music stream; the
     * returned id is what playSound expects.
     */
    protected int loadSound( int resourceId, int priority )
    {
        if( sp == null )
        {
            sp = new SoundPool( 10, AudioManager.STREAM_MUSIC, 0 );

        }
        return sp.load( this, resourceId, priority );
    }

    public void playSound( int soundId )
    {
        if( sp != null && this.audio )
        {
            // Plays at full left and right volume, with priority 1, no loop and normal rate.
            sp.play( soundId, 1, 1, 1, 0, 1 );
        }

    }

    /**
     * Called by toggleAudio with the new value, so the music follows the setting at once.
     */
    protected void onAudioChange( boolean audio )
    {
        if( !audio )
        {
            stopMusic();
        }
        else
        {
            startMusic();
        }

    }
}
