/*
 * Callbacks a log capture drives in order: start with its config, dumps of log streams, errors,
 * then stop.
 */
package com.zennetra.union.sdk.internal.common.log.logcat;

import android.content.Context;

import java.io.InputStream;

public interface ILogDumper {
  void onStart(Context context, JLogcat.Config config);

  void onDump(InputStream log);

  void onError(Exception e);

  void onStop();
}
