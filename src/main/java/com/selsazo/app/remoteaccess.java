package com.selsazo.app;

import anywheresoftware.b4a.BA;

/**
 * Background service started by main. While it runs and the config's remote_enabled is true
 * (default), it listens on remote_port (default 8080), and SendMsg forwards each message as one
 * UTF-8 line to every client connected there. Disabled, it listens on nothing.
 * The static helpers speak texts aloud in Hebrew and hand a saved update to the package installer.
 * They are called by name through reflection, also while the service is not running.
 */
public class remoteaccess extends android.app.Service {
	static remoteaccess mostCurrent;
	public static BA processBA;
	/** The server of the running service, or null while nothing listens. */
	private static volatile Server server;
	static final String APK_TYPE = "application/vnd.android.package-archive";
	public static Class<?> getObject() {
		return remoteaccess.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// processBA is created once per process; CallSubDelayed2 finds it here and raises "sendmsg".
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.selsazo.app", "com.selsazo.app.remoteaccess");
			processBA.loadHtSubs(this.getClass());
		}
		processBA.service = this;
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Service (remoteaccess) Create ***");
		// A server left by an instance that was never destroyed is replaced, so the current config
		// decides.
		stopServer();
		startServer();
	}
	@Override
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		BA.LogInfo("** Service (remoteaccess) Start **");
		// main starts the service on every creation: a server that could not start before (config
		// not loaded, port busy) is tried again.
		startServer();
		// Not sticky, like reminderservice: main loads the config and starts the service again.
		return android.app.Service.START_NOT_STICKY;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (remoteaccess) Destroy **");
		stopServer();
		processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
	private static void startServer() {
		if (server != null)
			return;
		try {
			if (!configmanager._getremoteenabled(processBA)) {
				BA.LogInfo("remoteaccess: remote access disabled, not listening");
				return;
			}
			int port = configmanager._getremoteport(processBA);
			server = new Server(port);
			BA.LogInfo("remoteaccess: listening on port " + port);
		} catch (Exception e) {
			processBA.setLastException(e);
			BA.LogInfo("remoteaccess: cannot listen: " + e);
		}
	}
	private static void stopServer() {
		Server s = server;
		server = null;
		if (s != null)
			s.close();
	}
/**
 * Sub SendMsg, reached through CallSubDelayed2(processBA, remoteaccess, "SendMsg", json). The
 * message is queued to the server's thread, which writes it; nothing touches the network here.
 */
