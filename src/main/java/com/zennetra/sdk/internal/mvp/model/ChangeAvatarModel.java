package com.zennetra.sdk.internal.mvp.model;

import com.zennetra.core.mvp.BaseModel;

/**
 * 修改头像模型
 */
public class ChangeAvatarModel extends BaseModel {
}
