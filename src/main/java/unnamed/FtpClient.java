/*
 * Wraps an Apache Commons Net FTP or FTPS client and adds the retry and timeout settings of
 * RetryingConnection. Setting a server starts connect right away. connect keeps a live session
 * after a NOOP probe, or else drops it and logs in again, waiting longer before each retry.
 * Uploads, listings, renames, deletes and downloads first call syncDirectory, so the server's
 * working directory matches the one last set through changeDirectory. A download writes only to a
 * local file that resolves inside remoteDir.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.FileMap;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.StringFilter;

/**
 * FTP client generic wrapper
 */
public class FtpClient extends RetryingConnection {

    /**
     * Updated only by downloads whose expected size is greater than zero.
     */
    private ProgressTracker progress = new ProgressTracker();
    private FTPClient client = null;
    private String remoteDir;
    private String workingDir;
    /**
     * Cleared at the start of each connect call. It then holds the server url on success, or a
     * failure message.
     */
    private String lastError = "";
    private boolean secure = false;
    private boolean passive = false;
    /**
     * Three minutes by default; a value of zero or less leaves the control keep-alive timeout
     * unset.
     */
    private int keepAliveSeconds = 3 * 60;

    public FtpClient() { }

    public FtpClient(boolean secure, boolean passive, int keepAliveSeconds) {
        this.secure = secure;
        this.passive = passive;
        this.keepAliveSeconds = keepAliveSeconds;
    }

    public ProgressTracker getProgress() {
        return progress;
    }

    public FtpClient setRemoteDir(String dir) {
        this.remoteDir = dir;
        return this;
    }

    public String getRemoteDir() {
        return remoteDir;
    }

