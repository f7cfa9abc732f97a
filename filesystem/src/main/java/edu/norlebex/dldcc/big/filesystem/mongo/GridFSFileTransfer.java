/*
 * Adapts a GridFS file record to FileTransfer, passing each of the three reads straight through to
 * the wrapped record.
 */
package edu.norlebex.dldcc.big.filesystem.mongo;

import com.mongodb.gridfs.GridFSDBFile;

import edu.norlebex.dldcc.big.filesystem.api.FileTransfer;

import java.io.InputStream;

public class GridFSFileTransfer implements FileTransfer{
	private GridFSDBFile file;
	
	/**
	 * Package-private, so only code in this package, such as retrieveFile after a non-null lookup,
	 * can build one.
	 */
	GridFSFileTransfer(GridFSDBFile file){
		setFile(file);
	}
	
	protected GridFSDBFile getFile() {
		return file;
	}

	protected void setFile(GridFSDBFile file) {
		this.file = file;
	}
	
	@Override
	public InputStream getInputStream() {
		return getFile().getInputStream();
	}
	
	@Override
	public String getFilename(){
		return getFile().getFilename();
	}

	@Override
	public String getContentType() {
		return getFile().getContentType();
	}
	
}
