/*
 * Fetches ad settings for the hosting activity from a remote service on a background thread and
 * stores them as entries in a shared map. It later uses that map to place a banner (AdMob, the
 * library's own PubliView or AppBrain), prepare interstitial and popup ads, and prompt for an
 * upgrade or a replacement package. The hosting object is typed as PubliInterface and cast to
 * Activity and Context throughout, so it must be all three. init() runs first and ends by calling
 * onHandle with "INIT_PUBLICITAT"; initPublicitat() then reads the map, and the show methods use
 * the networks and ad objects it prepared. A second map holds caller-supplied values that are read
 * back through typed getters.
 */
package com.jalvotra.mypubli.jdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import cat.lib.cript.CriptUtils;
import cat.lib.errors.ErrorEx;
import cat.lib.files.FileUtils;
import cat.lib.locale.LocaleUtils;
import cat.lib.math.RandomEx;
import cat.lib.tcpIP.HttpUtils;
import cat.lib.utils.NumberToString;
import cat.lib.utils.StreamUtils;
import cat.lib.utils.StringToNumber;
import cat.lib.utils.StringUtils;

import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps two maps. params is synchronized because the init thread and ad listeners write it while
 * UI code reads it. extra is a plain map that is written only through putExtra.
 */
public class AppParams {

	// Versió del PubliJdk
	final private String PUBLI_JDK_VERSION = "v1.0.25";
	
	// Constants generals
	final private int MESSAGE_LANGUAGE = 0, MESSAGE_TITLE = 1, MESSAGE_UPGRADE = 2, MESSAGE_REPLACE = 3, MESSAGE_OK = 4;
	/**
	 * Each row holds one language, with columns indexed by the MESSAGE_* constants. openDialog
	 * matches column 0 against the device language and falls back to row 0 (English) when no row
	 * matches.
	 */
	final private String[][] MESSAGES = new String[][] {
			new String[] { "EN", "Notice", "To run, you must upgrade the latest version of this application", "To run, this version must be replaced", "Go to a Google Play" },
			new String[] { "CA", "Avís", "Per a poder utilitzar aquesta aplicació has de descarregar l'última versió", "Per a poder utilitzar aquesta aplicació has de substituir-la per una de nova", "Anar a Google Play" },
			new String[] { "ES", "Aviso", "Para poder funcionar debe descargar la última versión de esta aplicación", "Para poder funcionar debe sustituir esta versión por otra más reciente", "Ir a Google Play" },
			new String[] { "FR", "Délai", "Pour fonctionner, vous devez télécharger la dernière version", "Pour exécuter cette version doit être remplacé", "Accéder à Google Play" },
			new String[] { "IT", "Avviso", "Per funzionare è necessario scaricare l'ultima versione", "Per eseguire questa versione deve essere sostituito", "Vai a Google Play" },
			new String[] { "PT", "Aviso", "Para funcionar você deve baixar a versão mais recente", "Para executar esta versão deve ser substituído", "Vá para Google Play" } };
	/**
	 * init tries FIRST_URL and SECOND_URL in random order, using the second one as a fallback when
	 * the first fails.
	 */
	final static String FIRST_URL = "https://www.adnetwork.example/publicitat2";
	final static String SECOND_URL = "https://ads.adnetwork.example/publicitat2";
	final static String WEB = "https://publi.adnetwork.example/web/mobile";
	/**
	 * Both strings are decoded with CriptUtils.bookUncript in init to build the third, last-resort
	 * server address and its servlet path.
	 */
	final static String ANTILLADRE = "547730573627188497497627553583580628479007579573010056479569100578497627553583209571569545573015573240";
	final static String ANTILLADRE_SERVLET = "548627571625";
	/**
	 * Network ids returned by getAdvertiserId and compared in initPublicitat, showInterstitial and
	 * showPopup.
	 */
	final public static int SHOW_NONE = 0, SHOW_ADMOB = 1, SHOW_MY_PUBLI = 3, SHOW_APP_BRAIN = 4;
	final public static int POSITION_TOP = 0, POSITION_BOTTOM = 1;


	// Desviació de mètodes de l'activitat
	private PubliInterface activity = null;
		
	/**
	 * Set by setSurface; used only by the no-argument initPublicitat.
	 */
	private ViewGroup surfaceTop = null, surfaceBottom = null;
	private Gson json = null;
	/**
	 * Always this; lets the anonymous Runnable in init pass the outer instance to onHandle.
	 */
	private AppParams owner = null;
	private SharedPreferences settings = null;
	private Map params = null;
	private Map extra = null;
	/**
	 * Sent with every service request and replaced whenever a response carries a non-empty session
	 * id.
	 */
	private String sessionId;
	/**
	 * packageName comes from the constructor and realPackageName from setId; init flags the
	 * install as fake when the two differ.
	 */
	private String packageName = null, realPackageName = null;
	private ErrorEx serverError = null;
	private String lang = null;
	private String serverUrl = null;
	/**
	 * Preference keys are prefixed with the host package name so each app keeps its own values.
	 */
	private String SETTINGS_FIRST_TIME = null;
	private String SETTINGS_FAKE_COUNTER = null;
	/**
	 * Set as soon as the init thread starts; until then every typed extra getter returns its
	 * default.
	 */
	private boolean started = false;
	/**
	 * Makes initPublicitat build the ad views only on its first call.
	 */
	private boolean initialitzed = false;
	private boolean autoUpgrade = true;

	// Instancia component AdMob
	private AdView admobView = null;
	private PubliView myPubliView = null;
	private AppBrainBanner appBrainView = null;
	private InterstitialAd interstitialAdmob = null, popupAdmob = null;
	private boolean interstitialAppBrainInitialized = false;
	
