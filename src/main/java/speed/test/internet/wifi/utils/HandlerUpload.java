/*
 * Runs a thread that keeps POSTing a 150 KB zero-filled buffer to one URL for about ten seconds,
 * adding each sent block to the shared HttpUploadTest.uploadedKByte counter.
 */
package speed.test.internet.wifi.utils;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HandlerUpload extends Thread {
	private URL url;

	HandlerUpload(URL url) {
		super();
		this.url = url;
	}

	public void run() {
		byte[] buffer = new byte[150*1024];
		long beforeTime = System.currentTimeMillis();
		while (true) {
			try {
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();

				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setRequestProperty("Connection", "Keep-Alive");
				DataOutputStream printout = new DataOutputStream(
						urlConnection.getOutputStream());

				printout.write(buffer, 0, buffer.length);
				printout.flush();
				// Reading the response code waits for the server's reply, so a block is counted
				// only after its request has finished.
				urlConnection.getResponseCode();
				synchronized (HttpUploadTest.class) {
					// Locked on the class because several threads update the counter; 153600 /
					// 1024 is exactly 150, so each block adds 150.
					HttpUploadTest.uploadedKByte = (int) (HttpUploadTest.uploadedKByte + (buffer.length / 1024.0));
				}
				printout.close();
				urlConnection.disconnect();
				long afterTime = System.currentTimeMillis();
				double timeMili = (afterTime - beforeTime);
				// Time runs from thread start, and the check comes after a finished request, so
				// the last block may end past ten seconds.
				if (timeMili/1000 >= 10) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// stop retrying once the test time is over
				if ((System.currentTimeMillis() - beforeTime) / 1000.0 >= 10) {
					break;
				}
			}
		}
	}

}
