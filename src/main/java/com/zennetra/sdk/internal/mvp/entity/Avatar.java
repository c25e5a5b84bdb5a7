/*
 * Mutable list item for an avatar picker: a URI plus three flags marking the item as the one in
 * use, the selected one, or the upload slot. Each static factory builds one flag state with a null
 * URI, or a plain avatar with a URI and all flags off. Setters let a picker move the flags from
 * item to item.
 */
package com.zennetra.sdk.internal.mvp.entity;

public class Avatar {
    private String mUri;
    private boolean isInUse;
    private boolean isSelected;
    private boolean isUploadItem;

    public static Avatar newUploadItem() {
        return new Avatar(null, false, false, true);
    }

    public static Avatar newSelectedItem() {
        return new Avatar(null, false, true, false);
    }

    public static Avatar newInUseItem() {
        return new Avatar(null, true, false, false);
    }

    public static Avatar newAvatar(String uri) {
        return new Avatar(uri, false, false, false);
    }

    /**
     * The flags are independent, and nothing here stops more than one of them from being true at
     * once.
     */
    public Avatar(String uri, boolean isInUse, boolean isSelected, boolean isUploadItem) {
        mUri = uri;
        this.isInUse = isInUse;
        this.isSelected = isSelected;
        this.isUploadItem = isUploadItem;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public boolean isInUse() {
        return isInUse;
    }

    public void setInUse(boolean inUse) {
        isInUse = inUse;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isUploadItem() {
        return isUploadItem;
    }

    public void setUploadItem(boolean uploadItem) {
        isUploadItem = uploadItem;
    }

    @Override
    public String toString() {
        return "Header{" +
                "mUri='" + mUri + '\'' +
                ", isInUse=" + isInUse +
                ", isSelected=" + isSelected +
                ", isUploadItem=" + isUploadItem +
                '}';
    }
}
