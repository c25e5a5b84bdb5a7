/*
 * A dumper whose every callback does nothing, so streams given to it are neither read nor closed.
 */
package com.zennetra.union.sdk.internal.common.log.logcat;

import android.content.Context;

import java.io.InputStream;

public class JPrintLogDumper implements ILogDumper {

  @Override
  public void onStart(Context context, JLogcat.Config config) {

  }

  @Override
  public void onDump(InputStream log) {
  }

  @Override
  public void onError(Exception e) {

  }

  @Override
  public void onStop() {

  }
}