	/**
	 * Overridden by the setDefault* methods; the no-argument initPublicitat passes these to the
	 * full overload.
	 */
	private int DEFAULT_BANNER_NETWORK = SHOW_MY_PUBLI;	
	private int DEFAULT_INTERSTITIAL_NETWORK = SHOW_NONE;
	private int DEFAULT_POPUP_NETWORK = SHOW_NONE;
	private int DEFAULT_POSITION = POSITION_TOP;
	private int DEFAULT_POPUP_COUNTER = 5;
	private String DEFAULT_BANNER_ID = "none";
	private String DEFAULT_INTERTITIAL_ID = "none";
	private String DEFAULT_POPUP_ID = "none";
	private boolean showedNewPackageDialog = false;
	private boolean showedUpgradeVersionDialog = false;	
	/**
	 * Loaded from preferences and sent to the service as firstTime=T. It is cleared and saved only
	 * after a response parses successfully.
	 */
	private boolean firstTime = true;
	/**
	 * Persisted count of starts flagged as fake; it survives restarts through SharedPreferences.
	 */
	private int fakeCounter = 0;
	
	// Valors assignats en servir
	int bannerNetwork = DEFAULT_BANNER_NETWORK;
	int interstitialNetwork = DEFAULT_INTERSTITIAL_NETWORK;
	int popupNetwork = DEFAULT_POPUP_NETWORK;
	/**
	 * Starts at 1, so if showPopup runs before initPublicitat resets this value, the first call
	 * already shows a popup.
	 */
	int popupCounter = 1;
	
	public AppParams(PubliInterface activity, String packageName) {
		super();			
		this.packageName = packageName;
		this.activity = activity;
		this.owner = this;
		SETTINGS_FAKE_COUNTER = ((Activity) this.activity).getPackageName() + ".publi.fakeCounter";
		SETTINGS_FIRST_TIME = ((Activity) this.activity).getPackageName() + ".publi.firstTime";
		settings = ((Activity) this.activity).getPreferences(Activity.MODE_PRIVATE);
		firstTime = settings.getBoolean(SETTINGS_FIRST_TIME, true);
		fakeCounter = settings.getInt(SETTINGS_FAKE_COUNTER, 0);
		this.json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		this.params = Collections.synchronizedMap(new HashMap());
		this.extra = new HashMap();
		this.serverError = new ErrorEx(); 
	}

