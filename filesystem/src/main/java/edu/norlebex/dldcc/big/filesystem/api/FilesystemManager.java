package edu.norlebex.dldcc.big.filesystem.api;

import java.io.InputStream;

import javax.ejb.Local;

@Local
public interface FilesystemManager {
	/**
	 * The string returned here is the id that the other three methods take.
	 */
	String storeFile(InputStream in, String filename);
	/**
	 * This and getFilenameForId give null for an id that no stored file has.
	 */
	FileTransfer retrieveFile(String fileId);
	String getFilenameForId(String id);
	void removeFile(String fileId);
}
