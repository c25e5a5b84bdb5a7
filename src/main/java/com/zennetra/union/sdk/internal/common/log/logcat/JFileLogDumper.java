/*
 * Writes captured log text into a file under the app's external files directory. onStart opens a
 * new file named by the current time inside a "logcat" subfolder. Each onDump copies the given
 * stream's non-empty lines into that open file, and onStop closes it, so onDump needs onStart to
 * have run first. Errors reported through onError are dropped.
 */
package com.zennetra.union.sdk.internal.common.log.logcat;

import android.content.Context;
import android.text.TextUtils;

import com.zennetra.union.sdk.internal.common.log.JLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JFileLogDumper implements ILogDumper {
  private Context mAppContext;
  private FileOutputStream mLogOutputStream;

  public JFileLogDumper() {
  }

  @Override
  public void onStart(Context context, JLogcat.Config config) {
    // The context is kept because getLogDir reads the external files directory from it, so it must
    // be set before getLogFile runs.
    mAppContext = context;
    File logFile = getLogFile();
    try {
      mLogOutputStream = new FileOutputStream(logFile);
    } catch (FileNotFoundException e) {
      // A file that cannot be opened ends onStart with an unchecked exception rather than leaving
      // the stream null.
      throw new RuntimeException(e);
    }
  }

  @Override
  public void onDump(InputStream log) {
    if (log == null) {
      return;
    }
    InputStreamReader reader = new InputStreamReader(log);
    BufferedReader buffer = new BufferedReader(reader);
    // These writers wrap the shared file stream and are not closed here, so the file stays open
    // for later dumps until onStop.
    OutputStreamWriter streamWriter = new OutputStreamWriter(mLogOutputStream);
    BufferedWriter bufferedWriter = new BufferedWriter(streamWriter);
    try {
      while (true) {
        String line = buffer.readLine();
        if (line == null) break;
        // Empty lines are dropped, so a stream of "a", "", "b" writes two lines.
        if (TextUtils.isEmpty(line)) continue;
        bufferedWriter.write(line);
        bufferedWriter.newLine();
      }
      // Flushing pushes the buffered text into the file stream; the writer itself is discarded
      // when the method returns.
      bufferedWriter.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        // The input stream is closed on every path, so callers must not reuse it after onDump.
        log.close();
      } catch (IOException ignored) {}
    }
  }

  @Override
  public void onError(Exception e) {
    //ignore
  }

  @Override
  public void onStop() {
    // Closes the file that onStart opened; the next onStart opens a new one.
    if (mLogOutputStream == null) {
      return;
    }
    try {
      mLogOutputStream.close();
    } catch (IOException ignored) {}
  }

  private File getLogFile() {
    String fileName = nowFormatDate();
    File logDir = getLogDir();
    return new File(logDir, fileName);
  }

  private File getLogDir() {
    File logDir;
    File baseDir = mAppContext.getExternalFilesDir(null);
    logDir = new File(baseDir, "logcat");
    if (logDir.exists()) {
      JLogger.info("log dir is exist");
    } else {
      boolean mkdir = logDir.mkdirs();
      JLogger.info("log dir is ", mkdir ? "created" : "not created");
    }
    return logDir;
  }

  private String nowFormatDate() {
    long now = System.currentTimeMillis();
    Date nowDate = new Date(now);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    return sdf.format(nowDate) + ".log";
  }

  private int getPid() {
    return android.os.Process.myPid();
  }
}
