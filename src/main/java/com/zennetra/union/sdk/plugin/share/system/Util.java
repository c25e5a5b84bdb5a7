/*
 * Helpers for the system share plugin: user-facing result messages, downloading a remote image
 * into app-private storage named by the MD5 of its URL, and turning the saved file into a content
 * URI under the authority package name plus ".joyoshare.fileprovider". PluginShare runs
 * downloadFile then getImageContentUri inside executeTask; downloadFile uses generateImagePath and
 * readInputStream internally.
 */
package com.zennetra.union.sdk.plugin.share.system;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zennetra.union.sdk.plugin.share.JShareLogger;
import com.zennetra.union.sdk.plugin.share.ShareSdkConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Util
{

    public static final String SHARE_TEXT_SUCCESS              = "恭喜您！文字分享成功";
    public static final String SHARE_IMAGE_SUCCESS             = "恭喜您！图片分享成功";
    public static final String ERROR_DOWNLOAD_IMAGE            = "图片下载失败。";
    public static final String ERROR_FILE_URI_NULL             = "文件的 URI 为空，请检查是否传入文件链接";
    public static final String ERROR_FILE_PROVIDER_PARSE       = "JoyoShareFileProvider 无法解析文件的 uri";
    public static final String ERROR_SHARE_TEXT_PARAMS = "您分享文字时未传入分享参数";
    public static final String ERROR_SHARE_TEXT_DESCRIPTION = "您分享文字时未传入分享内容";

    /**
     * Lowercase digits indexed by a 4-bit nibble value from 0 to 15.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Timeouts are in milliseconds, 30 seconds each; downloads are copied in 4096-byte chunks.
     */
    public static final int READ_SOCKET_TIME_OUT = 30000;
    public static final int CONNECTION_TIME_OUT = 30000;
    public static final int DEFAULT_CHUNK_SIZE = 4096;

    /**
     * Places files in an "image" folder beside the "joyo_sdk" file-stream path, creating it if
     * missing. The name is the 32-character hex MD5 of the URL plus ".png", whatever the real
     * image format, so downloading the same URL again overwrites the same file.
     */
    private static String generateImagePath( Context context, String url )
    {
        String key = md5( url );
        String folder = context.getFileStreamPath( ShareSdkConst.JOYO_FILE_PATH ).getPath() + File.separator + "image";
        File file = new File( folder );
        if ( !file.exists() )
        {
            file.mkdirs();
        }
        String name = key + ".png";
        return folder + File.separator + name;
    }

    /**
     * Hashes the UTF-8 bytes of text and hex-encodes the 16-byte digest into 32 lowercase
     * characters; any exception logs and returns null.
     */
    public static String md5( String text )
    {
        String result;
        try
        {
            byte[] data = text.getBytes( StandardCharsets.UTF_8 );
            MessageDigest digest = MessageDigest.getInstance( "MD5" );
            digest.update( data, 0, data.length );
            byte[] digestData = digest.digest();
            result = encodeHex( digestData );
        }
        catch ( Exception e )
        {
            result = null;
            JShareLogger.error( "The given algorithm is not supports" );
        }
        return result;
    }

    public static String encodeHex( byte[] data )
    {
        int length = data.length;

        char[] out = new char[length << 1];

        for ( int i = 0, j = 0; i < length; i++ )
        {
            // Masking before the shift avoids sign extension: byte 0xAB is -85, promoted to
            // 0xFFFFFFAB; & 0xF0 gives 0xA0, >>> 4 gives 10, so 'a', and the low nibble 0x0B gives
            // 'b'.
            out[j++] = HEX_DIGITS[( 0xF0 & data[i] ) >>> 4];
            out[j++] = HEX_DIGITS[0x0F & data[i]];
        }

        return new String( out );
    }

    /**
     * Create a content URI for a given image file through the share FileProvider.
     *
     * @param context the context
     * @return Content Uri of the file, or null if the file is missing or outside the provider's paths.
     */
    public static Uri getImageContentUri( Context context, File imageFile )
    {
        // A null file from a non-200 download, a missing path or a directory all end here with
        // null.
        if ( imageFile == null || !imageFile.exists() || !imageFile.isFile() )
        {
            JShareLogger.error( "The given File is null or not exists or is not a file" );
            return null;
        }

        try
        {
            return FileProvider.getUriForFile( context, context.getPackageName() + ".joyoshare.fileprovider",
                                               imageFile );
        }
        catch ( Exception e )
        {
            JShareLogger.error( e, "The given File is outside the paths supported by the provider.file=%s",
                                imageFile.getAbsolutePath() );
            return null;
        }
    }

    public static File downloadFile( Context context, String urlString ) throws IOException
    {
        if ( TextUtils.isEmpty( urlString ) )
        {
            return null;
        }

        HttpURLConnection urlConnection = (HttpURLConnection) new URL( urlString ).openConnection();
        // Automatic following does not cross between http and https, so a 301 can still arrive;
        // when its Location differs from the requested URL, the download restarts there
        // recursively. Other redirect codes fall through to the non-200 branch.
        urlConnection.setInstanceFollowRedirects(true);
        urlConnection.setConnectTimeout( CONNECTION_TIME_OUT );
        urlConnection.setReadTimeout( READ_SOCKET_TIME_OUT );

        //判断请求Url是否被重定向
        int responseCode = urlConnection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
            String location = urlConnection.getHeaderField("Location");
            if(!location.equals(urlString)) {
                return downloadFile(context, location);
            }
        }

        // On 200 the body is streamed to the hashed path; the finally block closes the stream and
        // disconnects even if copying throws, and the exception then propagates to the caller.
        if ( responseCode == HttpURLConnection.HTTP_OK )
        {
            File outFile = new File( generateImagePath( context, urlString ) );
            InputStream inputStream = urlConnection.getInputStream();
            try
            {
                readInputStream( inputStream, outFile );
            }
            finally
            {
                inputStream.close();
                urlConnection.disconnect();
            }
            return outFile;
        }
        else
        {
            // Non-200 responses are logged and return null rather than throwing.
            JShareLogger.error( "Download file is failed, code = %d, message = %s", urlConnection.getResponseCode(),
                                urlConnection.getResponseMessage() );
            return null;
        }
    }

    private static void readInputStream( InputStream inputStream, File outFile ) throws IOException
    {

        try ( FileOutputStream fileOutputStream = new FileOutputStream( outFile ) )
        {
            byte[] chunk = new byte[DEFAULT_CHUNK_SIZE];
            int count;

            // Copies in 4096-byte chunks until end of stream. Try-with-resources closes the output
            // stream; downloadFile closes the input stream.
            while ( ( count = inputStream.read( chunk ) ) != -1 )
            {
                fileOutputStream.write( chunk, 0, count );
            }
        }
    }

    /**
     * Each call starts a new single-thread executor, shut down so that its thread ends once the
     * task is done.
     */
    public static void executeTask( Runnable runnable )
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute( runnable );
        executor.shutdown();
    }
}
