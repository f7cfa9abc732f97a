/*
 * Stores, looks up and deletes files in a MongoDB GridFS store, handing callers the store's
 * generated id as a string. One GridFS handle serves all four operations. It is built once, when
 * the container injects the named host and database into init, so every operation depends on that
 * injection having run. Lookups and removal turn the string id back into an ObjectId.
 */
package edu.norlebex.dldcc.big.filesystem.mongo;

import com.mongodb.DB;
import com.mongodb.Mongo;
import com.mongodb.MongoException;
import com.mongodb.gridfs.GridFS;
import com.mongodb.gridfs.GridFSDBFile;
import com.mongodb.gridfs.GridFSInputFile;

import edu.norlebex.dldcc.big.filesystem.api.FileTransfer;
import edu.norlebex.dldcc.big.filesystem.api.FilesystemManager;

import java.io.InputStream;
import java.net.UnknownHostException;

import javax.ejb.Singleton;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.bson.types.ObjectId;

@Singleton
@ApplicationScoped
public class MongoFilesystemManager implements FilesystemManager {
	Mongo mongo;
	DB mongoDb;
	GridFS filesystem;

	@Inject
	private void init(@Named("dbHost") String dbHostName,
			@Named("dbName") String dbName) throws UnknownHostException,
			MongoException {
		this.mongo = new Mongo(dbHostName);
		this.mongoDb = mongo.getDB(dbName);
		this.filesystem = new GridFS(mongoDb);
	}

	@Override
	public String storeFile(InputStream in, String filename) {
		GridFSInputFile dbFile = filesystem.createFile(in, filename);
		dbFile.save();
		return dbFile.getId().toString();
	}

	@Override
	public FileTransfer retrieveFile(String fileId) {
		// new ObjectId throws on a string that is not a well-formed id, so only well-formed ids
		// that match no file reach the null branch.
		GridFSDBFile file = filesystem.find(new ObjectId(fileId));
		return file == null ? null : new GridFSFileTransfer(file);
	}

	@Override
	public String getFilenameForId(String id) {
		GridFSDBFile file = filesystem.find(new ObjectId(id));
		return file == null ? null : file.getFilename();
	}

	@Override
	public void removeFile(String fileId) {
		filesystem.remove(new ObjectId(fileId));
	}
}