	/**
	 * Runs the whole server exchange on a new thread and returns immediately. Callers learn that
	 * the exchange has finished only through onHandle.
	 */
	public void init() {

		// Crea el Thread per a executar l'operació de publicitat
		Thread http = new Thread(new Runnable() {

			public void run() {
				
				String serverParams = null;
				String packageData = null;
				PubliTransport packageInfo = null;
				boolean isDebug;
				boolean isFake = false;
				
				started = true;
				// The signing certificate text is checked for "debug" to tell debug builds apart,
				// and is also stored for display.
				packageData = getSignature((Context) activity);
				isDebug = detectIsDebug(packageData);
				if (StringUtils.isEmpty(FIRST_URL) || StringUtils.isEmpty(SECOND_URL)) {
					isFake = true;
				}
				// A mismatch between the declared package and the one decoded by setId marks the
				// install as fake.
				if (!StringUtils.equals(realPackageName, packageName, true)) {
					isFake = true;
				}
				ErrorEx error = new ErrorEx();
				
				// Crea els parametres de la crida al servei
				Map httpParams = new HashMap();
				httpParams.put("package", packageName);
				httpParams.put("action", "getApp");
				
				if (firstTime) {
					httpParams.put("firstTime", "T");
				}
				
				// Crida al servei de publicitat
				int random = RandomEx.random(2);
										
				// Primera crida
				if (random == 0) {
					serverUrl = FIRST_URL;
				} else {
					serverUrl = SECOND_URL;
				}
				
				String urlServer = FileUtils.concatFolder(serverUrl, "apis");
				serverParams = getHttpService(urlServer, httpParams, error);
			    // On failure the outcome is logged in params, the error is cleared so the retry
			    // starts clean, and the other server is tried.
			    if (error.getError() != null) {
					params.put("server 1 offline", urlServer);
			    	error.clearErrors();

				    // Segona crida
					if (random == 0) {
						serverUrl = SECOND_URL;
					} else {
						serverUrl = FIRST_URL;
					}
					
					urlServer = FileUtils.concatFolder(serverUrl, "apis");
					serverParams = getHttpService(urlServer, httpParams, error);
			    	if (error.getError() != null) {
						params.put("server 2 offline", urlServer);
			    		serverUrl = null;
			    	} else {
				    	params.put("server 2", urlServer);
					}				
			    } else {
			    	params.put("server 1", urlServer);
				}
	
				// Última crida
				if (!isDebug) {
					if (error.getError() != null) {
						error.clearErrors();
						serverUrl = CriptUtils.bookUncript(ANTILLADRE, error);
						urlServer = FileUtils.concatFolder(serverUrl, CriptUtils.bookUncript(ANTILLADRE_SERVLET, error));
						serverParams = getHttpService(urlServer, httpParams, error);
				    	if (error.getError() != null) {
							params.put("server 3 offline", urlServer);
				    		serverUrl = null;
				    	} else {
					    	params.put("server 3", urlServer);
						}
					}					
				}
											
				// Converteix l'informació capturada
				if (serverParams != null) {
					try {
						// Any parse failure is recorded in serverError and leaves packageInfo
						// null, which produces the "Datos eróneos" entry below.
						packageInfo = json.fromJson(serverParams, PubliTransport.class);
					} catch (JsonSyntaxException e) {
						serverError.setError("JSON_ERROR", "DESCRIPTION: Error de serialització", "CODE: SYNTAX_ERROR", "EXCEPTION: " + e.getMessage());
					} catch (JsonIOException e) {
						serverError.setError("JSON_ERROR", "DESCRIPTION: Error de serialització", "CODE: SYNTAX_ERROR", "EXCEPTION: " + e.getMessage());
					} catch (IllegalArgumentException e) {
						serverError.setError("JSON_ERROR", "DESCRIPTION: Error de serialització", "CODE: SYNTAX_ERROR", "EXCEPTION: " + e.getMessage());	
					} catch (Exception e) {
						serverError.setError("JSON_ERROR", "DESCRIPTION: Error de serialització", "CODE: SYNTAX_ERROR", "EXCEPTION: " + e.getMessage());
					}
					
					if (packageInfo != null) {							
						// Decodifica Publinetwork
						String publiNetwork = StringUtils.notEmpty(packageInfo.getPubliNetwork(), "error");
						params.put("publiNetwork", packageInfo.getPubliNetwork());

						String network = StringUtils.getParam(publiNetwork, ':', 0);
						String bannerId = StringUtils.getParam(publiNetwork, ':', 1);
						String intertitialNetwork = StringUtils.getParam(publiNetwork, ':', 2);
						String intertitialId = StringUtils.getParam(publiNetwork, ':', 3);

						params.put("banner", network);
						if (StringUtils.isNotEmpty(bannerId)) {
							params.put("bannerId", bannerId);							
						}
						params.put("intertitial", intertitialNetwork);
						if (StringUtils.isNotEmpty(intertitialId)) {
							params.put("intertitialId", intertitialId);							
						}
						
						// Decodifica les demés variables
						params.put("newPackage", packageInfo.getPackage());
						// Stored as a string because getVersion casts the entry to String before
						// parsing it.
						params.put("upgradeVersion", NumberToString.toString(packageInfo.getVersio()));
						// Runs after the entries above, so a server variable with the same key,
						// such as banner, overwrites them.
						addVariables(packageInfo.getVariables());
							
						// Marca que ja no es primera vegada
						firstTime = false;
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean(SETTINGS_FIRST_TIME, firstTime);
						editor.commit();
					} else {
						params.put("error", "Datos eróneos");
					}
				} else {
					params.put("error", "Servidor no encontrado");
				}
				
				// These entries are stored whatever the server outcome was, and showVariables
				// displays them. autoUpgrade and firstTime are stored as Boolean objects, which
				// getParam turns into text.
				params.put("publiJdkVersion",  PUBLI_JDK_VERSION);
				params.put("appVersion",  "v" + getAppVersion());
				params.put("autoUpgrade", autoUpgrade);
				params.put("firstTime", firstTime);
				params.put("owner", "@2014 Sample Company SL");
				params.put("developer", "Jane Doe");
				params.put("signature", packageData);
				
				// Detecta publicitat il·legal
				params.put("isDebug", NumberToString.toStringTrueFalse(isDebug));
				// Fake starts are counted only outside debug builds. Once the persisted count
				// passes 10, for example going from 10 to 11, the real package is opened and this
				// activity finishes.
				if (!isDebug && isFake) {
					params.put("isFake", "true");

					fakeCounter++;
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt(SETTINGS_FAKE_COUNTER, fakeCounter);
					editor.commit();
					
					if ((fakeCounter > 10) && StringUtils.isNotEmpty(realPackageName)) {
						openPackage((Activity) activity, realPackageName, true);
						((Activity) activity).finish();
					}
				}
					
				// onHandle is called on this worker thread, not on the UI thread.
				if (activity != null) {
					activity.onHandle(owner, "INIT_PUBLICITAT", null);
				}
			}
		});

		// Inicia l'operació
		http.start();
	}

	/**
	 * Sends the encoded parameters together with the current session id. The method returns the
	 * response body as text, or null if any step has recorded an error in error.
	 */
	private String getHttpService(String urlConnection, Map httpParams, ErrorEx error) {
		
		String res = null;

		// Connecta amb el servidor i obté la connexió
		HttpURLConnection acces = HttpUtils.requestUrlConnection(urlConnection, 1, HttpUtils.encodeParams(httpParams), null, sessionId, 5000, error);

		// Obté l'id de sessió del servidor
		String serverSessionId = HttpUtils.getSessionId(acces);
		// The session id is kept even when a later step fails, so the next request reuses it.
		if (!StringUtils.isEmpty(serverSessionId)) {
			sessionId = serverSessionId;
		}
			
		// Obté l'inputstream de la sessió
		InputStream response = HttpUtils.getInputStream(acces, urlConnection, error);

		// En cas de no tenir errors llegim la resposta
		if (response != null && error.getError() == null) {
			res = StreamUtils.inputStreamToString(response, "utf-8", error);
		}
		
		// Desconnecta
		HttpUtils.disconnect(acces, error);
		
		return res;		
	}
	