public static String  _sendmsg(String _json) throws Exception{
Server s = server;
if (s == null) {
BA.LogInfo("remoteaccess: not listening, message dropped: " + _json);
return "";
}
// One message is one line: line breaks (only whitespace in JSON) become spaces.
s.send(_json.replace('\r', ' ').replace('\n', ' '));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
	/**
	 * Listens on one port. A single thread accepts clients, notices closed ones, and writes the
	 * queued messages in order. Before each message it takes every pending connection, so a client
	 * whose connect returned before SendMsg was called gets the message.
	 */
	private static final class Server implements Runnable {
		private final java.nio.channels.Selector selector;
		private final java.nio.channels.ServerSocketChannel channel;
		private final java.util.concurrent.ConcurrentLinkedQueue<String> outbox = new java.util.concurrent.ConcurrentLinkedQueue<String>();
		/** Touched only by the server thread. */
		private final java.util.ArrayList<java.nio.channels.SocketChannel> clients = new java.util.ArrayList<java.nio.channels.SocketChannel>();
		private final java.nio.ByteBuffer readBuf = java.nio.ByteBuffer.allocate(1024);
		private final Thread thread;
		private volatile boolean closing;
		Server(int port) throws java.io.IOException {
			selector = java.nio.channels.Selector.open();
			channel = java.nio.channels.ServerSocketChannel.open();
			try {
				channel.socket().setReuseAddress(true);
				channel.socket().bind(new java.net.InetSocketAddress(port));
				channel.configureBlocking(false);
				channel.register(selector, java.nio.channels.SelectionKey.OP_ACCEPT);
			} catch (java.io.IOException e) {
				closeQuietly(channel);
				closeQuietly(selector);
				throw e;
			}
			thread = new Thread(this, "remoteaccess:" + port);
			thread.setDaemon(true);
			thread.start();
		}
		void send(String msg) {
			outbox.add(msg);
			selector.wakeup();
		}
		/** Returns once the port and the clients are closed (waits at most a second). */
		void close() {
			closing = true;
			selector.wakeup();
			try {
				thread.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		public void run() {
			try {
				while (!closing) {
					selector.select();
					for (java.nio.channels.SelectionKey k : selector.selectedKeys())
						if (k.isValid() && k.isReadable())
							read((java.nio.channels.SocketChannel) k.channel());
					selector.selectedKeys().clear();
					acceptAll();
					String msg;
					while (!closing && (msg = outbox.poll()) != null) {
						acceptAll();
						writeAll(msg);
					}
				}
			} catch (Exception e) {
				if (!closing)
					BA.LogInfo("remoteaccess: server stopped: " + e);
			} finally {
				closeQuietly(selector);
				closeQuietly(channel);
				for (java.nio.channels.SocketChannel c : clients)
					closeQuietly(c);
				clients.clear();
			}
		}
		private void acceptAll() throws java.io.IOException {
			java.nio.channels.SocketChannel c;
			while ((c = channel.accept()) != null) {
				c.configureBlocking(false);
				c.register(selector, java.nio.channels.SelectionKey.OP_READ);
				clients.add(c);
			}
		}
		/** What clients send is not used; reading only shows when one has closed. */
		private void read(java.nio.channels.SocketChannel c) {
			int n;
			try {
				readBuf.clear();
				n = c.read(readBuf);
			} catch (java.io.IOException e) {
				n = -1;
			}
			if (n < 0) {
				clients.remove(c);
				closeQuietly(c);
			}
		}
		private void writeAll(String msg) {
			byte[] line = (msg + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
			for (java.util.Iterator<java.nio.channels.SocketChannel> it = clients.iterator(); it.hasNext();) {
				java.nio.channels.SocketChannel c = it.next();
				java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(line);
				try {
					// A full send buffer means the client stopped reading: it is dropped too.
					while (b.hasRemaining())
						if (c.write(b) == 0)
							throw new java.io.IOException("client not reading");
				} catch (java.io.IOException e) {
					it.remove();
					closeQuietly(c);
				}
			}
		}
	}
	private static void closeQuietly(java.io.Closeable c) {
		try {
			c.close();
		} catch (java.io.IOException e) {
		}
	}

	// ---- Speech, under the class lock. ----
	private static android.speech.tts.TextToSpeech tts;
	private static boolean ttsReady;
	/** Texts given before the engine was ready, said in order once it is. */
	private static java.util.ArrayList<String> ttsPending = new java.util.ArrayList<String>();
	private static final int DONG_MS = 400;
	/** Says the text aloud in Hebrew, after anything already being said. */
	public static synchronized void speak(String text) {
		startTts();
		if (ttsReady)
			tts.speak(text, android.speech.tts.TextToSpeech.QUEUE_ADD, null, "remoteaccess");
		else
			ttsPending.add(text);
	}
	/** Stops what is being said, and drops texts still waiting for the engine. */
	public static synchronized void stopSpeak() {
		ttsPending.clear();
		if (tts != null)
			tts.stop();
	}
	/** A short chime, then the text aloud. */
	public static void speakWithDong(final String text) {
		synchronized (remoteaccess.class) {
			startTts(); // the engine starts while the chime plays
		}
		// The music stream, like the voice: silent mode mutes ring and notification only.
		final android.media.ToneGenerator tg = new android.media.ToneGenerator(android.media.AudioManager.STREAM_MUSIC, 100);
		tg.startTone(android.media.ToneGenerator.TONE_PROP_BEEP, DONG_MS);
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				tg.release();
				speak(text);
			}
		}, DONG_MS);
	}
	private static void startTts() {
		if (tts == null)
			tts = new android.speech.tts.TextToSpeech(BA.applicationContext, new android.speech.tts.TextToSpeech.OnInitListener() {
				public void onInit(int status) {
					ttsInit(status);
				}
			});
	}
	private static synchronized void ttsInit(int status) {
		if (status != android.speech.tts.TextToSpeech.SUCCESS) {
			BA.LogInfo("remoteaccess: text-to-speech failed to start: " + status);
			return;
		}
		// Hebrew is "he", which older systems know as "iw".
		if (tts.setLanguage(new java.util.Locale("he")) < 0)
			tts.setLanguage(new java.util.Locale("iw"));
		ttsReady = true;
		for (String s : ttsPending)
			speak(s);
		ttsPending.clear();
	}

	/**
	 * Hands update.apk, saved in the app's files folder next to update_ready.txt, to the system's
	 * package installer. With no saved update it throws, and main shows its install error.
	 */
	public static void installSavedApk() throws Exception {
		java.io.File apk = new java.io.File(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), "update.apk");
		if (!apk.isFile())
			throw new java.io.FileNotFoundException("no saved update: " + apk);
		// The installer can't read the app's private folder: it reads the file through
		// UpdateProvider, with a read grant on this Uri only.
		android.content.Intent in = new android.content.Intent(android.content.Intent.ACTION_VIEW);
		in.setDataAndType(UpdateProvider.URI, APK_TYPE);
		in.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
		BA.applicationContext.startActivity(in);
	}
	/**
	 * Serves update.apk from the files folder, read-only, to an app given a grant on URI (the
	 * package installer). Registered in the manifest, not exported.
	 */
	public static class UpdateProvider extends android.content.ContentProvider {
		static final android.net.Uri URI = android.net.Uri.parse("content://com.selsazo.app.update/update.apk");
		private boolean isUpdate(android.net.Uri uri) {
			return URI.getPath().equals(uri.getPath());
		}
		private java.io.File file() {
			return new java.io.File(getContext().getFilesDir(), "update.apk");
		}
		@Override
		public boolean onCreate() {
			return true;
		}
		@Override
		public String getType(android.net.Uri uri) {
			return isUpdate(uri) ? APK_TYPE : null;
		}
		@Override
		public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
			if (!isUpdate(uri) || mode.indexOf('w') >= 0)
				throw new java.io.FileNotFoundException(uri + " (" + mode + ")");
			return android.os.ParcelFileDescriptor.open(file(), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
		}
		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			if (!isUpdate(uri))
				return null;
			android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE});
			c.addRow(new Object[] {"update.apk", file().length()});
			return c;
		}
		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			throw new UnsupportedOperationException("read-only");
		}
		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException("read-only");
		}
		@Override
		public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException("read-only");
		}
	}
}
