/*
 * Gives a stored file's content stream, name and content type together.
 */
package edu.norlebex.dldcc.big.filesystem.api;

import java.io.InputStream;

public interface FileTransfer {
	InputStream getInputStream();
	String getFilename();
	String getContentType();
}
