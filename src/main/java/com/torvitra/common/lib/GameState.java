package com.torvitra.common.lib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class for handling game states. Basically it helps storing and restoring the game state (the status of a board for a board game, 
 * the level number, the pumpkins served, etc.).
 *
 */
public class GameState {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int Version		 = 1;
	
	// ===========================================================
	// Attributes
	// ===========================================================

	private Cipher encryptCipher = null;
	/**
	 * Both ciphers null means the state is stored unencrypted.
	 */
	private Cipher decryptCipher = null;
	private byte[] rawKey = null;
	
	private String game = null;
	private File gameDir = null; 
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
    public GameState(final byte[] rawKey, final File gameDir) {
    	this.rawKey = rawKey;
    	this.gameDir = gameDir;
    	// A null key means the state is stored unencrypted.
    	if (rawKey != null) {
    		initCipher();
    	}
    }
    
    private void initCipher() {
    	try {   
    		// The key must be a valid AES length (16, 24 or 32 bytes). Otherwise init throws, the
    		// ciphers are nulled and files are written unencrypted.
    		SecretKeySpec key = new SecretKeySpec(rawKey, "AES");  		
	    	// Two instances are needed because a Cipher is initialised for a single mode.
	    	this.encryptCipher = Cipher.getInstance("AES");
	    	this.decryptCipher = Cipher.getInstance("AES");
	    	this.encryptCipher.init(Cipher.ENCRYPT_MODE, key);
	    	this.decryptCipher.init(Cipher.DECRYPT_MODE, key);
    	}
    	catch (Exception ex) {
    		encryptCipher = null;
    		decryptCipher = null;
    	}	
    }
    
    // ===========================================================
	// Getter/Setter methods
	// ===========================================================

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	
	/**
	 * Writes the game in a given stream
	 * @return true if it was written
	 */
	private boolean write(final OutputStream output) {
		DataOutputStream dataOutputStream = null;
		boolean ok = false;
		try {
			if (encryptCipher != null) {
				dataOutputStream = new DataOutputStream(new CipherOutputStream(output, encryptCipher));
			}
			else {
				dataOutputStream = new DataOutputStream(output);
			}
			// File format: an int version followed by a modified-UTF-8 string. A null game is
			// written as "" and read back as null.
			dataOutputStream.writeInt(Version);
			if (game != null) {
				dataOutputStream.writeUTF(game);
			}
			else {
				dataOutputStream.writeUTF("");
			}
			ok = true;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			if (dataOutputStream != null) {
				try {
					dataOutputStream.flush();
				} 
				catch (Exception ex) {
					ex.printStackTrace();
					ok = false;
				}
				
				try {
					// Closing flushes the cipher's final padded block and also closes the
					// underlying file stream.
					dataOutputStream.close();
				} 
				catch (Exception ex){
					ex.printStackTrace();
					ok = false;
				}
			}
		}
		return ok;
	}

	/**
	 * Read the game from a given stream
	 */
	private void read(final InputStream input) {   
		DataInputStream dataInputStream = null;
		
		try {
			if (decryptCipher != null) {
				dataInputStream = new DataInputStream(new CipherInputStream(input, decryptCipher));
			}
			else {
				dataInputStream = new DataInputStream(input);
			}
			int version = dataInputStream.readInt();
			// On a version mismatch, game is left unchanged.
			if (Version == version) {		
		    	game = dataInputStream.readUTF();
		    	if (game.length() == 0) {
		    		game = null;
		    	}
			}
		} 
		catch (Exception ex) {
			ex.printStackTrace();
		}	
		finally {
			if (dataInputStream != null) {
				try {
					// Closing also finishes the cipher, so the next read starts clean.
					dataInputStream.close();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Starts the game. In this case it just clears the game description leaving it without any other definition (game == null).
	 */
	public void startGame() {
		game = null;
	}
	
	/**
	 * Saves the game to files for future retrievals
	 * @return true if the game was saved
	 */
	public boolean save() {
		FileOutputStream fileOutputStream = null;
    	boolean ok = false;
    	
		if (gameDir != null) {
	    	try {
	    		// Each save overwrites the single state file in gameDir. Errors inside write are
	    		// printed and make it return false.
	    		fileOutputStream = new FileOutputStream(new File(gameDir, "state.json"));
	    		ok = this.write(fileOutputStream);
			} 
	    	catch (FileNotFoundException ex) {
	    		ex.printStackTrace();
			}
	    	finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.flush();
						fileOutputStream.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
	    	}
		}
    	return ok;
	}

	/**
	 * Loads the game from files
	 * @return true if the game was loaded
	 */
	public boolean load() {
		boolean ok = false;
		FileInputStream fileInputStream = null;
		
		if (gameDir != null) {
	    	try {
	    		// A missing file returns false and leaves game untouched. An unreadable file still
	    		// returns true.
	    		fileInputStream = new FileInputStream(new File(gameDir, "state.json"));
	    		this.read(fileInputStream);
	    		ok = true;
	    	} 
	    	catch (FileNotFoundException ex) {
	    	}
	    	finally {
				if (fileInputStream != null) {
					try {
						fileInputStream.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
	    	}
		}
		return ok;
	}
}
