/*
 * Sends a file to a URL as a multipart/form-data POST and logs whether the server answered 200.
 * upload opens the connection, writeRequest writes a text "description" part and then a "file"
 * part holding the file's bytes, and reading the status code completes the exchange. IOExceptions
 * are printed and not passed to the caller.
 */
package com.zennetra.union.sdk.internal.common.net;

import com.zennetra.union.sdk.internal.common.log.JLogger;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

public class Upload {
  private Upload() {
    throw new AssertionError("You can't create instance");
  }

  public static void upload(String url, File file) {
    try {
      HttpURLConnection connection = createConnection(url);
      writeRequest(connection, file);
      // Reading the status code waits for the server's answer to the body written above; any code
      // other than 200, even another 2xx code, is logged as a failure.
      int status = connection.getResponseCode();
      if (status == HttpURLConnection.HTTP_OK) {
        JLogger.info("日志上传成功");
      } else {
        JLogger.info("日志上传失败：%d", status);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private static HttpURLConnection createConnection(String uri) throws IOException {
    URL url = new URL(uri);
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    return connection;
  }

  private static void writeRequest(URLConnection connection, File file) throws IOException {
    // A random UUID is used as the boundary so it is unlikely to appear inside the file bytes.
    String boundary = UUID.randomUUID().toString();
    connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

    DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
    FileInputStream fileInputStream = null;
    try {
      String boundaryLine = "--" + boundary + "\r\n";
      outputStream.writeBytes(boundaryLine);
      outputStream.writeBytes("Content-Disposition: form-data; name=\"description\"\r\n\r\n");
      outputStream.writeBytes("log file \r\n");

      outputStream.writeBytes(boundaryLine);
      String lineEnd = "\r\n";
      outputStream.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n\r\n");
      fileInputStream = new FileInputStream(file);

      int bufferSize = 4096;
      byte[] buffer = new byte[bufferSize];
      int length;
      // The file is copied in 4096-byte chunks; read returns -1 at end of file, which ends the
      // loop.
      while ((length = fileInputStream.read(buffer)) > 0) {
        outputStream.write(buffer, 0, length);
      }
      outputStream.writeBytes(lineEnd);

      // The closing delimiter is the boundary followed by two dashes, marking the last part.
      outputStream.writeBytes("--" + boundary + "--\r\n");
      outputStream.flush();
    } finally {
      // Both streams are closed on every path, including a failed write.
      if (fileInputStream != null) {
        fileInputStream.close();
      }
      outputStream.close();
    }
  }

}