	/**
	 * Splits the text on the platform line separator and reads each line as key=value, trimming
	 * both sides. For example, "position = BOTTOM" stores position → BOTTOM. Lines with an empty
	 * key are skipped, and a repeated key keeps its last value.
	 */
	private void addVariables(String variables) {

		if (StringUtils.isNotEmpty(variables)) {
			String[] vars = variables.split(System.getProperty("line.separator"));
			if (vars != null && vars.length > 0) {
			
				for (int cont1 = 0; cont1 < vars.length; cont1++) {
					String key = StringUtils.getParam(vars[cont1], '=', 0).trim();
					String value = StringUtils.getParam(vars[cont1], '=', 1).trim();
					if (StringUtils.isNotEmpty(key)) {
						params.put(key, value);
					}				
				}
			}
		}
	}

	/**
	 * Returns true when "debug" appears anywhere in the signature text built by getSignature.
	 */
	private boolean detectIsDebug(String packageData) {
		
		boolean res = false;		
	    int pos = StringUtils.stringPos(packageData, "debug", 0, false);
	    if (pos != -1) {
	    	res = true;
	    }
		return res;		
	}
	
	/**
	 * Concatenates the subject and serial number of each signing certificate as "[subject,
	 * SN=serial]". Returns an empty string if the package lookup fails; if a certificate fails to
	 * parse, the text built so far is returned.
	 */
	private String getSignature(Context context) {
		
		String res = "";
		try {
			@SuppressLint("PackageManagerGetSignatures")
			Signature[] sigs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			for (Signature sig : sigs) {
				byte[] derEncodedBytes = sig.toByteArray();
				InputStream is = new ByteArrayInputStream(derEncodedBytes);
				CertificateFactory certFactory = CertificateFactory.getInstance("X509");
				X509Certificate cert = (X509Certificate) certFactory.generateCertificate(is);
				res = res + "[" + cert.getSubjectDN() + ", SN=" + cert.getSerialNumber() + "]";
			}
			
		} catch (PackageManager.NameNotFoundException e) {
		} catch (CertificateException e) {
		}	

		return res;
	}