    public String getLastError() {
        return lastError;
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    public boolean upload(String remoteName, byte[] data) {
        return upload(remoteName, new ByteArrayInputStream(data));
    }

    public boolean upload(String remoteName, FileRef file) {
        return upload(remoteName, file.inputStream());
    }

    public boolean upload(FileRef file) {
        return upload(file.fileName(), file);
    }
    
    /**
     * Upload a file in two steps:
     * - upload to 'remoteName_up'
     * - rename to 'remoteName'
     * @param remoteName the remote target name
     * @param inputStream the source input stream
     * @return true if success, false otherwise
     */
	public boolean upload(String remoteName, InputStream inputStream) {
		boolean ok = false;
		// The temporary name adds "_up" to the extension, so a partial upload never sits under the
		// final name.
		String tempName = FileRef.withExtension(remoteName, FileRef.extension(remoteName, true)+"_up");
		syncDirectory();
		try {
			if (client!=null) {
				// The && means the rename runs only after storeFile reports success.
				ok = client.storeFile(tempName, inputStream)
				  && client.rename(tempName, remoteName);
			} else {
				Log.debug(this, ".upload - FTP not yet initialized");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The stream is closed here whether the upload succeeded, failed or threw, so callers must
		// not reuse it.
		FileIO.closeStream(inputStream);
		return ok;
	}
	
	public StringFilter listNames(String ... matchNamesContaining) {
		return list(matchNamesContaining).names();
	}

	public FtpFileList list(String ... matchNamesContaining) {
		FtpFileList list = new FtpFileList();
		syncDirectory();
		try {
			if (client!=null) {
				list = list.addFiles(client.listFiles()).filterMatching(matchNamesContaining); 
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public FtpClient setServer2(String url, String username, String password) {
		super.setServer(url, username, password);
		return this;
	}

	public FtpClient setServer2(ServerConfig config) {
		super.setServer(config);
		return this;
	}
	
	public FtpClient connectDefault() {
		return connect(maxRetries);
	}
	
	/**
	 * tries counts down on each failure. The recursion stops once it drops below zero and returns
	 * this, with lastError holding the last failure.
	 */
	public FtpClient connect(int tries) {
		if (tries<0) {
			return this;
		}
		if (tries<maxRetries) {
			Log.debug(this, ".connect - retry: "+(maxRetries-tries));
			// The delay grows with each retry. With maxRetries 10 and retryDelay 3000, the call
			// with tries 8 waits 2 × 3000 = 6000 ms.
			Utils.sleepMillis((maxRetries-tries)*retryDelay);
		}
		lastError = "";
		// A session that is missing, disconnected or timed out is rebuilt; any other session is
		// probed with a NOOP first.
		boolean reconnect = client==null || !client.isConnected() || isTimedOut();
		if (!reconnect) {
		    try {
		        if (client!=null && !client.sendNoOp()) {
                    reconnect = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                reconnect = true;
            }
        }
		if (reconnect) {
			disconnect();
			// A new client object is created on each reconnect, because disconnect has just set
			// the old one to null.
			client = secure ? new FTPSClient() : new FTPClient();
			try {
				Log.debug(this, ".connect - reconnect at "+server.url+": secure="+secure+", passive="+passive);
				client.connect(server.url);
				boolean positive = FTPReply.isPositiveCompletion(client.getReplyCode());
				// Login is tried only after a positive server reply. The value of positive then
				// chooses which of the two error messages is recorded.
				boolean ok = positive && client!=null && client.login(server.username, server.password);
				if (ok) {
					// Runs right after login so the new session returns to the working directory
					// that was set before the reconnect.
					syncDirectory();
					if (passive) {
						client.enterLocalPassiveMode();
					}
					client.setFileType(FTPClient.BINARY_FILE_TYPE);
					client.setKeepAlive(true);
					if (keepAliveSeconds>0) {
						client.setControlKeepAliveTimeout(keepAliveSeconds);
					}
					// This timestamp is what isTimedOut measures against.
					lastActivity = now();
					lastError = this.server.url;
					if (verbose) {
						Log.debug(this, ".connect - "+lastError);
					}
				} else {
					lastError = this.server.url+": "+(positive ? "username/password error" : "server refused connection");
					if (verbose) {
						Log.debug(this, ".connect - "+lastError);
					}
					return connect(tries-1);
				}
			} catch (Exception e) {
				if (verbose) {
					e.printStackTrace();
				}
				lastError = "Failed to connect at url "+this.server.url+": "+e.getMessage();
				Log.debug(this, ".connect - "+lastError);
				return connect(tries-1);
			}
		}
		return this;
	}
	
	public boolean changeToRoot() {
    	return changeDirectory("/");
    }

	/**
	 * Normalises the path before storing it. Backslashes become slashes, a trailing slash is
	 * dropped and a leading slash is added. For example, "data\in\" becomes "/data/in", and null,
	 * "" or "/" become "/".
	 */
	public boolean changeDirectory(String dir) {
		if (dir==null) dir = "";
		if (dir.contains("\\")) dir = dir.replace("\\", "/");
		if (dir.endsWith("/")) dir = dir.substring(0, dir.length()-1);
		if (!dir.startsWith("/")) dir = "/"+dir;
		workingDir = dir;
		return syncDirectory();
	}
	
	/**
	 * Asks the server for its current directory and treats an empty answer as "/". It sends a
	 * change command only when that differs from workingDir. It returns false when there is no
	 * client or an IOException occurs.
	 */
	public boolean syncDirectory() {
		try {
			if (client!=null) {
				String curDir = this.client.printWorkingDirectory();
				if (FluentString.isNullOrEmpty(curDir)) {
					curDir = "/";
				}
				return curDir.equals(workingDir) || client.changeWorkingDirectory(workingDir);
			} else {
				Log.debug(this, ".directory - FTP not yet initialized");
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

    public String printWorkingDirectory() {
		try {
			if (client!=null) {
				return this.client.printWorkingDirectory();
			} else {
				Log.debug(this, ".directory - null FTP");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }

    public String getWorkingDirectory() {
    	return workingDir;
	}
	
    @Override
    public void disconnect() {
        // Logout and disconnect are tried separately, so a failed logout still closes the
        // connection.
        if (client != null) {
        	try {
        		client.logout();
        	} catch(Exception e) {
        		if (verbose) {
        			e.printStackTrace();
        		}
        	}
			try {
				client.disconnect();
			} catch (Exception e) {
	        	if (verbose) {
	        		e.printStackTrace();
	        	}
			}
			Utils.sleepMillis(500);
        }
        // Clearing client makes isConnected return false and makes the next connect build a new
        // session.
        client = null;
    }
    
    public boolean rename(String oldName, String newName) {
    	syncDirectory();
    	try {
			// With no client this throws inside the try, and the method returns false.
			return client.rename(oldName, newName);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }
    
    public boolean moveFile(String source, String targetDir) {
    	syncDirectory();
    	try {
			return client.rename(source, FileRef.withExtension(source, targetDir));
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }

    public boolean deleteFile(String name) {
    	syncDirectory();
    	try {
			return client.deleteFile(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }
    
	/**
	 * Results are keyed by local file name. Files that fail to download are logged and left out of
	 * the map.
	 */
	public FileMap downloadAll(FtpFileList all, boolean overwrite) {
		FileMap map = new FileMap();
		for (RemoteFile f:all) {
			FileRef file = download(f, overwrite, f.getSize());
			if (file!=null) {
				map.put(file.fileName(), file);
			} else {
				Log.warn(this,".downloadAll - not found: "+f.getName());
			}
		}
		return map;
	}
	
	public FileRef download(RemoteFile rf, boolean overwrite, long size) {
		return download(rf.getName(), overwrite, size);
	}
	
	public FileRef download(String remoteFileName, boolean overwrite, long size) {
		return download(remoteFileName, localFile(remoteFileName), overwrite, size);
	}
	
	public FileRef download(String remoteFileName, String localFileName, boolean overwrite, long size) {
		return download(remoteFileName, localFile(localFileName), overwrite, size);
	}
	
	/**
	 * Returns null when the local path falls outside remoteDir, when there is no client, when the
	 * remote stream is missing, when the transfer does not complete, or on any exception.
	 */
	public FileRef download(String remoteFileName, FileRef localFile, boolean overwrite, long size) {
		if (localFile==null) {
			Log.debug(this, ".download - local file outside of remote dir: "+remoteFileName);
			return null;
		}
		if (client!=null) {
			InputStream in = null;
			OutputStream out = null;
			try {
				syncDirectory();
				localFile.prepare(false);
				// When overwrite is false and the local file already exists, the existing file is
				// returned without downloading.
				if (overwrite || !localFile.exists()) {
					in = client.retrieveFileStream(remoteFileName);
					if (in!=null) {
						out = new BufferedOutputStream(new FileOutputStream(localFile));
						// A size of zero or less turns off progress tracking for this transfer.
						if (size>0) {
							progress.trackWithTotal(localFile.fileName(), 0, size);
						}
						byte[] bytes = new byte[65536];
						int read = 0;
						long total = 0;
						while ((read = in.read(bytes)) != -1) {
							out.write(bytes, 0, read);
							total += read;
							if (size>0) {
								progress.track(localFile.fileName(), total);
							}
						}
						out.flush();
						FileIO.close(out);
						FileIO.closeStream(in);
						// The Commons Net API needs completePendingCommand after the stream is
						// closed to finish the transfer. A false result discards the file
						// reference.
						return client.completePendingCommand() ? localFile : null;
					} else {
						Log.debug(this, ".download - inputStream not found: "+remoteFileName);
						return null;
					}
				}
				return localFile;
			} catch (Exception e) {
				e.printStackTrace();
				FileIO.close(out);
				FileIO.closeStream(in);
				return null;
			}
		} else {
			Log.debug(this, ".download - null ftp");
			return null;
		}
	}

	/**
	 * Returns null when the resolved path ends up outside remoteDir, for example through "../"
	 * segments.
	 */
	public FileRef localFile(String remoteFileName) {
		FileRef file = FileRef.resolve(remoteDir, remoteFileName);
		return file!=null && isInsideRemoteDir(file) ? file : null;
	}

	private boolean isInsideRemoteDir(FileRef file) {
		try {
			// Compares canonical paths, so "." and ".." segments and links are resolved first. A
			// null remoteDir stands for the process's current directory.
			File base = new File(remoteDir==null ? "" : remoteDir).getCanonicalFile();
			return new File(file.path()).getCanonicalFile().toPath().startsWith(base.toPath());
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected void finalize() {
		// Closes the session when the object is garbage-collected.
		disconnect();
	}
    
	public static FtpClient open(String url, String username, String password, boolean passive) {
		// Plain FTP with a three-minute keep-alive. setServer2 connects immediately, because the
		// base setServer calls connect.
		return new FtpClient(false, passive, 3*60).setServer2(url, username, password);
	}
	
	public static FtpClient open(String url, String username, String password) {
		return new FtpClient().setServer2(url, username, password);
	}
	
	public static void noOp(String ... args) {
		
	}

	@Override
	public RetryingConnection connect() {
		// The base setServer calls this, which sends base-class connects through the retry loop
		// with the full maxRetries.
		return connectDefault();
	}

	@Override
	public RetryingConnection setServer(ServerConfig config) {
		return setServer2(config);
	}

	@Override
	public RetryingConnection setServer(String url, String username, String password) {
		return setServer2(url, username, password);
	}
	
}
