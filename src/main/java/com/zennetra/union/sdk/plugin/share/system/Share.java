/*
 * Value holder built from a share JSON object, with every field read by optString so absent keys
 * become empty strings and getters return non-null unless setPhotoUri is given null. Only the
 * photo URI can change, which lets PluginShare swap a downloaded image's content URI in for its
 * web URL.
 */
package com.zennetra.union.sdk.plugin.share.system;

import com.zennetra.union.sdk.plugin.share.ShareSdkConst;

import org.json.JSONObject;

public class Share
{

    private String mDescription;
    private String mLinkUrl;
    private String mPhotoUri;
    private String mScene;
    private String mThumbnailUrl;
    private String mTitle;
    private String mTopic;
    private String mType;
    private String mVideoUri;

    public Share( JSONObject data )
    {
        // data must not be null, since it is dereferenced here; title, description, photo and
        // video keys come from ShareSdkConst.Params, the rest are literal key names.
        mDescription = data.optString( ShareSdkConst.Params.DESCRIPTION );
        mLinkUrl = data.optString( "linkUrl" );
        mPhotoUri = data.optString( ShareSdkConst.Params.PHOTO_URI );
        mScene = data.optString( "scene" );
        mThumbnailUrl = data.optString( "thumbnailUrl" );
        mTitle = data.optString( ShareSdkConst.Params.TITLE );
        mTopic = data.optString( "topic" );
        mType = data.optString( "type" );
        mVideoUri = data.optString( ShareSdkConst.Params.VIDEO_URI );
    }

    public void setPhotoUri( String photoUri )
    {
        mPhotoUri = photoUri;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public String getLinkUrl()
    {
        return mLinkUrl;
    }

    public String getPhotoUri()
    {
        return mPhotoUri;
    }

    public String getScene()
    {
        return mScene;
    }

    public String getThumbnailUrl()
    {
        return mThumbnailUrl;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getTopic()
    {
        return mTopic;
    }

    public String getType()
    {
        return mType;
    }

    public String getVideoUri()
    {
        return mVideoUri;
    }


    /**
     * Printed in PluginShare's debug log for each image share, listing every field.
     */
    @Override
    public String toString()
    {
        return "Share{" +
               "mDescription='" + mDescription + '\'' +
               ", mLinkUrl='" + mLinkUrl + '\'' +
               ", mPhotoUri='" + mPhotoUri + '\'' +
               ", mScene='" + mScene + '\'' +
               ", mThumbnailUrl='" + mThumbnailUrl + '\'' +
               ", mTitle='" + mTitle + '\'' +
               ", mTopic='" + mTopic + '\'' +
               ", mType='" + mType + '\'' +
               ", mVideoUri='" + mVideoUri + '\'' +
               '}';
    }
}
