/*
 * Static helpers that log to Logcat under one fixed tag; the Throwable variant appends the stack
 * trace to the formatted message.
 */
package com.zennetra.union.sdk.plugin.share;

import android.util.Log;

public class JShareLogger
{

    private static final String TAG = "joyo_share_sdk";


    public static void debug( String message, Object... args )
    {
        Log.d( TAG, format( message, args ) );
    }


    public static void error( String message, Object... args )
    {
        Log.e( TAG, format( message, args ) );
    }


    public static void error( Throwable e, String message, Object... args )
    {
        Log.e( TAG, format( message, args ) + Log.getStackTraceString( e ) );
    }


    private static String format( String message, Object... args )
    {

        // With no arguments the message is returned unchanged, so a call such as debug("100%") is
        // not parsed as a format string.
        if ( args == null || args.length == 0 )
        {
            return message;
        }
        else
        {
            return String.format( message, args );
        }
    }

}
