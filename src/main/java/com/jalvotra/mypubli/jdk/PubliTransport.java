package com.jalvotra.mypubli.jdk;

import com.google.gson.annotations.Expose;

/**
 * The ad server's answer to action getApp, read with Gson
 * (excludeFieldsWithoutExposeAnnotation).
 */
public class PubliTransport {

	// "network:bannerId:interstitialNetwork:interstitialId"
	@Expose
	private String publiNetwork;

	// Package the application must move to, if any
	@Expose
	private String packageName;

	// Latest version code of the application
	@Expose
	private int versio;

	// key=value lines
	@Expose
	private String variables;

	public String getPubliNetwork() {
		return publiNetwork;
	}

	public String getPackage() {
		return packageName;
	}

	public int getVersio() {
		return versio;
	}

	public String getVariables() {
		return variables;
	}
}
