package com.jalvotra.mypubli.jdk;

/**
 * Implemented by the activity that shows the publicity. AppParams calls it back
 * when the server answers and when the application must be upgraded or moved.
 */
public interface PubliInterface {

	/** A publicity event, e.g. "INIT_PUBLICITAT" or "INTERTITIAL_COMPLITED". May come from any thread. */
	void onHandle(AppParams sender, String publiParam, String res);

	/** The server names a new package for this application. */
	void newPackage(String versionName);

	/** The server asks for a newer version of this application. */
	void needUpgrade();

	/** True while the activity is in the foreground. */
	boolean isInFront();
}
