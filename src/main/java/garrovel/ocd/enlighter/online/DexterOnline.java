/*
 * Client for a remote document-generation service: logs in and out over a ServerConnection,
 * uploads a file, polls for progress and downloads the result into the working directory. Each
 * server response arrives in netExchange, which dispatches on its code: 1010 starts the download,
 * 1025 updates the progress indicator and re-polls after a delay until complete, and 1035 hands
 * the downloaded file to the environment. updatePDF starts the cycle, or opens a login dialog when
 * no session exists.
 */
package garrovel.ocd.enlighter.online;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.Timer;

import garrovel.ocd.enlighter.OldEnvironment;

import unnamed.CryptoUtils;
import unnamed.ErrorDialog;
import unnamed.FileRef;
import unnamed.MessageTypes;
import unnamed.NetExchange;
import unnamed.NetExchangeListener;
import unnamed.NetMessage;
import unnamed.PageDistillerBase;
import unnamed.ServerConnection;

public class DexterOnline implements NetExchangeListener, MessageTypes {
	/**
	 * Milliseconds, as used by the Swing Timer, between a progress reply and the next poll.
	 */
	public static final int CONNECTION_DELAY = 500;
	
	public static final String ROOT = "http://www.docserver.example/";
	public static final String STATUS_URL = ROOT + "service-xed-StatusService.jsp";
	public static final String MESSAGE_URL = ROOT + "service-xed-MessageManager.jsp";
	public static final String UPLOAD_URL = ROOT + "service-xed-UploadFileManager.jsp";
	public static final String DOWNLOAD_URL = ROOT + "service-xed-DownloadFileManager.jsp";
	
	protected OldEnvironment env;
	protected ServerConnection connector;
	
	private PageDistillerBase progression;
	
	protected String username;
	protected String password;
	protected String directory;
	
	public DexterOnline(OldEnvironment env){
		this.env = env;
		connector = new ServerConnection(MESSAGE_URL,UPLOAD_URL,DOWNLOAD_URL);
		progression = new PageDistillerBase("Generating OCD File");
	}
	
	public ServerConnection connector(){
		return connector;
	}

	/**
	 * Sends salted MD5 hashes of the username and password fields; the response is returned
	 * unchecked for the caller to inspect.
	 */
	public NetExchange login(){
		return connector.sendMessage(
				1005,
				"code1",CryptoUtils.saltedMd5(username),
				"code2",CryptoUtils.saltedMd5(password)
		);
	}
	
	/**
	 * The session id is cleared only when a response arrives with a code other than 11006; no
	 * response or 11006 shows an error and keeps the session.
	 */
	public NetExchange logout(){
		NetMessage message = new NetMessage(1006,"session",connector.getSessionId());
		NetExchange exchange = connector.sendMessage(message);
		if (exchange.response == null) {
			new ErrorDialog(env.gui, "Environment.logout - no connection");
		} else if (exchange.response.getCodeInt() == 11006) {
			new ErrorDialog(env.gui, "Environment.logout - error: " + exchange.response.getParam("msg"));
		} else {
			connector.setSessionId((String) null);
		}
		return exchange;
	}
	
	private void timer(final String... params){
		// One-shot timer: after the delay it sends message 1025 with the given key/value pairs and
		// feeds the reply back into netExchange, so each progress reply can schedule the next
		// poll.
		Timer timer = new Timer(CONNECTION_DELAY, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				netExchange(connector.sendMessage(1025,params));
			};
		});
		timer.setRepeats(false);
		timer.start();
	}
	
	/**
	 * A null name counts as inside. Canonical paths collapse ".." and links, so with directory
	 * "/out", "a.ocd" passes, "../x" resolves to "/x" and fails, and "." equals the base and
	 * fails.
	 */
	private boolean isInDirectory(String fileName) throws IOException {
		if (fileName == null)
			return true;
		File base = new File(directory, ".").getCanonicalFile();
		File target = new File(directory, fileName).getCanonicalFile();
		return target.toPath().startsWith(base.toPath()) && !target.equals(base);
	}
	
	@Override
	public void netExchange(NetExchange exchange) {
		NetMessage message = exchange.response;
		if (message == null) {
			new ErrorDialog(env.gui, "no connection");
			return;
		}
		String sessionId = connector.getSessionId();
		// May be null when the reply carries no file parameter.
		String fileName = message.getParam("file");
		switch (message.getCodeInt()) {
		case 1010:
			progression.start();
		    try {
		    		if (!isInDirectory(fileName))
		    			throw new IOException("invalid file name: " + fileName);
		    		connector.downloadFile(
						new FileRef(directory,fileName),
						new NetMessage(
								1035,
								"session",sessionId,
								"file",fileName
						),
						this
					);
		    } catch (Exception e) {
		    		new ErrorDialog(env.gui,e.getMessage());
		    }
			break;
		case 1025:
			// A missing progress value is read as 0.0.
			progression.setProgress(message.getFloatParam("progression", 0.0f));
			if (!progression.isComplete()){
				timer("session",sessionId,"file",fileName);
			}
			break;
		case 1035:
			try {
				// Checked again because this reply's file name can differ from the one downloaded.
				if (isInDirectory(fileName))
					env.updateFile(new FileRef(directory,fileName));
				else
					new ErrorDialog(env.gui,"invalid file name: " + fileName);
			} catch (IOException e) {
				new ErrorDialog(env.gui,e.getMessage());
			}
			break;
		default:
			new ErrorDialog(env.gui,"unknown message received: " + message.getParam("msg"));
			break;
		}
	}
	
	public static void testLogin(){
		// create an auth message (1005) with the encoded username and password
		new ServerConnection(MESSAGE_URL,UPLOAD_URL,DOWNLOAD_URL).sendMessage(new NetMessage(
			1005,"code1",
			CryptoUtils.saltedMd5("testuser"),
			"code2",CryptoUtils.saltedMd5("PASSWORD_PLACEHOLDER"))
		);
	}
	
	public static void main(String... args){
		testLogin();
	}
	
	public void updatePDF(FileRef file){
		if (!connector.hasSessionId()) {
			// Without a session, the file and stored credentials go to the login dialog instead.
			new DexterOnlineLoginDialog(env,file,username,password);
		} else { // we had a valid session, so try upload
			progression.restart();
			// The first poll fires CONNECTION_DELAY after the upload call is made.
			timer("s", connector.getSessionId(), "file", file.getName());
			connector.uploadFile(
					file,this,
					"s", 		connector.getSessionId(),
					"f", 		file.getName()
			);
		}
	}
	
}