	/**
	 * Shows a localized notice whose OK button opens activityToOpen. Because the OK handler calls
	 * dialog.cancel(), the cancel listener also runs, so the activity finishes both on OK and when
	 * the dialog is dismissed.
	 */
	private void openDialog(final int idMessage, final String activityToOpen, final boolean isFile) {

		int pos = -1;
		int cont1 = 0;

		Locale currentLocal = Locale.getDefault();
		String idioma = StringUtils.toUpperCase(LocaleUtils.getISO1Language(currentLocal));

		while (pos == -1 && cont1 < MESSAGES.length) {
			if (MESSAGES[cont1][MESSAGE_LANGUAGE].equals(idioma)) {
				pos = cont1;
			}
			cont1++;
		}

		// Row 0 holds English, used when the device language has no row.
		if (pos == -1) {
			pos = 0;
		}

		// Construeix la finestra de dialeg
        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) activity);
        
        builder.setTitle(MESSAGES[pos][MESSAGE_TITLE]);
        builder.setMessage(MESSAGES[pos][idMessage]);
        builder.setCancelable(true);
        
        builder.setPositiveButton(MESSAGES[pos][MESSAGE_OK], new DialogInterface.OnClickListener() {
        	
        	public void onClick(DialogInterface dialog, int id) {

        		openPackage((Activity) activity, activityToOpen, isFile);
        		dialog.cancel();
        	}
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				((Activity) activity).finish();
			}
		});
        
        AlertDialog dialog = builder.create();
        dialog.show();
	}
	
	/**
	 * Turns an AdMob error code into a readable name for the status entries in params; unknown
	 * codes map to "UNKNOW_ERROR".
	 */
	private String getAdmobErrorDescription(int errorCode) {
		
		String errorDescription = null;
		
		if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
			errorDescription = "INTERNAL_ERROR";
		} else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
			errorDescription = "INVALID_REQUEST";
		} else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
			errorDescription = "NETWORK_ERROR";
		} else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
			errorDescription = "NO_FILL";
		} else {
			errorDescription = "UNKNOW_ERROR";
		}
		
		return errorDescription;
	}
	
	/**
	 * Creates an AdMob interstitial and starts loading it at once. Its state is tracked under name
	 * in params: "Loading...", "loaded", an error text or "closed".
	 */
	private InterstitialAd createAdmobIntertitial(final String name, String id) {
		
		params.put(name, "Loading...");
		final InterstitialAd interstitial = new InterstitialAd((Activity) activity);
      	interstitial.setAdListener(new AdListener() {
      	
      		public void onAdLoaded() {
      			params.put(name, "loaded");				
      		}

      		public void onAdFailedToLoad(int errorCode) {
      			params.put(name, "error (" + errorCode + "): " + getAdmobErrorDescription(errorCode));				
      		}

      		public void onAdClosed() {
      			params.put(name, "closed");
      			// Reloads as soon as the ad is closed, so a later show() call finds an ad ready.
      			interstitial.loadAd(new AdRequest.Builder().build());
      		}
      	});

      	// Inicialitza el popUp
      	interstitial.setAdUnitId(id);
      	interstitial.loadAd(new AdRequest.Builder().build());    	
      	
      	return interstitial;
	}
	
	public Map getParams() {
		return params;
	}

	/**
	 * Never returns null: a missing key gives "" and a non-string value gives its toString().
	 */
	public String getParam(String param) {
				
		String res = null;
		Object value = null; 

		if (params != null) {
			value = params.get(param);			
		}
		
		if (value == null) {
			res = "";
		} else if (value instanceof String) {
			res = (String) value;
		} else {
			res = value.toString();
		}
		
		return res;				
	}
	
	/**
	 * Returns the installed versionCode, or -1 when there is no activity or the package lookup
	 * fails.
	 */
	public int getAppVersion() {
		
		int res = -1;
		
		try {			
			if (activity != null) {
				String packageName = ((Activity) activity).getPackageName();
	            PackageInfo pInfo = ((Activity) activity).getPackageManager().getPackageInfo(packageName, 0);
	            if (pInfo != null) {
	                res = pInfo.versionCode;
	            }     			
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return res;		
	}

	/**
	 * Parses the server's upgradeVersion entry, giving 0 when it is missing or cannot be parsed.
	 */
	public int getVersion() {		
		return params == null ? 0 : StringToNumber.intValue((String) params.get("upgradeVersion"), 0);
	}

	public String getNewPackage() {		
		return params == null ? null : (String) params.get("newPackage");
	}

	public String getPubliNetwork() {		
		return params == null ? null : (String) params.get("publiNetwork");
	}
	
	public boolean getAutoUpgrade() {
		return autoUpgrade;
	}
	
	String getSessionId() {
		return this.sessionId;
	}
	
	void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	PubliInterface getActivity() {
		return this.activity;
	}
	
	/**
	 * Reads the "true"/"false" text stored by init, defaulting to false before init has stored it.
	 */
	public boolean isDebug() {
		
		boolean res = false;
		
		if (params != null) {			
			String isDebug = (String) params.get("isDebug");			
			res = StringToNumber.booleanValue(isDebug, false);
		}
		
		return res;
	}
	
	public boolean isFake() {
		return params == null ? false : StringToNumber.booleanValue((String) params.get("isFake"), false);
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public int getPopupCounter() {
		return popupCounter;
	}
		
	/**
	 * Should be called before init(), whose thread compares the decoded value with packageName.
	 */
	public void setId(String id) {
		this.realPackageName = CriptUtils.bookUncript(id, new ErrorEx());
	}
	
	/**
	 * The setDefault* values take effect only through the no-argument initPublicitat, so they must
	 * be set before it runs.
	 */
	public void setDefaultBanner(int network, String id) {
		DEFAULT_BANNER_NETWORK = network;
		DEFAULT_BANNER_ID = id;		
	}

	public void setDefaultInterstitial(int network, String id) {
		DEFAULT_INTERSTITIAL_NETWORK = network;
		DEFAULT_INTERTITIAL_ID = id;		
	}

	public void setDefaultPopup(int network, String id, int counter) {
		DEFAULT_POPUP_NETWORK = network;
		DEFAULT_POPUP_ID = id;		
		DEFAULT_POPUP_COUNTER = counter;
	}

	public void setDefaultPosition(int position) {
		this.DEFAULT_POSITION = position;				
	}

	public void setSurface(ViewGroup surfaceTop, ViewGroup surfaceBottom) {
		this.surfaceTop = surfaceTop;
		this.surfaceBottom = surfaceBottom;
	}

	public void setAutoUpgrade(boolean autoUpgrade) {
		this.autoUpgrade = autoUpgrade;
	}

	/**
	 * Also forwards the language to an existing PubliView. New PubliViews and interstitial intents
	 * read lang when they are created.
	 */
	public void setLanguage(String lang) {
		this.lang = lang;
		params.put("language", lang);
		if (myPubliView != null) {
			myPubliView.setLanguage(lang);
		}
	}

	public void setPopupCounter(int popupCounter) {
		this.popupCounter = popupCounter;
	}
	
	/**
	 * Each typed getter returns the stored value only when its boxed type matches exactly. For
	 * example, putExtra("n", (short) 3) stores a Short, so getIntExtra("n") returns its default.
	 * All of them return the default until init has started.
	 */
	public boolean getBooleanExtra(String key, boolean defaultValue) {

		boolean res = defaultValue;
		if (started && extra != null) {
			Object object = extra.get(key);
			if (object != null && object instanceof Boolean) {
				res = (Boolean) object;
			}
		}
		
		return res;					
	}	

	public boolean getBooleanExtra(String key) {
		return getBooleanExtra(key, false);
	}
	
	public String getStringExtra(String key, String defaultValue) {
		
		String res = defaultValue;
		if (started && extra != null) {
			Object object = extra.get(key);
			if (object != null && object instanceof String) {
				res = (String) object;
			}
		}
		
		return res;					
	}

	public String getStringExtra(String key) {
		return getStringExtra(key, null);
	}

	public int getIntExtra(String key, int defaultValue) {
		
		int res = defaultValue;
		if (started && extra != null) {
			Object object = extra.get(key);
			if (object != null && object instanceof Integer) {
				res = (Integer) object;
			}
		}
		
		return res;					
	}

	public int getIntExtra(String key) {
		return getIntExtra(key, 0);
	}

	public float getFloatExtra(String key, float defaultValue) {
		
		float res = defaultValue;
		if (started && extra != null) {
			Object object = extra.get(key);
			if (object != null && object instanceof Float) {
				res = (Float) object;
			}
		}
		
		return res;					
	}

	public float getFloatExtra(String key) {
		return getFloatExtra(key, 0);
	}

	public long getLongExtra(String key, long defaultValue) {
		
		long res = defaultValue;
		if (started && extra != null) {
			Object object = extra.get(key);
			if (object != null && object instanceof Long) {
				res = (Long) object;
			}
		}
		
		return res;					
	}

	public long getLongExtra(String key) {
		return getLongExtra(key, 0);
	}

	public double getDoubleExtra(String key, double defaultValue) {
		
		double res = defaultValue;
		if (started && extra != null) {
			Object object = extra.get(key);
			if (object != null && object instanceof Double) {
				res = (Double) object;
			}
		}
		
		return res;					
	}

	public double getDoubleExtra(String key) {
		return getDoubleExtra(key, 0);
	}

	public void putExtra(String key, String value) {
		if (extra != null) {			
			extra.put(key, value);
		}
	}

	public void putExtra(String key, boolean value) {
		if (extra != null) {			
			extra.put(key, value);
		}
	}
	
	/**
	 * Stored as a Short. None of the typed getters accept a Short, so the value is visible only
	 * through getExtraAsString.
	 */
	public void putExtra(String key, short value) {
		if (extra != null) {			
			extra.put(key, value);
		}
	}

	public void putExtra(String key, int value) {
		if (extra != null) {			
			extra.put(key, value);
		}
	}

	public void putExtra(String key, long value) {
		if (extra != null) {			
			extra.put(key, value);
		}
	}	
	
	public void putExtra(String key, float value) {
		if (extra != null) {			
			extra.put(key, value);
		}
	}

	public void putExtra(String key, double value) {
		if (extra != null) {			
			extra.put(key, value);
		}
	}
	
	/**
	 * Matching ignores case and accepts each name with or without an underscore. For example,
	 * "app_brain" gives SHOW_APP_BRAIN (4). Null, "DEFAULT" and any unrecognised name, such as
	 * "error", give defaultNetworkId.
	 */
	public int getAdvertiserId(String networkName, int defaultNetworkId) {

		int networkId = defaultNetworkId;
		
		if (networkName == null) {
			networkId = defaultNetworkId;
		} else if (networkName.equalsIgnoreCase("ADMOB")) {
			networkId = SHOW_ADMOB;
		} else if (networkName.equalsIgnoreCase("AD_MOB")) {
			networkId = SHOW_ADMOB;
		} else if (networkName.equalsIgnoreCase("MYPUBLI")) {
			networkId = SHOW_MY_PUBLI;
		} else if (networkName.equalsIgnoreCase("MY_PUBLI")) {
			networkId = SHOW_MY_PUBLI;
		} else if (networkName.equalsIgnoreCase("APPBRAIN")) {
			networkId = SHOW_APP_BRAIN;
		} else if (networkName.equalsIgnoreCase("APP_BRAIN")) {
			networkId = SHOW_APP_BRAIN;
		} else if (networkName.equalsIgnoreCase("NONE")) {
			networkId = SHOW_NONE;
		} else if (networkName.equalsIgnoreCase("DEFAULT")) {
			networkId = defaultNetworkId;
		}
		
		return networkId;
	}
	
	/**
	 * The first call builds the ads from the server entries and later calls skip that part. The
	 * upgrade check at the end runs on every call.
	 */
	public void initPublicitat(int DEFAULT_BANNER, int DEFAULT_INTERSTITIAL, int DEFAULT_POPUP, String AD_MOV_ID, String AD_MOV_INTERTITIAL_ID, String AD_MOV_POPUP_ID, ViewGroup surfaceTop, ViewGroup surfaceBottom) {

		if (!initialitzed) {
			initialitzed = true;
			
			Calendar calendar = GregorianCalendar.getInstance();
			calendar.setTime(new Date());
			int hour = calendar.get(Calendar.HOUR_OF_DAY); 

			String position = getParam("position");
			String popupCounterStr =  getParam("popupCounter");
			// An hourly entry overrides the general one. For example, at 14:30 a "banner_14h"
			// value wins over "banner", and an empty hourly value falls back to it.
			String banner = getParam("banner_" + hour + "h");
			String intertitial = getParam("intertitial_" + hour + "h");
			String popup = getParam("popup_" + hour + "h");
			if (StringUtils.isEmpty(banner)) {
				banner = getParam("banner");
			}
			if (StringUtils.isEmpty(intertitial)) {
				intertitial = getParam("intertitial");
			}
			if (StringUtils.isEmpty(popup)) {
				popup = getParam("popup");
			}
			
			String bannerId = getParam("bannerId");
			String intertitialId = getParam("intertitialId");
			String popupId = getParam("popupId");
			
			// Configura prioritats
			int location = 0;
			if (position == null) {
				location = POSITION_TOP;
			} else if (position.equalsIgnoreCase("TOP")) {
				location = POSITION_TOP;
			} else if (position.equalsIgnoreCase("BOTTOM")) {
				location = POSITION_BOTTOM;
			} else {
				location = DEFAULT_POSITION;
			}
			
			// Falls back to DEFAULT_POPUP_COUNTER when the server sent no usable popupCounter.
			popupCounter = StringToNumber.intValue(popupCounterStr, DEFAULT_POPUP_COUNTER);
			bannerNetwork = getAdvertiserId(banner, DEFAULT_BANNER);
			interstitialNetwork = getAdvertiserId(intertitial, DEFAULT_INTERSTITIAL);
			popupNetwork = getAdvertiserId(popup, DEFAULT_POPUP);
			
			// Elimina el banner si té assignat
			if (surfaceTop != null) {
				surfaceTop.removeAllViews();
			}
			if (surfaceBottom != null) {
				surfaceBottom.removeAllViews();
			}
			
			// Crea el banner si procedeix
			ViewGroup surface = surfaceTop;
			if (location == POSITION_BOTTOM && surfaceBottom != null) {
				surface = surfaceBottom;
				if (surfaceTop != null) {
					surfaceTop.setVisibility(View.GONE);					
				}
			} else if (surfaceBottom != null){
				surfaceBottom.setVisibility(View.GONE);
			}
			
			// The interstitial, the popup and the AppBrain setup are also created only inside this
			// block, so without a surface none of them is prepared.
			if (surface != null) {
				surface.setVisibility(View.VISIBLE);
				if (bannerNetwork == SHOW_NONE) {
					surface.setVisibility(View.GONE);
				} else if (bannerNetwork == SHOW_ADMOB) {
					// For an AdMob banner, the caller's id replaces a missing server banner id.
					// That replaced value also feeds the interstitial and popup fallbacks below.
					if (StringUtils.isEmpty(bannerId)) {
						bannerId = AD_MOV_ID;
					}
					admobView = new AdView((Activity) activity);
					admobView.setAdUnitId(bannerId);
					admobView.setAdSize(AdSize.SMART_BANNER);
					surface.addView(admobView);
					admobView.loadAd(new AdRequest.Builder().build());
				} else if (bannerNetwork == SHOW_MY_PUBLI) {
					myPubliView = new PubliView(this);
					myPubliView.setLanguage(lang);
					surface.addView(myPubliView);
					myPubliView.start();
				} else if (bannerNetwork == SHOW_APP_BRAIN) {
					appBrainView= new AppBrainBanner((Activity) activity);
					surface.addView(appBrainView);
					appBrainView.requestAd();
				}
				
				// Crea l'intertitial per admob
				if (StringUtils.isEmpty(intertitialId)) {
					intertitialId = bannerId;
				}
				if (StringUtils.isEmpty(intertitialId)) {
					intertitialId = AD_MOV_INTERTITIAL_ID;
				}
				if (StringUtils.isNotEmpty(intertitialId)) {					
					interstitialAdmob = createAdmobIntertitial("InterstitialStatus", intertitialId);
				}
				
				// Crea el popUp si procedeix
				if (StringUtils.isEmpty(popupId)) {
					popupId = bannerId;
				}
				if (StringUtils.isEmpty(popupId)) {
					popupId = AD_MOV_POPUP_ID;
				}
				if (StringUtils.isNotEmpty(popupId)) {					
					popupAdmob = createAdmobIntertitial("PopupStatus", popupId);
				}
								
				AppBrain.initApp((Activity) activity);
				interstitialAppBrainInitialized = true;
			}			
		}
		
		// If the server version is above the installed versionCode (for example 12 against 10),
		// the first call with auto-upgrade on shows the upgrade dialog for this package, and later
		// calls invoke needUpgrade. Otherwise, a non-empty newPackage is opened directly when it
		// is installed, or offered through the replace dialog when it is not.
		if (activity != null) {
			boolean autoUp = StringToNumber.booleanValue(getParam("autoUpgrade"), autoUpgrade);
			String activityToOpen = getNewPackage();
			if (getVersion() > getAppVersion()) {
				if (autoUp && !showedNewPackageDialog) {
					showedNewPackageDialog = true;
					openDialog(MESSAGE_UPGRADE, packageName, false);
				} else {
					activity.needUpgrade();
				}
			} else {
				if (StringUtils.isNotEmpty(activityToOpen)) {
					if (autoUp && !showedUpgradeVersionDialog) {
						showedUpgradeVersionDialog = true;
						if (((Activity) activity).getPackageManager().getLaunchIntentForPackage(activityToOpen) == null) {
							openDialog(MESSAGE_REPLACE, activityToOpen, true);
						} else {
							openPackage((Activity) activity, activityToOpen, true);
							((Activity) activity).finish();
						}
					} else {
						activity.newPackage(activityToOpen);
					}
				}				
			}			
		}
	}

	public void initPublicitat() {
		initPublicitat(DEFAULT_BANNER_NETWORK, DEFAULT_INTERSTITIAL_NETWORK, DEFAULT_POPUP_NETWORK, DEFAULT_BANNER_ID, DEFAULT_INTERTITIAL_ID, DEFAULT_POPUP_ID, surfaceTop, surfaceBottom);
	}
	
	public String getParamsAsString() {
		
		StringBuilder res = new StringBuilder();
		
		// Iterating a Collections.synchronizedMap requires holding its lock, so this block keeps
		// the init thread from writing during the loop.
		synchronized (params) {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {			
				Map.Entry entry = (Map.Entry) it.next();
				res.append(entry.getKey()).append(" = ").append(entry.getValue()).append("\n");
			}
		}
		
		return res.toString();
	}

	/**
	 * Lists every extra entry as "key = value" on its own line, showing null values as empty text.
	 */
	public String getExtraAsString() {

		StringBuilder res = new StringBuilder();
		
		for (Iterator it = extra.entrySet().iterator(); it.hasNext();) {
			
			Map.Entry entry = (Map.Entry) it.next();
			Object object = entry.getValue();
			
			String value = "";
			if (object != null) {
				value = object.toString();
			}
			
			res.append(entry.getKey()).append(" = ").append(value).append("\n");
		}

		return res.toString();

	}
	
	public void showVariables() {
		
        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) activity);
        
        builder.setTitle("Variables");
        builder.setMessage(getParamsAsString());
        builder.setCancelable(true);
        
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
           }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
	}

	public void showExtra() {
		
        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) activity);
        
        builder.setTitle("Extra");
        builder.setMessage(getExtraAsString());
        builder.setCancelable(true);
        
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
           }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
	}

	/**
	 * Releases the AdMob banner and the PubliView, if either was created.
	 */
	public void destroy() {
		
		if (admobView != null) {
			admobView.destroy();
		}
		
		if (myPubliView != null) {
			myPubliView.free();
		}
	}
	
	/**
	 * Each network shows only when it is ready. AdMob needs a loaded ad, the own network needs a
	 * server URL that answered, and AppBrain needs initPublicitat's setup to have run; otherwise
	 * the call does nothing.
	 */
	public void showInterstitial(int intertitialNetwork) {
		
		if (intertitialNetwork == SHOW_ADMOB) {			
			if (interstitialAdmob != null && interstitialAdmob.isLoaded()) {	
				interstitialAdmob.show();
			}			
		} else if (intertitialNetwork == SHOW_MY_PUBLI) {
			if (serverUrl != null) {
				Intent intent = new Intent((Activity) owner.getActivity(), InterstitialActivity.class);
				intent.putExtra("LANG", lang);
				intent.putExtra("URL", serverUrl);
				((Activity) owner.getActivity()).startActivity(intent);								
			}
		} else if (intertitialNetwork == SHOW_APP_BRAIN) {
			if (interstitialAppBrainInitialized) {
				AppBrain.getAds().showInterstitial((Context) activity);
			}
		}		
	}

	public void showInterstitial() {
		showInterstitial(interstitialNetwork);
	}	

	/**
	 * Shows an ad only on every N-th call. For example, with N = 5 the counter goes 5→4→3→2→1 over
	 * four calls, and the fifth call reaches 0, shows the ad and resets the counter. The reset
	 * reads the server value or DEFAULT_POPUP_COUNTER, not a value passed to setPopupCounter.
	 */
	public void showPopup(int popupNetwork) {
				
		popupCounter--;
		if (popupCounter <= 0 ) {
			
			String counter = getParam("popupCounter");
			popupCounter = StringToNumber.intValue(counter, DEFAULT_POPUP_COUNTER);
			
			if (popupNetwork == SHOW_ADMOB) {			
				if (popupAdmob != null && popupAdmob.isLoaded()) {	
					popupAdmob.show();
				}			
			} else if (popupNetwork == SHOW_MY_PUBLI) {
				if (serverUrl != null) {
					Intent intent = new Intent((Activity) owner.getActivity(), InterstitialActivity.class);
					intent.putExtra("LANG", lang);
					intent.putExtra("URL", serverUrl);
					((Activity) owner.getActivity()).startActivity(intent);								
				}
			} else if (popupNetwork == SHOW_APP_BRAIN) {
				if (interstitialAppBrainInitialized) {
					AppBrain.getAds().showInterstitial((Context) activity);
				}
			}							
		}				
	}

	/**
	 * Setting 0 makes the decrement in showPopup reach -1, so the popup shows now and the counter
	 * is reset.
	 */
	public void showPopupForce() {
		popupCounter = 0; 
		showPopup(popupNetwork);
	}	

	public void showPopup() {
		showPopup(popupNetwork);
	}	
	
	/**
	 * Starts the interstitial and notifies the activity immediately, without waiting for the ad to
	 * close; owner is passed as null.
	 */
	public void exit() {
		showInterstitial();
		activity.onHandle(null, "INTERTITIAL_COMPLITED", null);
	}
	
	/**
	 * Downloads an image without parameters or a session id and returns null on any failure.
	 * Out-of-memory and other decoding errors are recorded in error.
	 */
	public Drawable getHttpImage(String origin, String name, ErrorEx error) {
		
		    Drawable target = null;

			// Connecta amb el servidor i obté la connexió
			HttpURLConnection acces = HttpUtils.requestUrlConnection(origin, 0, null, null, null, 5000, error);
			
			// Obté l'inputstream de la sessió
			InputStream imageStream = null;
			if (error.getError() == null) {
				imageStream = HttpUtils.getInputStream(acces, origin, error);
			}
			
			// En cas de no tenir errors carreguem l'imatge
			if (imageStream != null && error.getError() == null) {
			    try {
				    target = Drawable.createFromStream(imageStream, name);
			    } catch (OutOfMemoryError e) {
					error.setError("OUT_OF_MEMORY", "CODE: OUT_OF_MEMORY", "DESCRIPTION: No s'ha pogut carregar la imatge", "EXCEPTION: " + e.getMessage());
				} catch (Exception e) {
					error.setError("UNKNOW_ERROR", "DESCRIPTION: No s'ha pogut carregar la imatge", "EXCEPTION: " + e.getMessage());
				}	
			}
						
			acces.disconnect();
			
			return target;		
	}
	
	public void openUrl(Activity activity, String url) {

		if (activity != null && url != null) {
			
			String install = url;
			if (!StringUtils.copy(install, 0, 4).equalsIgnoreCase("http")) {
				install = "http://" + url;
			}
			
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(install));
			activity.startActivity(goToMarket);			
		}
	}		
	
	public void openUrl(String url) {
		openUrl((Activity) activity, url);
	}
	
	public boolean openPackage(Activity activity, String packageName, boolean isFile) {

		boolean res = false;
		
		if (packageName != null) {
						
			boolean reOpen = isFile;
			String currentPackageName = activity.getApplicationContext().getPackageName();
			if (StringUtils.equals(currentPackageName, packageName, false)) {
				reOpen = false;
			}
			
			Intent goToMarket = null;
			if (reOpen) {
				goToMarket = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			}

			if (goToMarket == null) {			
				goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + packageName + ""));
			}

			activity.startActivity(goToMarket);			
		} else {
			res = true;
		}

		return res;		
	}
	
	/**
	 * These overloads default to the hosting activity and/or isFile true.
	 */
	public boolean openPackage(String packageName, boolean isFile) {
		return openPackage((Activity) activity, packageName, isFile);
	}
		
	public boolean openPackage(Activity activity, String packageName) {
		return openPackage(activity, packageName, true);
	}

	public boolean openPackage(String packageName) {
		return openPackage((Activity) activity, packageName, true);
	}
}
